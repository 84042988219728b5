package com.dranotra.hkmoto.GetDataFormServer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

/**
 * Checks made before a form is sent: network state and empty fields.
 */
public class CheckError {
    Activity activity;

    public CheckError(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null is treated as not
        // connected.
        return info != null && info.isConnected();
    }

    // true khi o nhap co noi dung
    public boolean checkNullforEditText(EditText editText) {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        return !editText.getText().toString().trim().equals("");
    }
}
