/*
 * Data holder for one category row; updateCategory fills it from the sync response and hands it to
 * the database layer, and it has no logic of its own.
 */
package com.dranotra.hkmoto.Model;

public class Catagory {
	
	/**
	 * updateCategory sets mNAMEID from category_id, mLever from level (compared with "1") and
	 * mParentID from parent_id, derives mParentName, and never sets mID.
	 */
	private String  mID, mNAME,mNAMEID,mLever,mParentID, mParentName;


	public String getmParentName() {
		return mParentName;
	}

	public void setmParentName(String mParentName) {
		this.mParentName = mParentName;
	}

	public String getmParentID() {
		return mParentID;
	}

	public void setmParentID(String mParentID) {
		this.mParentID = mParentID;
	}

	public String getmLever() {
		return mLever;
	}

	public void setmLever(String mLever) {
		this.mLever = mLever;
	}

	public String getmNAMEID() {
		return mNAMEID;
	}

	public void setmNAMEID(String mNAMEID) {
		this.mNAMEID = mNAMEID;
	}

	public String getmID() {
		return mID;
	}
	public void setmID(String mID) {
		this.mID = mID;
	}
	public String getmNAME() {
		return mNAME;
	}
	public void setmNAME(String mNAME) {
		this.mNAME = mNAME;
	}
	

}
