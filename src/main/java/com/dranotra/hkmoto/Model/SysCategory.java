/*
 * Holder for a category entry with four String fields and matching accessors. Compared with
 * Catagory it drops the level and parent data and adds mDEl; there is no validation, and unset
 * fields return null.
 */
package com.dranotra.hkmoto.Model;

public class SysCategory {
	private String  mID, mNAMEID, mNAME, mDEl;

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmNAMEID() {
		return mNAMEID;
	}

	public void setmNAMEID(String mNAMEID) {
		this.mNAMEID = mNAMEID;
	}

	public String getmNAME() {
		return mNAME;
	}

	public void setmNAME(String mNAME) {
		this.mNAME = mNAME;
	}

	public String getmDEl() {
		return mDEl;
	}

	public void setmDEl(String mDEl) {
		this.mDEl = mDEl;
	}

}
