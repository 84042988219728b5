/*
 * Plain holder for a bill line: six String fields with paired getters and setters and no
 * validation. Every value, mSL and mTongTien included, is stored as text, so any arithmetic is
 * left to callers, and unset fields return null.
 */
package com.dranotra.hkmoto.Model;

public class BillAc  {
	private String mSTT,mIDPRODUCT;
	private String mGIA, mSL, mNAME, mTongTien;
	public String getmTongTien() {
		return mTongTien;
	}
	public void setmTongTien(String mTongTien) {
		this.mTongTien = mTongTien;
	}

	public String getmIDPRODUCT() {
		return mIDPRODUCT;
	}

	public void setmIDPRODUCT(String mIDPRODUCT) {
		this.mIDPRODUCT = mIDPRODUCT;
	}

	public String getmGIA() {
		return mGIA;
	}
	public void setmGIA(String mGIA) {
		this.mGIA = mGIA;
	}
	public String getmNAME() {
		return mNAME;
	}
	public void setmNAME(String mNAME) {
		this.mNAME = mNAME;
	}
	public String getmSL() {
		return mSL;
	}
	public void setmSL(String mSL) {
		this.mSL = mSL;
	}

	public String getmSTT() {
		return mSTT;
	}
	public void setmSTT(String mSTT) {
		this.mSTT = mSTT;
	}

}
