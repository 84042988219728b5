/*
 * Pulls category changes from a remote API, mirrors them into the local category table, then moves
 * the app on to MainActivity. The constructor loads the stored rows into arrcate once.
 * getJsonSysFromServer queues one Volley JSON-array request, and its listener passes each element
 * to SysCategoRyDatebase, which deletes, updates or inserts through mProcceserDataSql. checkIDCate
 * and findIDParendID search arrcate rather than the database, and InsertCateGoryName appends to
 * it, so later rows in the same response depend on earlier ones. Success, JSON errors and network
 * errors all end by starting MainActivity and finishing the activity; only success saves the sync
 * time.
 */
package com.dranotra.hkmoto.GetDataFormServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.MainActivity;
import com.dranotra.hkmoto.Model.Catagory;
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
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    Handler handupdate;
    Activity activity;
    ProcceserDataSql mProcceserDataSql;
    ArrayList<Catagory> arrcate;

    /**
     * Takes a snapshot of the stored categories here; the lookups in this class see only that
     * snapshot plus the rows this instance inserts.
     */
    public updateCategory(Activity activity) {
        super();
        this.activity = activity;
        mProcceserDataSql = new ProcceserDataSql(activity);
        arrcate = mProcceserDataSql.getListCatagory();
    }

    /**
     * The since-timestamp comes from today's date at midnight, not from the saved valuedate, so
     * each run asks for everything changed since the start of the current day in the device's time
     * zone.
     */
    public void getJsonSysFromServer() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        // Keeps the first 10 characters, the yyyy-MM-dd part, and replaces the time with midnight.
        date = date.substring(0, 10);
        date += " 00:00:00";
        Log.d("dateTimeCategory", "date = " + date);
        try {
            // Path-encodes the value: the space becomes + and each colon becomes %3A, so the tail
            // reads +00%3A00%3A00.
            final String urldate = URLEncoder.encode(date, "utf-8");
            Log.d("jsonUpdateCategory", "url = http://crm.example/api/products/category_sync/key/***/last_sync/" + urldate);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://crm.example/api/products/category_sync/key/YOUR_API_KEY/last_sync/" + urldate,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d("jsonUpdateCategory", "listcategory update 2= " + response.toString());

                                    try {
                                        Log.d("categoryupdate", "leng= " + response.length());
                                        // Rows are applied in response order, which matters: a
                                        // child's parent name is found only if its parent was
                                        // already cached or was inserted earlier in this loop.
                                        for (int i = 0; i < response.length(); i++) {
                                            JSONObject jsonObject = response.getJSONObject(i);
                                            Catagory category = new Catagory();
                                            // Each getString throws JSONException on a missing
                                            // key, which stops the loop; rows already applied stay
                                            // in the database.
                                            String id = jsonObject.getString("is_deleted");
                                            Log.d("categoryupdate", "id= " + id);
                                            category.setmNAME(jsonObject.getString("category_name"));
                                            category.setmNAMEID(jsonObject.getString("category_id"));
                                            category.setmLever(jsonObject.getString("level"));
                                            category.setmParentID(jsonObject.getString("parent_id"));
                                            SysCategoRyDatebase(category, id.trim());
                                        }
                                        // Reached only when every row parsed: maxarray is reset to
                                        // "0" and the finish time is stored as valuedate; commit
                                        // writes synchronously, so both are saved before the
                                        // activity switch.
                                        SharedPreferences sha  = activity.getSharedPreferences("datetime", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed = sha.edit();

                                        SharedPreferences maxarr = activity.getSharedPreferences("maxlengarr", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = maxarr.edit();
                                        editor.putString("maxarray", "0");
                                        editor.commit();
                                        ed.putString("valuedate",getCurrentTimeStamp());
                                        ed.commit();
                                        Intent i = new Intent(activity, MainActivity.class);
                                        activity.startActivity(i);
                                      activity.finish();

                                    } catch (JSONException e) {
                                        // A parse failure skips saving the timestamp but still
                                        // goes on to MainActivity.
                                        e.printStackTrace();
                                        Intent i = new Intent(activity, MainActivity.class);
                                        activity.startActivity(i);
                                        activity.finish();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error leaves the local table untouched and also
                            // goes on to MainActivity.
                            Intent i = new Intent(activity, MainActivity.class);
                            activity.startActivity(i);
                            activity.finish();

                        }
                    });
                    AppController.getInstance().addToRequestQueue(jsonArrayRequest,
                            tag_json_arry);

                }
            }).start();

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected; if it were reached, no
            // request would be sent and no navigation would happen.
            e.printStackTrace();
        }


    }

    private void updateParentName(Catagory catagory) {
        for(int i = 0 ; i < arrcate.size() ; i++){
            Log.d("parentID", "Arau "+ arrcate.get(i).getmParentID() + " cateserver= " +catagory.getmParentID());

            if(arrcate.get(i).getmParentID() != null && arrcate.get(i).getmParentID().trim().equals(catagory.getmParentID().trim()) ){

                mProcceserDataSql.updateCatagory(catagory);



            }
        }
    }

    /**
     * Applies one server row. An is_deleted value of exactly "true" (after trimming) deletes by
     * category id. Otherwise an id already in arrcate is updated with a recomputed parent name,
     * and an unknown id is inserted. Example: is_deleted "false" with a category_id not in the
     * cache goes to InsertCateGoryName.
     */
    private void SysCategoRyDatebase(Catagory catagory, String request) {
        Log.d("categoryupdateaaa", "requet= " + request+ " name= " + catagory.getmNAME() + " nameid=  "+catagory.getmNAMEID());
        if (request.equals("true")) {
            mProcceserDataSql.deleteCategory(catagory.getmNAMEID());
        } else {
            Log.d("categoryupdateaaa", "requet= " + checkIDCate(catagory.getmNAMEID())+ " name= " + catagory.getmNAME());
            if (checkIDCate(catagory.getmNAMEID())) {
                catagory.setmNAME(catagory.getmNAME());
                catagory.setmParentID(catagory.getmParentID());
                // Level "1" rows use their own name as parent name; deeper levels copy the
                // parent's stored parent name from arrcate.
                catagory.setmParentName(catagory.getmLever().equals("1") ? catagory.getmNAME() : findIDParendID(catagory.getmParentID()));
                catagory.setmLever(catagory.getmLever());
                catagory.setmNAMEID(catagory.getmNAMEID());
                Log.d("nameID", " name= " + catagory.getmNAME() + " nameid = " + catagory.getmNAMEID());

                mProcceserDataSql.updateCatagory(catagory);
            } else {
                if (!request.equals("true")) {
                    InsertCateGoryName(catagory);

                }
            }
        }
    }

    /**
     * Appending to arrcate after the insert lets later rows in the same response find this
     * category, both as a parent and as an existing id.
     */
    private void InsertCateGoryName(Catagory catagory) {

        if (catagory.getmLever().equals("1")) {
            catagory.setmParentName(catagory.getmNAME());
        } else {
            String paname = findIDParendID(catagory.getmParentID());
            catagory.setmParentName(paname);
        }
        mProcceserDataSql.insertCatagory(catagory);
        arrcate.add(catagory);
    }

    /**
     * Linear search of the cached list by exact, untrimmed id that stops at the first match; id
     * must not be null.
     */
    private boolean checkIDCate(String id) {
        boolean found = false;
        for (int i = 0; i < arrcate.size(); i++) {
            if (id.equals(arrcate.get(i).getmNAMEID())) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Supplies the valuedate preference, using the same pattern as the request date and the
     * device's default time zone.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);
        return strDate;
    }

    /**
     * Returns the mParentName of the cached row whose id equals id, or "nomal" if none matches.
     * With no break, the last match wins when the cache holds duplicates. Trace: level-1 parent P
     * is inserted with parent name P, so a child whose parent_id is P's id gets P; if P is not
     * cached yet, the child gets "nomal".
     */
    private String findIDParendID(String id) {
        String parentName = "nomal";
        for (int i = 0; i < arrcate.size(); i++) {
            if (id.equals(arrcate.get(i).getmNAMEID())) {
                parentName = arrcate.get(i).getmParentName();

            }
        }
        return parentName;
    }
}
