package com.example.mrgiang.NEWMOTOHK.Model;

/**
 * Plain holder with four String fields, mID, mNAMEID, mNAME and mDEl; the getters and setters
 * store values unchecked, so mDEl is plain text and any field is null until set.
 */
public class SysCategory {
    private String mID;
    private String mNAMEID;
    private String mNAME;
    private String mDEl;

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
