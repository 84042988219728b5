/*
 * Shows a waiting screen with two spinner images turning in opposite directions while product data
 * is updated from the server, and displays the progress as a percentage. onCreate hands a Handler
 * to Update and starts the product update with the registration value from the local database. A
 * background thread then posts an arg1 = 1 message every 100 ms. On each such message the handler
 * divides the count from ProccesserSharePreferent.getPersent() by the total kept in maxarr, which
 * it reloads from preferences whenever a message carries arg2 = 1. onDestroy interrupts the
 * posting thread.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.Update;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.R;

public class ActivityUpdateProduct extends Activity {
	AnimationSet animationSet;
	ImageView loangding1, loading2;
	TextView txtline1, txtline2;
	int coutsp;
	String maxarr;
	Handler myhanHandler;
	Thread threadProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_wait);
		txtline1 = (TextView) findViewById(R.id.txtline1);
		txtline2 = (TextView) findViewById(R.id.txtline2);
		loangding1 = (ImageView) findViewById(R.id.imgloading1);
		loading2 = (ImageView) findViewById(R.id.imgload2);
		Typeface mycutype = Typeface.createFromAsset(getAssets(),
				"font/Verdana.ttf");
		txtline1.setTypeface(mycutype);
		txtline2.setTypeface(mycutype);
		txtline1.setText("Update Data...");
		txtline2.setText("1%");

		// 36000 degrees is 100 turns about the view's centre; over 120 s that is one turn every
		// 1.2 s, while the second animation turns the other way once every 5 s (100 turns over 500
		// s).
		final RotateAnimation rotateAnimation = new RotateAnimation(0, 36000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		final RotateAnimation rotateAnimation2 = new RotateAnimation(0, -36000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnimation);

		rotateAnimation.setDuration((long) 1000 * 120);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		rotateAnimation2.setDuration((long) 1000 * 500);
		rotateAnimation2.setRepeatCount(Animation.INFINITE);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				loangding1.setAnimation(rotateAnimation);
				loading2.setAnimation(rotateAnimation2);
			}
		});
		thread.start();
		final ProccesserSharePreferent proShare = new ProccesserSharePreferent(
				this);
		coutsp = 0;

		myhanHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The total comes from the "maxlengarr" preferences and defaults to "0"; the text
				// is reset to 1% each time it is reloaded.
				if (msg.arg2 == 1) {
					SharedPreferences max = getSharedPreferences("maxlengarr",
							MODE_PRIVATE);
					maxarr = max.getString("maxarray", "0");
					txtline2.setText("1%");
					Log.d("handleMessage", "maxarr = " + maxarr);
				}
				if (msg.arg1 == 1) {

					// While maxarr is still null or "0", the text keeps its last value instead of
					// dividing by zero.
					if (maxarr == null || maxarr.trim().equals("0")) {

					} else {
						Log.d("handleMessage", "p= " + Float.parseFloat(proShare.getPersent() + "") / Integer.parseInt(maxarr));

					// The left operand is a float, so this is float division: a count of 45 with
					// maxarr "180" gives 0.25, times 100 rounds to 25, shown as "25%".
					float p = Math.round(Float.parseFloat(proShare.getPersent()+"")/ Integer.parseInt(maxarr) * 100);
					Log.d("persenUpdate","="+Math.round(p));

					txtline2.setText(Math.round(p)+ "%");
					}
				}
			}
		};
		// Update gets the handler so it can post arg1/arg2 messages back to the UI thread.
		Update getDataFromServer = new Update(this, myhanHandler);

		ProcceserDataSql mProcceserDataSql = new ProcceserDataSql(this);

		String uk = mProcceserDataSql.getAllRegis();
		getDataFromServer.updateProduct(this, uk);

		// Refresh the progress text every 100 ms until interrupted in onDestroy
		threadProgress = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The try wraps the whole loop, so the InterruptedException thrown by sleep
					// ends this thread rather than one pass.
					while (true) {
						Thread.sleep(100);

						Message message1 = myhanHandler.obtainMessage();
						message1.arg1 = 1;
						myhanHandler.sendMessage(message1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		threadProgress.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		threadProgress.interrupt();
	}
}
