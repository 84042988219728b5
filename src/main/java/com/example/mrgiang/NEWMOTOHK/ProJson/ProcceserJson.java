/*
 * Keeps the local product table in step with a remote service, and reads a bundled JSON asset into
 * products. Each update method first takes a snapshot of the stored product ids from
 * ProcceserDataSql. It then starts a thread whose only job is to queue a Volley GET on the shared
 * AppController queue. The response listener walks the returned "item" array and checks each entry
 * against that snapshot, either updating or inserting the product, or deleting the ids the service
 * lists. The asset path is separate: getJsonByStringJson1 parses the text that
 * getStringJsonFromAssets loads.
 */
package com.example.mrgiang.NEWMOTOHK.ProJson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.dranotra.hkmoto.app.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcceserJson {
    ProgressDialog mproProgressDialog;
    /**
     * Tag passed with a request when it is queued on AppController; both update methods use
     * tag_json_obj.
     */
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    /**
     * The Activity given to the constructor serves as the database context, the asset source and
     * the Toast context.
     */
    Activity context;
    ProcceserDataSql procceserDataSql;
    public ProcceserJson(Activity activity) {
        this.context = activity;
        procceserDataSql = new ProcceserDataSql(activity);
    }
    /**
     * Downloads the product list and writes every entry into the local table with stt "0". The id
     * list is read here, on the calling thread, before the request is queued, so each
     * update-or-insert choice uses the ids stored at call time. An id that appears twice in one
     * response and was not stored before reaches insertProduct both times.
     */
    public void updateDataJsonProductToService(){
        final ArrayList<Product> arrayListProduc = new ArrayList<Product>();
        final ArrayList<String> arrayListidpro = procceserDataSql.getlistIDProduct();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread only builds and queues the request; the network call and the
                // listener run under Volley, so this method returns before any product is written.
                JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.example/ws/product/update1111"
                        , null
                        , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sizejsonarritem", "response= " + response.toString());
                        try {
                            // A missing "item" array, or any missing key below, throws
                            // JSONException and ends the loop; products written by earlier
                            // iterations stay in the table.
                            JSONArray jsonArrayitem = response.getJSONArray("item");
                            Log.d("sizejsonarritem", "giang= " + jsonArrayitem.length());
                            int leng = jsonArrayitem.length();
                            for (int i = 0; i < leng; i++) {
                                Product product = new Product();
                                JSONObject jsproduct = jsonArrayitem.getJSONObject(i);
                                product.setmID(jsproduct.getString("id"));
                                // getInt needs id to be a number or a numeric string, otherwise it
                                // throws and ends the loop, even though setmID already read the id
                                // as a string.
                                Log.d("itemproduct", "id= " + jsproduct.getInt("id"));
                                product.setmName(jsproduct.getString("name"));
                                Log.d("itemproduct", "name= " + jsproduct.getString("name"));
                                product.setmCATAGORY(jsproduct.getString("category"));
                                Log.d("itemproduct", "catagory= " + jsproduct.getString("category"));
                                product.setmORIGIN(jsproduct.getString("nguồn gốc"));
                                Log.d("itemproduct", "origin= " + jsproduct.getString("nguồn gốc"));
                                product.setmMANUFACTURER(jsproduct.getString("hãng"));
                                Log.d("itemproduct", "manu= " + jsproduct.getString("hãng"));
                                product.setmPRICE(jsproduct.getString("giá"));
                                Log.d("itemproduct", "pice= " + jsproduct.getString("giá"));
                                product.setmDES(jsproduct.getString("description"));
                                Log.d("itemproduct", "des= " + jsproduct.getString("description"));
                                // Stored with stt "0", the same value ProccesserBill.removeProduct
                                // sets, while addPRouductToList sets "1", so a sync clears that
                                // flag on every product the service returns.
                                product.setmSTT("0");

                                // existing products are updated, new ones inserted
                                if(findid(product.getmID(), arrayListidpro)){
                                    procceserDataSql.updateProduct(product);
                                    Log.d("updateproductinsert", "update" + product.getmID());
                                }else{
                                    procceserDataSql.insertProduct(product);
                                    Log.d("updateproductinsert", "insert" + product.getmID());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", "getDataJsonProduct= " + error.toString());
                       // On failure the error is logged and shown in a short Toast, and the local
                       // table is not touched.
                       Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                    }
                });
                AppController.getInstance().addToRequestQueue(objectRequest, tag_json_obj);
            }
        });
        thread.start();
        Log.d("sizejsonarritem", "size json layve= " + arrayListProduc.size());
    }
    /**
     * Linear scan that returns true at the first stored id equal to id once both are trimmed, e.g.
     * " 12" matches "12". An empty list gives false, and a null id throws once the list is
     * non-empty.
     */
    private boolean findid(String id, ArrayList<String> arr){
        boolean rs = false;
        for( int i = 0; i < arr.size(); i++){
            if(id.trim().equals(arr.get(i).trim())){
                rs = true;
                break;
            }
        }
        return rs;
    }
    /**
     * Reads the whole asset file.json into one buffer sized by available() and decodes it as
     * UTF-8. On IOException it returns the empty string, which makes the caller's JSONObject
     * constructor throw.
     */
    private String getStringJsonFromAssets() {
        String strJson = "";
        try {
            InputStream is = context.getAssets().open("file.json");
            Log.d("sizejson", "getstringjsong= " + is.toString());
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            strJson = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("sizejson", "stringjsong= " + strJson.toString());
        return strJson;
    }

    /**
     * Builds products from the asset text. Keys here carry a trailing colon, unlike the service
     * keys, and id must be an integer, which is turned back into a string. stt is not set. Any
     * exception silently ends parsing, so an unreadable asset gives an empty list and a bad entry
     * at index N gives the first N products.
     */
    public ArrayList<Product> getJsonByStringJson1() {
        ArrayList<Product> arrayListproduct = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(getStringJsonFromAssets());
            JSONArray arrJSProduct = jsono.getJSONArray("item");
            int leng = arrJSProduct.length();
            for(int i = 0; i < leng ; i++){
                Product product = new Product();
                JSONObject jsproduct = arrJSProduct.getJSONObject(i);
                product.setmID(jsproduct.getInt("id:") + "");
                product.setmName(jsproduct.getString("name:"));
                product.setmCATAGORY(jsproduct.getString("category:"));
                product.setmORIGIN(jsproduct.getString("nguồn gốc:"));
                product.setmMANUFACTURER(jsproduct.getString("hãng:"));
                product.setmPRICE(jsproduct.getString("giá:"));
                product.setmDES(jsproduct.getString("description:"));
                arrayListproduct.add(product);
            }
        }catch (Exception e){}
        Log.d("sizejson", "sizearrycuoi1= " + arrayListproduct.size());
        return arrayListproduct;
    }
    /**
     * Downloads a list of ids and deletes each one found in the id snapshot taken here, before the
     * request is queued; ids that are not stored locally are skipped.
     */
    public void updateDataJsonDeleteProductToService(){
        ArrayList<Product> arrayListProduc = new ArrayList<Product>();
        final ArrayList<String> arrayListidpro = procceserDataSql.getlistIDProduct();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                        "http://api.example/ws/product/delete111"
                        , null
                        , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sizejsonarritem", "response= " + response.toString());
                        try {
                            JSONArray jsonArrayitem = response.getJSONArray("item");
                            Log.d("sizejsonarritem", "giang= " + jsonArrayitem.length());
                            int leng = jsonArrayitem.length();
                            for (int i = 0; i < leng; i++) {

                                JSONObject jsproduct = jsonArrayitem.getJSONObject(i);
                                Log.d("itemproduct", "id= " + jsproduct.getInt("id"));
                                // Trimmed once, so both the lookup and deleteproduct receive the
                                // trimmed form.
                                String id = jsproduct.getString("id").trim();
                                if(findid(id,arrayListidpro)){
                                    procceserDataSql.deleteproduct(id);
                                    Log.d("updateproductinsert", "delte" + id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error.networkResponse is null when no response arrived, and string
                        // concatenation then shows "error= null".
                        Toast.makeText(context, "error= " + error.networkResponse, Toast.LENGTH_LONG).show();
                    }
                });
                // 5000 ms timeout, one retry and Volley's default backoff multiplier; the product
                // update request keeps the queue's default policy.
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(objectRequest, tag_json_obj);
            }
        });
        thread.start();
        Log.d("sizejsonarritem", "size json layve= " + arrayListProduc.size());
    }

}
