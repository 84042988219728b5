/*
 * Keeps the local product table in step with a web service and can also parse a product list
 * bundled in the app's assets. The update method fetches an item array with Volley and, for each
 * product, updates the stored row when its id is already known and inserts it otherwise. The
 * delete method fetches another item array and deletes only ids that are already stored. Both read
 * the stored ids through ProcceserDataSql on the calling thread before queuing, and their
 * callbacks run later, after the method has returned.
 */
package com.dranotra.hkmoto.ProJson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.app.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcceserJson {
	/**
	 * Supplies the assets for file.json, the context for error toasts and the context for the
	 * database helper.
	 */
	Activity context;
	ProgressDialog mproProgressDialog;
	ProcceserDataSql procceserDataSql;
	/**
	 * Both requests are queued with AppController under the jobj_req tag.
	 */
	private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";

	public ProcceserJson(Activity context) {
		this.context = context;
		procceserDataSql = new ProcceserDataSql(context);
	}

	public void updateDataJsonProductToService() {
		final ArrayList<Product> arrayListProduc = new ArrayList<Product>();
		// Snapshot of stored ids taken before the request is sent. Ids inserted while handling the
		// response are not added to it, so an id repeated within one response takes the insert
		// path again.
		final ArrayList<String> arrayListidpro = procceserDataSql
				.getlistIDProduct();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Volley sends the request on its own threads and delivers onResponse and
				// onErrorResponse on the main thread, so the database writes and toasts happen
				// there.
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET,
						"http://shop-service.example/ws/product/update1111",
						null, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									Log.d("sizejsonarritem", "response= "
											+ response.toString());
									// If the response has no item array this throws JSONException,
									// and the catch below skips the whole batch.
									JSONArray jsonArrayitem = response
											.getJSONArray("item");
									Log.d("sizejsonarritem", "giang= "
											+ jsonArrayitem.length());
									int leng = jsonArrayitem.length();
									// A JSONException on any item ends the loop: items before it
									// are already written and items after it are skipped.
									for (int i = 0; i < leng; i++) {
										Product product = new Product();
										JSONObject jsproduct = jsonArrayitem
												.getJSONObject(i);
										product.setmID(jsproduct
												.getString("id"));
										Log.d("itemproduct", "id= "
												+ jsproduct
														.getInt("id"));
										product.setmName(jsproduct
												.getString("name"));
										Log.d("itemproduct",
												"name= "
														+ jsproduct
																.getString("name"));
										product.setmCATAGORY(jsproduct
												.getString("category"));
										Log.d("itemproduct",
												"catagory= "
														+ jsproduct
																.getString("category"));
										// The next three keys are read into origin, manufacturer
										// and price.
										product.setmORIGIN(jsproduct
												.getString("ngu\u1ed3n g\u1ed1c"));
										Log.d("itemproduct",
												"origin= "
														+ jsproduct
																.getString("ngu\u1ed3n g\u1ed1c"));
										product.setmMANUFACTURER(jsproduct
												.getString("h\u00e3ng"));
										Log.d("itemproduct",
												"manu= "
														+ jsproduct
																.getString("h\u00e3ng"));
										product.setmPRICE(jsproduct
												.getString("gi\u00e1"));
										Log.d("itemproduct",
												"pice= "
														+ jsproduct
																.getString("gi\u00e1"));
										product.setmDES(jsproduct
												.getString("description"));
										Log.d("itemproduct",
												"des= "
														+ jsproduct
																.getString("description"));
										// Every synced product is written with cart status "0", so
										// an update also clears the "1" that
										// ProccesserBill.addPRouductToList sets when the product
										// is added to the cart.
										product.setmSTT("0");// trang thai
																// gio hang
										if (findid(product.getmID(),
												arrayListidpro)) {
											// Example: with stored ids 3 and 7, response items 7
											// and 9 give an update of 7 and an insert of 9.
											procceserDataSql
													.updateProduct(product);
											Log.d("updateproductinsert",
													"update" + product.getmID());
										} else {
											procceserDataSql
													.insertProduct(product);
											Log.d("updateproductinsert",
													"insert" + product.getmID());
										}
									}
								} catch (JSONException e) {
									// Parse errors are only printed. Nothing reaches the user and
									// the request is not retried.
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("error", "getDataJsonProduct= "
										+ error.toString());
								// Only failures that Volley itself reports, such as timeouts or
								// error status codes, reach this point. JSON problems are handled
								// in onResponse.
								Toast.makeText(context, "error",
										Toast.LENGTH_SHORT).show();
							}
						});
				// Adding request to request queue
				AppController.getInstance().addToRequestQueue(
						jsonObjectRequest, tag_json_obj);
			}
		}).start();
		Log.d("sizejsonarritem", "size json layve= " + arrayListProduc.size());
	}

	/**
	 * Linear scan that compares trimmed values, so " 12" matches "12 ". It returns false for an
	 * empty list, and it is called once per response item.
	 */
	private boolean findid(String id, ArrayList<String> arrayList) {
		for (int i = 0; i < arrayList.size(); i++) {
			if (id.trim().equals(arrayList.get(i).trim())) {
				return true;
			}
		}
		return false;
	}

	private String getStringJsonFromAssets() {
		String json_string = "";
		try {
			// Reads the whole asset in one go, sizing the buffer from available() and decoding it
			// as UTF-8.
			InputStream is = context.getAssets().open("file.json");
			Log.d("sizejson", "getstringjsong= " + is.toString());
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json_string = new String(buffer, "UTF-8");
		} catch (IOException e) {
			// On a read failure the method returns the empty string, which makes the JSONObject
			// constructor in getJsonByStringJson1 throw and yield an empty list.
			e.printStackTrace();
		}
		Log.d("sizejson", "stringjsong= " + json_string.toString());
		return json_string;
	}

	/**
	 * Builds Product objects from the asset file without touching the database. Here each key ends
	 * with a colon.
	 */
	public ArrayList<Product> getJsonByStringJson1() {
		ArrayList<Product> arrayListproduct = new ArrayList<Product>();
		try {
			JSONObject json = new JSONObject(getStringJsonFromAssets());
			JSONArray arrJSProduct = json
					.getJSONArray("item");
			int leng = arrJSProduct.length();
			for (int i = 0; i < leng; i++) {
				Product product = new Product();
				JSONObject jsproduct = arrJSProduct.getJSONObject(i);
				// getInt accepts a number or a numeric string, and it is turned back into text, so
				// 5 becomes "5".
				product.setmID(""
						+ jsproduct
								.getInt("id:"));
				product.setmName(jsproduct
						.getString("name:"));
				product.setmCATAGORY(jsproduct
						.getString("category:"));
				product.setmORIGIN(jsproduct
						.getString("ngu\u1ed3n g\u1ed1c:"));
				product.setmMANUFACTURER(jsproduct
						.getString("h\u00e3ng:"));
				product.setmPRICE(jsproduct
						.getString("gi\u00e1:"));
				product.setmDES(jsproduct
						.getString("description:"));
				// Only fully parsed products are added. Any exception ends parsing, and the
				// products collected so far are returned, for example 2 if the third item lacks a
				// key.
				arrayListproduct.add(product);
			}
		} catch (Exception e) {

		}
		Log.d("sizejson", "sizearrycuoi1= " + arrayListproduct.size());
		return arrayListproduct;
	}

	public void updateDataJsonDeleteProductToService() {
		final ArrayList<Product> arrayListProduc = new ArrayList<Product>();
		// Same snapshot pattern as the update method. Ids in the response that are not stored
		// locally are ignored.
		final ArrayList<String> arrayListidpro = procceserDataSql
				.getlistIDProduct();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET,
						"http://shop-service.example/ws/product/delete111",
						null, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									Log.d("sizejsonarritem", "response= "
											+ response.toString());
									JSONArray jsonArrayitem = response
											.getJSONArray("item");
									Log.d("sizejsonarritem", "giang= "
											+ jsonArrayitem.length());
									int leng = jsonArrayitem.length();
									for (int i = 0; i < leng; i++) {
										JSONObject jsproduct = jsonArrayitem
												.getJSONObject(i);
										Log.d("itemproduct", "id= "
												+ jsproduct
														.getInt("id"));
										// Trimmed once so that the lookup and the delete both use
										// the same cleaned id.
										String id = jsproduct
												.getString("id")
												.trim();
										if (findid(id, arrayListidpro)) {
											procceserDataSql.deleteproduct(id);
											Log.d("updateproductinsert", "delte"
													+ id);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// networkResponse is null when no HTTP response arrived, for
								// example on a timeout, so the toast then shows "error= null".
								Toast.makeText(context,
										"error= " + error.networkResponse,
										Toast.LENGTH_LONG).show();
							}
						});
				// Each attempt times out after 5 seconds, with Volley's default retry count. The
				// backoff multiplier of 1.0 keeps every retry at 5 seconds instead of growing.
				jsonObjectRequest
						.setRetryPolicy(new DefaultRetryPolicy(
								5 * 1000,// request time in millisecond
								DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
				AppController.getInstance().addToRequestQueue(
						jsonObjectRequest, tag_json_obj);
			}
		}).start();
		Log.d("sizejsonarritem", "size json layve= " + arrayListProduc.size());
	}

}
