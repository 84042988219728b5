/*
 * Wraps four private SharedPreferences files, each holding one value: a saved search category, an
 * activation flag, a page number to reload after an error, and a percent value. Each setter writes
 * its key and commits. Each getter reads the same file and key and falls back to a default when
 * nothing has been stored yet.
 */
package com.dranotra.hkmoto.Proccesser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class ProccesserSharePreferent {
	Activity activity;

	public ProccesserSharePreferent(Activity activity) {
		this.activity = activity;
	}

	// setpreferSearch
	public void setSaveSharePreferentSeachCategory(String idnamecategory) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"Seachsave", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Log.d("saveShare", "setsaveshare= "
				+ idnamecategory);
		editor.putString("valuesaveshare", idnamecategory);
		// commit() writes synchronously before returning, so a get called right after sees the new
		// value.
		editor.commit();
	}

	// getpreferSearch
	public String getSaveSharePreferentSeachCategory() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"Seachsave", Activity.MODE_PRIVATE);
		String valuesave = sharedPreferences.getString("valuesaveshare",
				"0");// mac dinh la 0
		return valuesave;
	}

	// set preferent activate id
	public void setPreferentActivate(boolean rs) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ActivateREGID", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isActivate", rs);
		editor.commit();
	}

	// get preferent activate id
	public boolean getPreferntActivate() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ActivateREGID", Activity.MODE_PRIVATE);
		// Reports false until setPreferentActivate(true) has been called.
		boolean rs = sharedPreferences.getBoolean("isActivate", false);
		return rs;
	}

	// save page cho load loi
	public void setPageError(int page) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"errorpage", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("valuePage", page);
		editor.commit();

	}

	public int getPageError() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"errorpage", Activity.MODE_PRIVATE);
		// Page 1 is returned when no error page was saved.
		int valuesave = sharedPreferences.getInt("valuePage", 1);
		return valuesave;
	}

	// save persent
	public void savePresen(int persent) {
		SharedPreferences sh = activity.getSharedPreferences("persent", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sh.edit();
		editor.putInt("persenproduct", persent);
		editor.commit();
	}

	public int getPersent() {
		SharedPreferences sh = activity.getSharedPreferences("persent", Activity.MODE_PRIVATE);
		// Gives 0 when savePresen has never been called.
		int persen = sh.getInt("persenproduct", 0);
		return persen;
	}
}
