package com.example.mrgiang.NEWMOTOHK.Model;

/**
 * Plain holder with the same field set as Product except mNameVN, plus an extra mDEL: eleven
 * String fields and one int, each behind an unchecked getter and setter. Unset Strings read null
 * while mSL reads 0. No method links the two classes, so moving data between them means copying
 * each field by hand.
 */
public class SysProduct {
    private String mID;
    private String mName;
    private String mCATAGORY;
    private String mNAMECODE;
    private String mORIGIN;
    private String mMANUFACTURER;
    private String mPRICE;
    private String mDES;
    private String mSTT;
    /**
     * Field with no counterpart in Product; since it is stored as text, any check on it is a
     * string comparison.
     */
    private String mDEL;
    private String mCATAGORYID;
    /**
     * An int like Product.mSL, so it defaults to 0 when never set and needs no parsing when copied
     * across.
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
