/*
 * Decides which screen follows the splash. onCreate starts a news fetch, clears products and
 * activation flags when the local category list has at most one entry, and saves a timestamp while
 * the install key is 0. A background thread then checks activation with the server when the
 * network is up, waits 3 s and calls swithClass. swithClass reads the registration status and the
 * stored type values, opens ActivityRegister, Activity_Wait or ActivityUpdateProduct, and
 * finishes. Activity_Wait polls the "str"/"valueStr" flag and the activation preference written
 * here.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.CheckError;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserSharePreferent;
import com.example.mrgiang.NEWMOTOHK.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_Splash extends Activity {
    Intent intent;
    ProccesserSharePreferent proccesserSharePreferent;
    SharedPreferences savetype,sharedPreferences;
    SharedPreferences.Editor ed;
    /**
     * Number of categories in the local database; 0 or 1 is treated as having no usable data.
     */
    int sizecate;
    boolean checksizearray=true;
    ProcceserDataSql mpProcceserDataSql ;
    Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        GetDataFromServer getDataFromServer=new GetDataFromServer(this);
        getDataFromServer.getAllNews();
        mpProcceserDataSql=new ProcceserDataSql(this);
         sizecate=mpProcceserDataSql.getListCatagory().size();
        proccesserSharePreferent=new ProccesserSharePreferent(this);
        sharedPreferences=getSharedPreferences("str",MODE_PRIVATE);
        Log.d("sizecategory","= "+sizecate);
        // With at most one category the local data counts as empty: products are deleted,
        // activation is cleared and valueStr is set to false, so Activity_Wait starts polling
        // again.
        if(sizecate<=1)
        {
            mpProcceserDataSql.deleteAllProduct();
            proccesserSharePreferent.setPreferentActivate(false);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("valueStr",false);
            editor.commit();
        }
// reset datetime update
        SharedPreferences installthefirst=getSharedPreferences("install",MODE_PRIVATE);

       Log.d("datetime","= "+Activity_Splash.getCurrentTimeStamp());
        // An absent or zero "install" key causes the current time to be saved as "valuedate";
        // swithClass writes this key back as 0 when the types differ.
        if(installthefirst.getInt("key",0)==0) {
            SharedPreferences sha = getSharedPreferences("datetime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sha.edit();
            editor.putString("valuedate", Activity_Splash.getCurrentTimeStamp());
            editor.commit();
        }


        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                //checkError
            CheckError err=new CheckError(Activity_Splash.this);
                // The activation check runs only when the network is connected; without it the
                // thread still waits and switches screens.
                if(err.isNetworkConnected()) {
                    //get Regis
                    String uk=mpProcceserDataSql.getAllRegis();
                    GetDataFromServer getDataFromServer=new GetDataFromServer(Activity_Splash.this,1);
                    getDataFromServer.checkActivateMemberlast(uk);
                }

                try {
                    // The 3 s sleep keeps the splash visible. onDestroy interrupts the thread,
                    // which skips swithClass, so no next screen opens.
                    Thread.sleep(3000);
                    swithClass();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread.interrupt();
    }

    /**
     * check regiId null
     * @return false if the stored regis id is null, empty or "null"
     */
    private boolean checkRegisID()
    {

        boolean rs=true;
       String id= mpProcceserDataSql.getAllRegis();
        Log.d("checkRegisID","id = "+id);
        if(id == null)
        {rs =false;}
        else if(id.equals("") || id.equals("null"))
        {
            rs =false;
        }

        return rs;
    }

    /**
     * Called on the worker thread after the 3 s delay. A registration status of -1, or a missing
     * registration id, leads to ActivityRegister. An activated member goes to
     * ActivityUpdateProduct only when the current and update types match and full data is flagged.
     * Every other case goes to Activity_Wait.
     */
    private void swithClass(){
        savetype=getSharedPreferences("type1",MODE_PRIVATE);
        // Both types are stored as strings and parsed, defaulting to "0", so they match when
        // nothing is saved; a non-numeric value throws NumberFormatException here.
        int currenttype=Integer.parseInt(savetype.getString("currentype","0"));
        int updatetyoe=Integer.parseInt(savetype.getString("updatetype","0"));

        Log.d("savetype","type = "+currenttype);
        Log.d("splashvalue","checkregisId= "+checkRegisID()+" activate= "+proccesserSharePreferent.getPreferntActivate());
        SharedPreferences sharedPreferences=getSharedPreferences("RegisID", MODE_PRIVATE);
        // A stored -1 in "ResgisIDTrangThai" forces registration whatever the stored id is; the
        // default 0 does not.
        int tt=sharedPreferences.getInt("ResgisIDTrangThai",0);
        Log.d("splashvalue","tt = "+tt);
        if(tt!=-1) {
            if(checkRegisID()){
                intent = new Intent(this, Activity_Wait.class);
                if(proccesserSharePreferent.getPreferntActivate()){
                    //so sanh
                    Log.d("typeupdate","currenttype= "+currenttype+" updatetype= "+ updatetyoe);
                    SharedPreferences fullsa=getSharedPreferences("fulldata",MODE_PRIVATE);
                    boolean ful=fullsa.getBoolean("isfulldata",false);
                    // Example: currentype "3", updatetype "3" and isfulldata true open
                    // ActivityUpdateProduct; an updatetype of "4" takes the else branch.
                    if(currenttype==updatetyoe && ful) {
                        intent = new Intent(this, ActivityUpdateProduct.class);
                    }
                    else
                    {
                        //checkStatus
                        SharedPreferences sharedPreferences0=getSharedPreferences("str",MODE_PRIVATE);
                        SharedPreferences.Editor editor1=sharedPreferences0.edit();
                        editor1.putBoolean("valueStr",false);
                        editor1.commit();
                        //checkType
                        proccesserSharePreferent.setPreferentActivate(false);
                        SharedPreferences installthefirst=getSharedPreferences("install",MODE_PRIVATE);
                        SharedPreferences.Editor e=installthefirst.edit();
                        e.putInt("key",0);
                        e.commit();
                        //reset dataSQlit
                        ed=savetype.edit();
                        ed.putString("currentype", ""+updatetyoe);
                        ed.commit();
                        mpProcceserDataSql.deleteAllProduct();
                        intent=new Intent(this,Activity_Wait.class);
                    }
                }
            else {
                    intent = new Intent(this, Activity_Wait.class);
                }

            }
            else
            {
                intent = new Intent(this, ActivityRegister.class);
            }
        }
        else {
            intent = new Intent(this, ActivityRegister.class);
        }
        // finish() removes the splash from the back stack, so Back does not return to it.
        startActivity(intent);
        finish();

    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the default locale and time zone.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);
        return strDate;
    }
}
