/*
 * Stores four small settings, each in its own private SharedPreferences file under a single key: a
 * saved search category, an activation flag, an error page number and a percentage. Each setter
 * writes with commit(), which blocks until the value is saved, and each getter reads the same file
 * and key with its own default. A setter and its getter must use matching file and key names, or
 * the getter only ever returns its default.
 */
package com.example.mrgiang.NEWMOTOHK.Proccesser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class ProccesserSharePreferent {
    Activity activity;
    public ProccesserSharePreferent(Activity activity) {
        this.activity = activity;
    }

    public  void setSaveSharePreferentSeachCategory(String idnamecategory) {
        SharedPreferences sharedPreferences  = activity.getSharedPreferences("Seachsave", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Log.d("saveShare", "setsaveshare= " + idnamecategory);
        editor.putString("valuesaveshare", idnamecategory);
        editor.commit();
    }

    public String getSaveSharePreferentSeachCategory() {
        SharedPreferences sharedPreferences  = activity.getSharedPreferences("Seachsave", activity.MODE_PRIVATE);
        // Returns "0" until a category has been saved.
        return sharedPreferences.getString("valuesaveshare", "0");
    }

    public void setPreferentActivate(boolean rs){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ActivateREGID", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isActivate", rs);
        editor.commit();
    }

    public boolean getPreferntActivate(){
        SharedPreferences sharedPreferences  = activity.getSharedPreferences("ActivateREGID", activity.MODE_PRIVATE);
        // Returns false until setPreferentActivate(true) has been committed.
        return sharedPreferences.getBoolean("isActivate", false);
    }
    public void setPageError(int page){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("errorpage", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("valuePage", page);
        editor.commit();
    }
    public int getPageError(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("errorpage", activity.MODE_PRIVATE);
        // Returns 1 when no page has been saved.
        return  sharedPreferences.getInt("valuePage", 1);
    }

    public void savePresen(int persent){
        SharedPreferences sh
                = activity.getSharedPreferences(
                "persent", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor
                = sh.edit();
        editor.putInt("persenproduct",
                persent);
        editor.commit();
    }
    public int getPersent(){
        SharedPreferences sh
                = activity.getSharedPreferences(
                "persent", activity.MODE_PRIVATE);
        // Returns 0 when no percentage has been saved.
        return sh.getInt("persenproduct", 0);

    }
}
