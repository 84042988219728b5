package com.dranotra.hkmoto.Proccesser;

import android.util.Log;

/**
 * A valid number has 10 or 11 characters and starts with "0". Null throws.
 */
public class ChechPhone {
	// check format phone
	public boolean checkPhoneNumber(String number) {
		Log.d("phone", "number= " + number + " size= " + number.length());
		// check so dien thoai co dung voi yeu cau ko
		if (number.length() >= 10 && number.length() <= 11) {// kiem tra dieu
																// kien ve do
																// dai
			if (number.substring(0, 1).equals("0")) {
				return true;
			} else
				return false;

		} else
			return false;
	}
}
