/*
 * Shows the activation wait screen with two counter-rotating spinners. While the member is not
 * activated, it asks the server every 10 s, passing a shared Handler for replies. When the handler
 * receives code 4, it stops the polling, switches the text to an update notice and, on a first
 * install, starts the data download with the same handler. Later messages set the per-page share,
 * advance the percentage text or show the retry/exit dialog. The hotline text starts a phone call
 * when the call permission is granted.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.R;

public class Activity_Wait extends Activity implements View.OnClickListener {
	AnimationSet animationSet;
	ImageView loangding1, loading2;
	TextView txtline1, txtline2, hotline;
	Handler handler;
	boolean rs = true;
	boolean str = false;
	ProccesserSharePreferent mproProccesserSharePreferent;
	ProcceserDataSql procceserDataSql;
	String regid;
	Thread threadcheckActivate;
	ProgressDialog mpProgressDialog;
	Button btnthulai, btnthoat;
	GetDataFromServer getDataFromServer;

	/**
	 * countpagebymessage is the percentage shown so far, totalpage the page count read from
	 * preferences, and thanhphan the percentage each received page adds.
	 */
	float countpagebymessage = 0;
	float totalpage = 0;
	float thanhphan = 0;
	ProgressBar mpro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_wait);
		txtline1 = (TextView) findViewById(R.id.txtline1);
		txtline2 = (TextView) findViewById(R.id.txtline2);

		hotline = (TextView) findViewById(R.id.aaa);

		loangding1 = (ImageView) findViewById(R.id.imgloading1);
		loading2 = (ImageView) findViewById(R.id.imgload2);


		Typeface mycutype = Typeface.createFromAsset(getAssets(),
				"font/Verdana.ttf");
		txtline1.setTypeface(mycutype);
		txtline2.setTypeface(mycutype);
		txtline1.setText("Vui lòng chờ kích hoạt");
		txtline2.setText("");

		hotline.setOnClickListener(this);

		final RotateAnimation rotateAnim1 = new RotateAnimation(0, 36000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		final RotateAnimation rotateAnimation = new RotateAnimation(0, -36000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnim1);

		rotateAnim1.setDuration((long) 1000 * 120);
		rotateAnim1.setRepeatCount(Animation.INFINITE);

		rotateAnimation.setDuration((long) 1000 * 500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		loangding1.setAnimation(rotateAnim1);
		loading2.setAnimation(rotateAnimation);


		mproProccesserSharePreferent = new ProccesserSharePreferent(this);
		procceserDataSql = new ProcceserDataSql(this);
		getDataFromServer = new GetDataFromServer(this, "string");

		regid = procceserDataSql.getAllRegis();
		final SharedPreferences sharedPreferences = getSharedPreferences("str", MODE_PRIVATE);


		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.d("handle", "msg.arg1= " + msg.arg1);
				// Message codes: 4 means activation confirmed, 9 means the total page count was
				// saved, 10 means one page was received and 11 means the download failed.
				switch (msg.arg1) {
					case 4:

						// Acts only once the poller exists. Setting "valueStr" stops the poller
						// sending further requests, and clearing rs ends its loop.
						if (threadcheckActivate != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putBoolean("valueStr", true);
							editor.commit();
							rs = false;
							txtline1.setText("Update data....");
							txtline2.setText("Xin vui lòng chờ");

							SharedPreferences installthefirst = getSharedPreferences("install", MODE_PRIVATE);
							// The download starts only when the install key is still 0. The dialog
							// is built here but shown only by message 11.
							if (installthefirst.getInt("key", 0) == 0) {
								mpProgressDialog = new ProgressDialog(Activity_Wait.this);
								mpProgressDialog.setContentView(R.layout.dialogerrorlayout);
								mpProgressDialog.setTitle("aaaaaa");
								mpProgressDialog.setCancelable(false);
								btnthulai = (Button) mpProgressDialog.findViewById(R.id.btnerrorthulai);
								btnthoat = (Button) mpProgressDialog.findViewById(R.id.btnerrorthoat);
								new GetDataFromServer(Activity_Wait.this, handler);
							}
						}
						break;
					case 9:
						SharedPreferences savetotalpaget = getSharedPreferences("savetotapage", MODE_PRIVATE);
						totalpage = savetotalpaget.getInt("totalpage", 0);

						if (totalpage > 0) {
							// Each page gets an equal share of 98%: with 49 pages each adds 2. A
							// total of 0 or less ends the process.
							thanhphan = 98 / totalpage;
						} else {
							System.exit(0);
						}
						break;
					case 10:
						// With 3 pages the share is 32.67, so the text shows 33%, 65% and then
						// 98%.
						countpagebymessage = countpagebymessage + thanhphan;
						txtline2.setText(Math.round(countpagebymessage) + "%");
						break;
					case 11:
						// The download failed: show() replaces the content, so the retry/exit
						// layout is set again after it.
						mpProgressDialog.show();
						mpProgressDialog.setContentView(R.layout.dialogerrorlayout);
						break;
				}
			}
		};


		// Poll the activation state every 10 seconds until the data update starts
		threadcheckActivate = new Thread(new Runnable() {
			@Override
			public void run() {
				while (rs) {
					try {
						str = sharedPreferences.getBoolean("valueStr", false);
						// Nothing is sent once "valueStr" is true. Otherwise an already activated
						// member gets an arg1 = 1 message. For anyone else, the server is asked
						// through checkActivateMember and a message with arg1 0 is sent, which no
						// case handles.
						if (str == false) {
							Message message = handler.obtainMessage();


							if (mproProccesserSharePreferent
									.getPreferntActivate()) {
								message.arg1 = 1;
							} else {
								if (threadcheckActivate != null) {

									getDataFromServer.checkActivateMember(regid, handler);


								}
							}
							handler.sendMessage(message);


						}
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// isActive

		ProccesserSharePreferent proccesserSharePreferent = new ProccesserSharePreferent(this);
		Log.d("isactivate", "activateWait= " + proccesserSharePreferent.getPreferntActivate());
		// The poller starts only for a member not yet activated; interrupting the unstarted thread
		// later has no effect.
		if (!proccesserSharePreferent.getPreferntActivate())
			threadcheckActivate.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.aaa:
				String numberphone = "0900000000";
				CallCustomter(numberphone);
				break;
			case R.id.btnerrorthulai:
				// Retry asks the service again for the total page count, keyed by the registration
				// value, then closes the dialog.
				String uk = procceserDataSql.getAllRegis();
				String url = "http://shop.example/api/products/list.json/key/YOUR_API_KEY/limit/5000/ukey/" + uk;
				getDataFromServer.getTotalPageToService(url);
				mpProgressDialog.dismiss();
				break;
			case R.id.btnerrorthoat:
				mpProgressDialog.dismiss();
				System.exit(0);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both onStop and onDestroy interrupt the poller; an interrupt arriving during the sleep
		// is caught and the loop continues while rs is true, so onDestroy clears rs first.
		rs = false;
		threadcheckActivate.interrupt();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The interrupt only cuts the current 10 s sleep short; while rs stays true the loop keeps
		// polling.
		threadcheckActivate.interrupt();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void CallCustomter(String numberphone) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + numberphone));
		// Without CALL_PHONE already granted nothing happens, and no permission request is made.
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(callIntent);
		}
	}
}
