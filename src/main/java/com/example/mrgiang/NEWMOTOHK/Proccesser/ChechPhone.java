/*
 * Returns true only when the string is 10 or 11 characters long and its first character is "0":
 * "0912345678" passes, "912345678" fails, and the characters after the first are not examined.
 */
package com.example.mrgiang.NEWMOTOHK.Proccesser;

import android.util.Log;

public class ChechPhone {
    public boolean checkPhoneNumber(String numberphone){
        boolean rs = true;
        Log.d("phone", "number= " + numberphone + " size= " + numberphone.length());
        if(numberphone.length() < 10 || numberphone.length() > 11){
            rs = false;
        }else{
            String scheck = numberphone.substring(0,1);
            if(!scheck.equals("0")){
                rs = false;
            }
        }
        return rs;
    }
}
