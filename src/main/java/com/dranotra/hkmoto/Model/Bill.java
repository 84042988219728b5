/*
 * Plain holder for one bill record: six String fields with paired getters and setters and no
 * validation, so any field left unset reads as null.
 */
package com.dranotra.hkmoto.Model;

public class Bill  {
	private String  mID, mBILLID,mSL;

	public String getmSL() {
		return mSL;
	}

	public void setmSL(String mSL) {
		this.mSL = mSL;
	}

	public String getmBILLID() {
		return mBILLID;
	}

	public void setmBILLID(String mBILLID) {
		this.mBILLID = mBILLID;
	}

	public String getmCONTENT() {
		return mCONTENT;
	}

	public void setmCONTENT(String mCONTENT) {
		this.mCONTENT = mCONTENT;
	}

	/**
	 * These fields are declared after the accessors above, which Java allows; mDATETIME is kept as
	 * plain text like the rest.
	 */
	private String mCONTENT;
	private String mDATETIME;
	private String  mTT;
	
	public String getmDATETIME() {
		return mDATETIME;
	}
	public void setmDATETIME(String mDATETIME) {
		this.mDATETIME = mDATETIME;
	}
	public String getmID() {
		return mID;
	}
	public void setmID(String mID) {
		this.mID = mID;
	}
	public String getmTT() {
		return mTT;
	}
	public void setmTT(String mTT) {
		this.mTT = mTT;
	}
	
}
