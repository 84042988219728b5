/*
 * Data holder that mirrors Product field for field, except that mNameVN is replaced by mDEL, and
 * it has no logic or checks. Only mSL is an int; the others, mPRICE included, are Strings.
 */
package com.dranotra.hkmoto.Model;

public class SysProduct {
	private String  mID, mName, mCATAGORYID,mCATAGORY,mORIGIN, mMANUFACTURER;
	/**
	 * mDEL is a plain String like the rest, and nothing here restricts its values.
	 */
	private String mDES, mPRICE, mSTT, mNAMECODE, mDEL;
	/**
	 * An unset mSL reads as 0 while unset Strings read as null, so callers cannot tell a zero that
	 * was set from a count that was never set.
	 */
	private int mSL;

	public int getmSL() {
		return mSL;
	}

	public void setmSL(int mSL) {
		this.mSL = mSL;
	}

	public String getmCATAGORY() {
		return mCATAGORY;
	}

	public void setmCATAGORY(String mCATAGORY) {
		this.mCATAGORY = mCATAGORY;
	}

	public String getmCATAGORYID() {
		return mCATAGORYID;
	}

	public void setmCATAGORYID(String mCATAGORYID) {
		this.mCATAGORYID = mCATAGORYID;
	}

	public String getmDEL() {
		return mDEL;
	}

	public void setmDEL(String mDEL) {
		this.mDEL = mDEL;
	}

	public String getmDES() {
		return mDES;
	}

	public void setmDES(String mDES) {
		this.mDES = mDES;
	}

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmMANUFACTURER() {
		return mMANUFACTURER;
	}

	public void setmMANUFACTURER(String mMANUFACTURER) {
		this.mMANUFACTURER = mMANUFACTURER;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmNAMECODE() {
		return mNAMECODE;
	}

	public void setmNAMECODE(String mNAMECODE) {
		this.mNAMECODE = mNAMECODE;
	}

	public String getmORIGIN() {
		return mORIGIN;
	}

	public void setmORIGIN(String mORIGIN) {
		this.mORIGIN = mORIGIN;
	}

	public String getmPRICE() {
		return mPRICE;
	}

	public void setmPRICE(String mPRICE) {
		this.mPRICE = mPRICE;
	}

	public String getmSTT() {
		return mSTT;
	}

	public void setmSTT(String mSTT) {
		this.mSTT = mSTT;
	}
}
