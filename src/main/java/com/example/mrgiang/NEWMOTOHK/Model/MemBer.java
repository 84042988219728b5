package com.example.mrgiang.NEWMOTOHK.Model;

/**
 * Six String fields (mName, mSdt, mEmail, mBrandName, mAddress and mNHANVIEN), each exposed
 * through a getter and setter with no validation, so a field stays null until it is set. The class
 * holds no rules of its own beyond storage.
 */
public class MemBer {
    private String mName;
    private String mSdt;
    private String mEmail;
    private String mBrandName;
    private String mAddress;
    private String mNHANVIEN;


    /**
     * Same unchecked pattern as the other accessors; null is returned if the setter was never
     * called.
     */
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
