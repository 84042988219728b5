/*
 * Builds the sync URL from the last-sync value in the datetime preferences and the member key. In
 * the response listener, each changed product is sorted into delete, update or insert against the
 * ids already stored. The screen learns of progress three ways: the total goes to maxarray, a
 * single handler message with arg2 1 marks the start, and savePresen receives the running count.
 * Unless URL encoding fails, updateCategory is started after the product work, whether the
 * response parses, fails to parse or the request errors. readProduct is also the product reader
 * used by the page download in GetDataFromServer.
 */
package com.dranotra.hkmoto.GetDataFormServer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.SysProduct;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.app.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update at start: applies the products changed on the server since the last sync (insert, update
 * or delete), counting them for the progress screen, then hands over to updateCategory.
 */
public class Update {
    private String tag_json_arry = "jarray_req";
    Activity activity;
    Handler handler;
    ProcceserDataSql mProcceserDataSql;
    ProccesserSharePreferent proccesserSharePreferent;

    public Update(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        mProcceserDataSql = new ProcceserDataSql(activity);
        proccesserSharePreferent = new ProccesserSharePreferent(activity);
    }

    /**
     * The activity parameter hides the field of the same name, and the listeners use the
     * parameter.
     */
    public void updateProduct(final Activity activity, String ukey) {
        // A device that never synced gives an empty value; encoding keeps characters such as
        // spaces or slashes from breaking the path.
        String date = activity.getSharedPreferences("datetime", Context.MODE_PRIVATE).getString("valuedate", "");
        String url;
        try {
            url = "http://shop.example/api/products/product_sync/key/YOUR_API_KEY/last_sync/"
                    + URLEncoder.encode(date, "utf-8") + "/ukey/" + ukey;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("maxlengarr", Context.MODE_PRIVATE).edit();
                // Stored as text: a response of 12 products saves "12".
                editor.putString("maxarray", "" + response.length());
                editor.commit();
                // There is no null check here, so the handler passed to the constructor must not
                // be null.
                Message message = handler.obtainMessage();
                message.arg2 = 1;
                handler.sendMessage(message);
                // Stored ids are read once, before the loop, and decide between update and insert.
                ArrayList<String> arrid = mProcceserDataSql.getAllProductID();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsproduct = response.getJSONObject(i);
                        SysProduct product = readProduct(jsproduct);
                        // Only the exact trimmed text "true" deletes; "false", "1" or "True" go on
                        // to update or insert.
                        product.setmDEL(jsproduct.getString("is_deleted").trim());
                        if (product.getmDEL().equals("true")) {
                            mProcceserDataSql.deleteProduct(product.getmID());
                        } else if (arrid.contains(product.getmID())) {
                            mProcceserDataSql.updateProdyct(product);
                        } else {
                            mProcceserDataSql.insertProductSy(product);
                        }
                        // The count is 1-based: after the third item savePresen gets 3, and after
                        // the last it equals maxarray.
                        proccesserSharePreferent.savePresen(i + 1);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop; changes made before it stay applied.
                    e.printStackTrace();
                }
                new updateCategory(activity).getJsonSysFromServer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "updateProduct= " + error.toString());
                new updateCategory(activity).getJsonSysFromServer();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, tag_json_arry);
    }

    // doc mot san pham tu json cua server
    static SysProduct readProduct(JSONObject jsproduct) throws JSONException {
        SysProduct product = new SysProduct();
        product.setmID(jsproduct.getString("product_id"));
        product.setmName(jsproduct.getString("product_name"));
        product.setmNAMECODE(jsproduct.getString("product_code"));
        product.setmCATAGORYID(jsproduct.getString("category_id"));
        product.setmCATAGORY(jsproduct.getString("category_name"));
        product.setmORIGIN(jsproduct.getString("origin"));
        product.setmMANUFACTURER(jsproduct.getString("manufacturer"));
        product.setmPRICE(jsproduct.getString("price"));
        product.setmDES(jsproduct.getString("description"));
        return product;
    }
}
