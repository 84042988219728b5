/*
 * Every server call is built as a Volley request and handed to the shared queue in AppController.
 * All follow-up work runs inside the response and error listeners, so nothing is returned to the
 * caller. The full download is a chain of requests: the page-count request stores categories and
 * the page count, then asks for page 1, and each stored page asks for the next until the last one
 * calls finishDownload. The field totalpage carries the count from that first response to every
 * page. The handler is the only way back to a screen, and messages are dropped while it is null.
 */
package com.dranotra.hkmoto.GetDataFormServer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.MainActivity;
import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.Model.MemBer;
import com.dranotra.hkmoto.Model.Tintuc;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.Proccesser.SortCategory;
import com.dranotra.hkmoto.app.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Client of the shop's server: news, member registration, activation checks and the first full
 * download of categories and products. Results go to the database and shared preferences, and the
 * screens hear of them through their handler (arg1 1 registered, 4 activated, 9 page count saved,
 * 10 one page stored, 11 download failed).
 */
public class GetDataFromServer {
    /**
     * Tags attached by addToRequestQueue: object requests get tag_json_obj and the news array
     * request gets tag_json_arry.
     */
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    Activity activity;
    /**
     * Set by the four-argument and the (Activity, Handler) constructors or by checkActivateMember;
     * with any other construction it stays null and sendMessage sends nothing.
     */
    Handler handler;
    /**
     * memBer and the dialog are read only by regisMember, so that method needs the four-argument
     * constructor; with another one these fields are null.
     */
    MemBer memBer;
    ProgressDialog mproProgressDialog;
    ProcceserDataSql mProcceserDataSql;
    /**
     * Written once by getTotalPageToService before page 1 is requested, then read by every
     * getPageProduct to decide whether another page follows.
     */
    int totalpage;

    public GetDataFromServer(Activity activity) {
        this.activity = activity;
        // Every constructor chains here, so the database helper exists before any request is
        // built.
        mProcceserDataSql = new ProcceserDataSql(activity);
    }

    // kiem tra kich hoat luc mo app
    public GetDataFromServer(Activity activity, int type) {
        this(activity);
    }

    // kiem tra kich hoat o man hinh cho
    public GetDataFromServer(Activity activity, String type) {
        this(activity);
    }

    public GetDataFromServer(Activity activity, MemBer memBer, Handler handler, ProgressDialog mproProgressDialog) {
        this(activity);
        this.memBer = memBer;
        this.handler = handler;
        this.mproProgressDialog = mproProgressDialog;
    }

    // tai toan bo du lieu lan dau
    public GetDataFromServer(Activity activity, Handler handler) {
        this(activity);
        this.handler = handler;
        // The stored key from getAllRegis goes into the list URL as the ukey segment, and the
        // request is queued inside the constructor, so creating this object is what starts the
        // download; the handler is set first so the first message can reach it.
        String uk = mProcceserDataSql.getAllRegis();
        getTotalPageToService("http://shop.example/api/products/list.json/key/YOUR_API_KEY/limit/5000/ukey/" + uk);
    }

    /**
     * Stores the news newer than the highest stored server id, then the unread count for the badge.
     */
    public void getAllNews() {
        String url = "http://shop.example/api/news/list/key/YOUR_API_KEY/from/" + mProcceserDataSql.getMaxidInTBName();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // A JSONException on one item ends the loop but keeps the items already
                    // inserted, and the unread count below still runs.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Tintuc tintuc = new Tintuc();
                        tintuc.setmIDSERVER(jsonObject.getInt("id"));
                        tintuc.setmTitle(jsonObject.getString("title"));
                        tintuc.setmContent(jsonObject.getString("content"));
                        tintuc.setmDate(jsonObject.getString("date"));
                        mProcceserDataSql.insertNews(tintuc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The count is read after the inserts, so it includes the news just stored; it is
                // saved as countgcm in the countmessage preferences and then shown on the launcher
                // badge.
                int count = mProcceserDataSql.getSizeNewsNoRead();
                SharedPreferences.Editor editor = activity.getSharedPreferences("countmessage", Context.MODE_PRIVATE).edit();
                editor.putInt("countgcm", count);
                editor.commit();
                try {
                    // A launcher without badge support throws ShortcutBadgeException, which is
                    // only logged; the saved count stays.
                    ShortcutBadger.applyCountOrThrow(activity, count);
                } catch (ShortcutBadgeException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is stored and no handler message is sent.
                Log.e("error", "getAllNews= " + error.toString());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, tag_json_arry);
    }

    /**
     * Sends the member; the key the server answers with is kept, then the handler gets arg1 1.
     */
    public void regisMember() {
        // Shown before the request is queued; both the response and the error listener dismiss it,
        // so it closes on either outcome.
        mproProgressDialog.show();
        JSONObject jsonMember = new JSONObject();
        try {
            // These keys are the field names the server receives; a JSONException here is only
            // logged and the object is sent with whatever was put before it.
            jsonMember.put("name", memBer.getmName());
            jsonMember.put("email", memBer.getmEmail());
            jsonMember.put("brand_name", memBer.getmBrandName());
            jsonMember.put("staff", memBer.getmNHANVIEN());
            jsonMember.put("address", memBer.getmAddress());
            jsonMember.put("phone", memBer.getmSdt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://shop.example/api/members/register/key/YOUR_API_KEY", jsonMember, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mproProgressDialog.dismiss();
                try {
                    // If the response has no ukey, getString throws before the flag is saved and
                    // before arg1 1, so the screen gets no message even though the dialog is
                    // already closed.
                    mProcceserDataSql.insertREGISKEY(response.getString("ukey"));
                    SharedPreferences.Editor editor = activity.getSharedPreferences("RegisID", Context.MODE_PRIVATE).edit();
                    // A value of 1 in ResgisIDTrangThai marks the member as registered;
                    // checkActivate overwrites it with -1 when the server answers 404 for the key.
                    editor.putInt("ResgisIDTrangThai", 1);
                    editor.commit();
                    sendMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mproProgressDialog.dismiss();
                Log.e("error", "regisMember= " + error.toString());
                // A failed request only shows a short toast asking the user to try again; memBer
                // is kept, so calling regisMember again resends the same data.
                Toast.makeText(activity, "Đăng ký không thành công, xin vui lòng thử lại", Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Replaces any earlier handler, so the arg1 4 message from this check goes to the screen that
     * passed it.
     */
    public void checkActivateMember(String ukey, Handler handler) {
        this.handler = handler;
        checkActivate(ukey);
    }

    /**
     * Keeps the handler the object already had; after the plain constructor that is null, so only
     * the preferences change.
     */
    public void checkActivateMemberlast(String ukey) {
        checkActivate(ukey);
    }

    /**
     * Keeps the member's activation and type; a key the server no longer knows marks the
     * registration as lost (-1), so the next start goes to registration.
     */
    private void checkActivate(String ukey) {
        String url = "http://shop.example/api/members/check/key/YOUR_API_KEY/ukey/" + ukey;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Missing keys fall back to false and "0", so even a bare response writes both the
                // type and the activation state.
                boolean activated = response.optBoolean("activated", false);
                SharedPreferences.Editor editor = activity.getSharedPreferences("type1", Context.MODE_PRIVATE).edit();
                // updatetype holds the type last reported; finishDownload later copies it into
                // currentype.
                editor.putString("updatetype", response.optString("type", "0"));
                editor.commit();
                new ProccesserSharePreferent(activity).setPreferentActivate(activated);
                if (activated) {
                    sendMessage(4);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "checkActivate= " + error.toString());
                // Only a 404 clears the registration state; timeouts, no network and other
                // statuses leave it, because networkResponse is then null or the code differs.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("RegisID", Context.MODE_PRIVATE).edit();
                    editor.putInt("ResgisIDTrangThai", -1);
                    editor.commit();
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Replaces the categories with the server's, saves the page count (arg1 9), then fetches the
     * product pages one after another.
     */
    public void getTotalPageToService(final String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Both total_page and category are read before anything is deleted, so a
                    // response missing either key changes no stored data and ends with arg1 11.
                    totalpage = response.getInt("total_page");
                    JSONArray jsonArraycate = response.getJSONArray("category");
                    // If the category loop then fails part-way, products are already cleared and
                    // only the categories before the bad item are stored.
                    mProcceserDataSql.deleteAllProduct();
                    for (int i = 0; i < jsonArraycate.length(); i++) {
                        JSONObject jscate = jsonArraycate.getJSONObject(i);
                        Catagory catagory = new Catagory();
                        catagory.setmNAMEID(jscate.getString("category_id"));
                        catagory.setmNAME(jscate.getString("category_name"));
                        catagory.setmLever(jscate.getString("level"));
                        catagory.setmParentID(jscate.getString("parent_id"));
                        mProcceserDataSql.insertCatagory(catagory);
                    }
                    // Sorting runs once, after every category is inserted, on the list read back
                    // from the database.
                    new SortCategory(mProcceserDataSql.getListCatagory(), activity).sortCategory();
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(11);
                    return;
                }
                // The count is committed before arg1 9 is sent, so a handler reacting to 9 can
                // read it from savetotapage.
                SharedPreferences.Editor editor = activity.getSharedPreferences("savetotapage", Context.MODE_PRIVATE).edit();
                editor.putInt("totalpage", totalpage);
                editor.commit();
                sendMessage(9);
                // With zero pages no product request is made and finishDownload is not reached, so
                // the install and fulldata flags stay unset.
                if (totalpage > 0) {
                    getPageProduct(url, 1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "getTotalPageToService= " + error.toString());
                sendMessage(11);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    private void getPageProduct(final String url, final int page) {
        // Pages are numbered from 1 and appended to the same list URL; with totalpage 3 the
        // requests go page 1, 2, 3, each queued only after the previous one is stored.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url + "/page/" + page, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArrayproduct = response.getJSONArray("product");
                    for (int i = 0; i < jsonArrayproduct.length(); i++) {
                        // The product reader is shared with Update; any missing key ends this page
                        // with arg1 11, and later pages are not requested.
                        mProcceserDataSql.insertProductSy(Update.readProduct(jsonArrayproduct.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(11);
                    return;
                }
                // arg1 10 is sent once per stored page, so a screen can count progress against the
                // saved total.
                sendMessage(10);
                // With totalpage 3, page 3 fails this test and finishes; a failed request anywhere
                // in the chain stops it with arg1 11 and no retry.
                if (page < totalpage) {
                    getPageProduct(url, page + 1);
                } else {
                    finishDownload();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "getPageProduct= " + error.toString());
                sendMessage(11);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    private void finishDownload() {
        // All three preference writes use commit, so they are written before MainActivity is
        // started and this screen finishes.
        SharedPreferences.Editor install = activity.getSharedPreferences("install", Context.MODE_PRIVATE).edit();
        install.putInt("key", 1);
        install.commit();
        SharedPreferences.Editor full = activity.getSharedPreferences("fulldata", Context.MODE_PRIVATE).edit();
        full.putBoolean("isfulldata", true);
        full.commit();
        SharedPreferences savetype = activity.getSharedPreferences("type1", Context.MODE_PRIVATE);
        SharedPreferences.Editor type = savetype.edit();
        // currentype takes the updatetype from the latest checkActivate, or "0" if no check has
        // stored one.
        type.putString("currentype", savetype.getString("updatetype", "0"));
        type.commit();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the download screen, so Back from the menu does not return to it.
        activity.finish();
    }

    private void sendMessage(int arg1) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = arg1;
            handler.sendMessage(message);
        }
    }
}
