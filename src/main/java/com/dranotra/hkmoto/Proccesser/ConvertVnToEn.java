/*
 * Turns text into lowercase unaccented Latin letters by replacing đ and each listed accented vowel
 * with its base letter. SortCategory uses it to build stored parent names.
 */
package com.dranotra.hkmoto.Proccesser;

import android.util.Log;

public class ConvertVnToEn {
	static String[] pla = { "ă", "ặ", "ắ", "ằ", "ẵ", "ạ", "á", "à", "ã", "â",
			"ấ", "ầ", "ậ", "ẫ", "ả", "ẳ", "ẩ" };
	static String[] plo = { "ó", "ò", "ọ", "õ", "ô", "ồ", "ố", "ộ", "ỗ", "ơ",
			"ớ", "ờ", "ỡ", "ợ", "ỏ", "ổ", "ở" };
	static String[] ple = { "é", "è", "ẹ", "ẽ", "ê", "ế", "ề", "ễ", "ệ", "ẻ", "ể" };
	static String[] plu = { "ú", "ù", "ụ", "ũ", "ư", "ứ", "ừ", "ữ", "ự", "ủ", "ử" };
	static String[] pli = { "í", "ì", "ị", "ĩ", "ỉ" };
	static String[] ply = { "ý", "ỳ", "ỵ", "ỹ", "ỷ" };
	static String[] pld = { "đ" };

	public static String ConvertText(String str) {
		// Only null returns early, while blank strings pass through.
		if (str == null || str.trim() == null) {
			return str;
		}
		str = str.toLowerCase();
		str = str.replace("đ", "d");

		Log.d("ConvertString", "str = " + str);
		// One index walks two arrays: pla and plo hold 17 entries each, plu and ple 11, pli and
		// ply 5. Example: "Xe Đỏ" becomes "xe do".
		for (int i = 0; i < pla.length; i++) {
			str = str.replace(pla[i], "a");
			str = str.replace(plo[i], "o");
		}

		for (int i = 0; i < plu.length; i++) {
			str = str.replace(plu[i], "u");
			str = str.replace(ple[i], "e");
		}

		for (int i = 0; i < pli.length; i++) {
			str = str.replace(pli[i], "i");
			str = str.replace(ply[i], "y");
		}

		return str;
	}
}
