/*
 * Holds one category as updateCategory builds it from the server: mNAME from category_name,
 * mNAMEID from category_id, mLever from level and mParentID from parent_id, all as Strings.
 * mParentName is not read from the response; it is computed before each insert or update, and the
 * level is compared as the text "1". The sync never sets mID.
 */
package com.example.mrgiang.NEWMOTOHK.Model;

public class Catagory {
    private String mID;
    private String mNAME;
    private String mNAMEID;
    private String mLever;
    private String mParentID;
    private String mParentName;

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
