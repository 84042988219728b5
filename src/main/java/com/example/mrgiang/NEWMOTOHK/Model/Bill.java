/*
 * Plain holder with six String fields, each behind a getter and setter that store the value
 * without checks, so any field reads null until it is set. Every value, mDATETIME included, is
 * kept as text, so callers do any parsing or formatting themselves.
 */
package com.example.mrgiang.NEWMOTOHK.Model;

public class Bill {
    private String mID;
    private String mBILLID;
    private String mCONTENT;
    private String mTT;
    private String mDATETIME;
    private String mSL;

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
