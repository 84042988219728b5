/*
 * Pulls category changes from a server and applies them to the local category table, then hands
 * control to MainActivity. getJsonSysFromServer builds a sync date and queues a Volley JSON-array
 * request from a new thread. Its listener sends each entry through SysCategoRyDatebase, which
 * deletes, updates or inserts it. The arrcate list, loaded once in the constructor, is the shared
 * state: checkIDCate and findIDParendID search it, and InsertCateGoryName appends to it so later
 * entries in the same response see earlier inserts. Success, a JSON parse failure and a network
 * error each end by starting MainActivity and finishing the current activity, but only success
 * stores a new timestamp.
 */
package com.example.mrgiang.NEWMOTOHK.GetDataFormServer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.MainActivity;
import com.example.mrgiang.NEWMOTOHK.Model.Catagory;
import com.dranotra.hkmoto.app.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class updateCategory {
    /**
     * Used for the database helper, for both SharedPreferences files and for the final switch to
     * MainActivity, which also finishes it.
     */
    Activity activity;
    Handler handupdate;
    ProcceserDataSql mProcceserDataSql;
    private String tag_json_obj = "jobj_req";
    /**
     * Tag passed with the request when it is added to AppController's queue.
     */
    private String tag_json_arry = "jarray_req";
    ArrayList<Catagory> arrcate;

    public updateCategory(Activity ac){
        activity = ac;
        mProcceserDataSql = new ProcceserDataSql(ac);
        // Local categories, read once; categories inserted during the sync are added to it.
        arrcate = mProcceserDataSql.getListCatagory();
    }
    /**
     * Returns right away after starting the request thread; all database work and navigation
     * happen later in the Volley callbacks.
     */
    public void getJsonSysFromServer() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String date = sdf.format(new Date());

        // Keeps the first 10 characters (the yyyy-MM-dd part) and appends midnight, so the
        // last_sync value is always the start of the current day, whatever the clock time.
        final String date1 = date.substring(0,10) + " 00:00:00";
        Log.d("dateTimeCategory", "date = " + date1);
                try {
                    // Form encoding turns the space into '+' and each colon into %3A, so the tail
                    // " 00:00:00" becomes "+00%3A00%3A00" in the request path.
                    final String urldate = URLEncoder.encode(date1,"utf-8");
                    Log.d("jsonUpdateCategory","url = http://shop.example/api/products/category_sync/key/***/last_sync/"+urldate);
                    final Runnable runnable = new Runnable() {
                        public void run() {
                            final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://shop.example/api/products/category_sync/key/YOUR_API_KEY/last_sync/"+urldate, new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d("jsonUpdateCategory", "listcategory update 2= " + response.toString());
                                    try {
                                        Log.d("categoryupdate","leng= "+response.length());
                                        for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject = response.getJSONObject(i);
                                            Catagory mCa = new Catagory();
                                            // The is_deleted value, trimmed, becomes the flag that
                                            // chooses between delete and update-or-insert; only
                                            // the exact text "true" deletes.
                                            String id = jsonObject.getString("is_deleted");
                                            Log.d("categoryupdate", "id= " + id);
                                            mCa.setmNAME(jsonObject.getString("category_name"));
                                            mCa.setmNAMEID(jsonObject.getString("category_id"));
                                            mCa.setmLever(jsonObject.getString("level"));
                                            mCa.setmParentID(jsonObject.getString("parent_id"));
                                            // Each entry is applied in server order, so a parent
                                            // sent before its child is found for it.
                                            SysCategoRyDatebase(mCa, id.trim());

                                        }
                                        // Reached only when every entry parsed; the stored
                                        // valuedate is the full current timestamp, not the
                                        // midnight value that was sent.
                                        final SharedPreferences sha = activity.getSharedPreferences("datetime",Activity.MODE_PRIVATE);
                                        final SharedPreferences.Editor ed = sha.edit();
                                        SharedPreferences maxarr = activity.getSharedPreferences("maxlengarr",Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = maxarr.edit();
                                        // Resets the "maxarray" preference to "0" on each
                                        // successful sync.
                                        editor.putString("maxarray","0");
                                        editor.commit();
                                        ed.putString("valuedate",getCurrentTimeStamp());
                                        ed.commit();
                                        Intent i =  new Intent(activity,MainActivity.class);
                                        activity.startActivity(i);
                                        activity.finish();
                                    } catch (JSONException e) {
                                        // Entries before the failing one are already written to
                                        // the database, but no timestamp is saved.
                                        e.printStackTrace();
                                        Intent i =  new Intent(activity,MainActivity.class);
                                        activity.startActivity(i);
                                        activity.finish();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network or server failure: nothing is written, and the app
                                    // still moves on to MainActivity.
                                    Intent i =  new Intent(activity,MainActivity.class);
                                    activity.startActivity(i);
                                    activity.finish();
                                }
                            });
                            AppController.getInstance().addToRequestQueue(jsonArrayRequest,tag_json_arry);
                        }
                    };
                    // The thread only builds and enqueues the request; the response is handled by
                    // the listeners above.
                    new Thread(runnable).start();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

    }
    /**
     * For every entry in arrcate with a non-null parent id equal, after trimming, to the incoming
     * one, writes the incoming category through updateCatagory; local entries without a parent id
     * are skipped.
     */
    private void updateParentName(Catagory mCa) {
        for(int j = 0 ; j < arrcate.size() ; j++) {
            Log.d("parentID","Arau "+arrcate.get(j).getmParentID()+" cateserver= "+mCa.getmParentID());
            if(arrcate.get(j).getmParentID() != null){
                if(arrcate.get(j).getmParentID().trim().equals(mCa.getmParentID().trim())) {
                    mProcceserDataSql.updateCatagory(mCa);
                }
            }
        }
    }
    /**
     * Dispatch on the flag: "true" deletes by category id; otherwise an id already in arrcate is
     * updated and an unknown id is inserted.
     */
    private void SysCategoRyDatebase(Catagory mCa,final String requet){
        Log.d("categoryupdate","requet= "+requet);
        if(requet.equals("true")){
            mProcceserDataSql.deleteCategory(mCa.getmNAMEID());
        }else{
            Log.d("categoryupdate","requet= "+checkIDCate(mCa.getmNAMEID()));
            // Known id: updateParentName runs its pass first, then a final update carries the
            // recomputed parent name.
            if(checkIDCate(mCa.getmNAMEID())){
                updateParentName(mCa);
                // update lại cấp (lever) hiện tại, with the parent name found as for an insert
                mCa.setmParentName(mCa.getmLever().equals("1") ? mCa.getmNAME() : findIDParendID(mCa.getmParentID()));
                mProcceserDataSql.updateCatagory(mCa);
            }else{
                if(!requet.equals("true")) {
                    InsertCateGoryName(mCa);
                }
            }
        }
    }

    /**
     * Level "1" uses its own name as parent name; deeper levels copy the parent name stored on
     * their parent. Example: level-1 "Engine" (id 5) gets "Engine", a level-2 child with parent_id
     * 5 copies "Engine", and a level-3 grandchild copies it again, so the top-level name reaches
     * every level.
     */
    private void InsertCateGoryName(Catagory mCa) {
        if(mCa.getmLever().equals("1"))
            mCa.setmParentName(mCa.getmNAME());
        else{
            String paname = findIDParendID(mCa.getmParentID());
            mCa.setmParentName(paname);
        }
        mProcceserDataSql.insertCatagory(mCa);
        // Appending lets children later in the same response find this entry as their parent.
        arrcate.add(mCa);
    }
    /**
     * Linear, exact (untrimmed) match of the category id against arrcate; returns false when the
     * list is empty.
     */
    private boolean checkIDCate(String line){
        boolean request = false;
        for(int k=0 ; k < arrcate.size() ; k++){
            if(line.equals(arrcate.get(k).getmNAMEID())){
                request = true;
                break;
            }
        }
        return request;
    }
    /**
     * Same pattern as the sync date, used for the saved valuedate.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);
        return strDate;
    }
    /**
     * Scans the whole list and returns the parent name of the last matching entry, or "nomal" when
     * no entry has that id, as when a child arrives before its parent.
     */
    private String findIDParendID(String line){
        String val = "nomal";
        for(int k=0 ; k < arrcate.size() ; k++){
            if(line.equals(arrcate.get(k).getmNAMEID())){
                val = arrcate.get(k).getmParentName();
            }
        }
        return val;
    }
}
