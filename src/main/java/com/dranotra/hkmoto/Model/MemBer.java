/*
 * Plain holder for a member record with six String fields and matching getters and setters. There
 * is no constructor beyond the default and no validation, so any field not set reads as null, and
 * values such as mEmail and mSdt are stored exactly as given.
 */
package com.dranotra.hkmoto.Model;

public class MemBer  {
	private String mName, mBrandName, mAddress, mEmail,mSdt,mNHANVIEN;

	public String getmNHANVIEN() {
		return mNHANVIEN;
	}

	public void setmNHANVIEN(String mNHANVIEN) {
		this.mNHANVIEN = mNHANVIEN;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmBrandName() {
		return mBrandName;
	}

	public void setmBrandName(String mBrandName) {
		this.mBrandName = mBrandName;
	}

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmSdt() {
		return mSdt;
	}

	public void setmSdt(String mSdt) {
		this.mSdt = mSdt;
	}
	
	
}
