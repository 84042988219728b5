/*
 * Splash screen that chooses which screen to open next. onCreate requests the news and resets
 * product data and the activation flags when the local category list has at most one entry. It
 * also stores a first-run timestamp. A worker thread asks the server for the member's activation
 * state when the network is up, waits 3 s, then calls swithClass. swithClass routes to
 * registration, the activation wait screen or the product update screen from the stored
 * registration id, status, activation flag and type values. onDestroy interrupts the worker.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.CheckError;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_Splash extends Activity {

	ProcceserDataSql mpProcceserDataSql;
	ProccesserSharePreferent proccesserSharePreferent;
	Intent intent;
	SharedPreferences sharedPreferences, savetype;
	SharedPreferences.Editor ed;
	int sizecate;
	boolean checksizearray = true;
	Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash);

		GetDataFromServer getDataFromServer = new GetDataFromServer(this);
		getDataFromServer.getAllNews();


		mpProcceserDataSql = new ProcceserDataSql(this);
		sizecate = mpProcceserDataSql.getListCatagory().size();
		proccesserSharePreferent = new ProccesserSharePreferent(this);
		sharedPreferences = getSharedPreferences("str", MODE_PRIVATE);
		Log.d("sizecategory", "= " + sizecate);
		// With at most one category the data counts as missing: products are deleted and both the
		// activation flag and "valueStr" go false, so Activity_Wait's poller will run and send
		// requests again.
		if (sizecate <= 1) {
			mpProcceserDataSql.deleteAllProduct();
			proccesserSharePreferent.setPreferentActivate(false);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("valueStr", false);
			editor.commit();
		}

		SharedPreferences installthefirst = getSharedPreferences("install",MODE_PRIVATE);
		Log.d("datetime","= "+getCurrentTimeStamp());
		// The "install" key reads 0 when never written and after swithClass resets it; in that
		// case the current time is saved under "datetime"/"valuedate".
		if (installthefirst.getInt("key", 0) == 0) {
			SharedPreferences sha = getSharedPreferences("datetime", MODE_PRIVATE);
			SharedPreferences.Editor ed = sha.edit();
			ed.putString("valuedate", getCurrentTimeStamp());
			ed.commit();
		}

		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				CheckError checkError = new CheckError(Activity_Splash.this);
				if (checkError.isNetworkConnected()) {

					String uk = mpProcceserDataSql.getAllRegis();
					GetDataFromServer getDataFromServer =
							new GetDataFromServer(Activity_Splash.this, 1);
					getDataFromServer.checkActivateMemberlast(uk);
				}
				try {
					// The 3 s sleep runs even without network, so the splash always lasts at least
					// that long before switching; when onDestroy interrupts it, no screen opens.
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
	 * False for a null id, an empty string or the literal text "null"; true otherwise.
	 */
	private boolean checkRegisID() {
		boolean rs = true;
		String id = mpProcceserDataSql.getAllRegis();
		Log.d("checkRegisID", "id = " + id);
		if (id == null)
			rs = false;
		else {
			if (id.equals("") || id.equals("null")) {
				rs = false;
			}
		}
		return rs;
	}

	/**
	 * Order of checks: a stored status of -1 or no valid registration id leads to registration. A
	 * valid id without activation leads to the wait screen. An activated member goes to the update
	 * screen only when the current and update types match and "isfulldata" is true. Any other
	 * activated case resets everything and returns to the wait screen.
	 */
	private void swithClass() {

		savetype = getSharedPreferences("type1", MODE_PRIVATE);
		// Both types are stored as strings, default "0", and parsed here; with nothing stored they
		// are equal, 0 and 0.
		int currenttype = Integer.parseInt(savetype.getString("currentype", "0"));

		int updatetyoe = Integer.parseInt(savetype.getString("updatetype", "0"));
		Log.d("savetype", "type = " + currenttype);

		Log.d("splashvalue", "checkregisId= " + checkRegisID() + " activate= " + proccesserSharePreferent.getPreferntActivate());
		int tt = getSharedPreferences("RegisID", MODE_PRIVATE).getInt("ResgisIDTrangThai", 0);
		Log.d("splashvalue", "tt = " + tt);
		if (tt != -1) {
			if (checkRegisID()) {
				intent = new Intent(this, Activity_Wait.class);
				if (proccesserSharePreferent.getPreferntActivate()) {
					Log.d("typeupdate", "currenttype= " + currenttype + " updatetype= " + updatetyoe);
					boolean ful = getSharedPreferences("fulldata", MODE_PRIVATE).getBoolean("isfulldata", false);

					if (currenttype == updatetyoe && ful) {
						intent = new Intent(this, ActivityUpdateProduct.class);

					} else {
						// Reset before downloading again, for example when currentype "2" meets
						// updatetype "3". It clears "valueStr", the activation flag and the
						// install key, and records "3" as the current type. Once the data is full
						// again, a later launch goes to the update screen.
						SharedPreferences sharedPreferences = getSharedPreferences("str", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("valueStr", false);
						editor.commit();

						proccesserSharePreferent.setPreferentActivate(false);

						SharedPreferences installthefirst = getSharedPreferences("install", MODE_PRIVATE);
						SharedPreferences.Editor e = installthefirst.edit();
						e.putInt("key", 0);
						e.commit();

						ed = savetype.edit();
						ed.putString("currentype", updatetyoe + "");
						ed.commit();


						mpProcceserDataSql.deleteAllProduct();
						intent = new Intent(this, Activity_Wait.class);
					}
				} else {
					intent = new Intent(this, Activity_Wait.class);
				}
			} else {
				intent = new Intent(this, ActivityRegister.class);
			}
		} else {
			intent = new Intent(this, ActivityRegister.class);
		}
		startActivity(intent);
		// finish() removes the splash, so Back from the next screen does not return to it.
		finish();
	}


	/**
	 * Formats the device's current time in the default time zone as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentTimeStamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		String strDate = sdf.format(now);
		return strDate;
	}
}
