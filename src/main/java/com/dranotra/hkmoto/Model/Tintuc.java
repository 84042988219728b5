/*
 * Plain holder for one news item; getAllNews fills the server id, title, content and date, while
 * mID and mTT are not set on that path and keep null and 0.
 */
package com.dranotra.hkmoto.Model;

public class Tintuc {
	private String mID, mTitle, mContent, mDate;
	private int mIDSERVER, mTT;

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public int getmIDSERVER() {
		return mIDSERVER;
	}

	public void setmIDSERVER(int mIDSERVER) {
		this.mIDSERVER = mIDSERVER;
	}

	public int getmTT() {
		return mTT;
	}

	public void setmTT(int mTT) {
		this.mTT = mTT;
	}
}
