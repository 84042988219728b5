/*
 * Manages the current bill through ProcceserDataSql. Adding a product writes a bill item with
 * quantity "1" and saves the product with stt "1"; removing it deletes the item and saves stt "0".
 * makeBill opens a new bill with tt "0" when checkBill finds nothing in getAllBillTT0.
 */
package com.example.mrgiang.NEWMOTOHK.Proccesser;

import android.app.Activity;
import android.util.Log;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.Bill;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ProccesserBill {
    Activity activity;
    ProcceserDataSql procceserDataSql;
    public ProccesserBill(Activity activity) {
        this.activity = activity;
        procceserDataSql = new ProcceserDataSql(activity);
    }

    /**
     * The bill item is written before the product update, and the caller's Product object is
     * changed to stt "1" as well.
     */
    public void addPRouductToList(Product product, String idbill) {
        BillAc billAc = new BillAc();
        billAc.setmNAME(product.getmName());
        billAc.setmGIA(product.getmPRICE());
        billAc.setmIDPRODUCT(product.getmID());
        Log.d("productIdAdd", "= " + product.getmID());
        billAc.setmSL("1");
        product.setmSTT("1");

        procceserDataSql.insertItemBill(billAc);
        procceserDataSql.updateProduct(product);
    }

    public void removeProduct(Product product, String idprodcut) {
        procceserDataSql.deleteItemBill(idprodcut);
        product.setmSTT("0");
        procceserDataSql.updateProduct(product);
    }

    /**
     * Returns the total bill count minus one, with one special case. With 3 bills and one open, it
     * returns 2 and writes nothing. With 3 bills and none open, it inserts a bill, re-reads the
     * count and returns it minus one, which is 3 if the insert added a row. With no bills at all,
     * it inserts a bill and returns 0 without re-reading.
     */
    public int makeBill() {
        int idbill = 0;
        idbill = procceserDataSql.getAllBill().size();
        Log.d("sizeidbill", "= " + idbill);
        String icheck = checkBill();
        Log.d("icheck", "=" + icheck);
        if (icheck.equals("null")) {
            Bill bill = new Bill();
            bill.setmTT("0");
            bill.setmDATETIME(getDateCurrentDateTime());
            bill.setmBILLID("null");
            procceserDataSql.insertBill(bill);
            Log.d("makebill", "tt= " + bill.getmTT() + " datetime= " + bill.getmDATETIME() + " content= " + bill.getmCONTENT());
            if (idbill == 0) {
                idbill = 0;
            } else {
                idbill = procceserDataSql.getAllBill().size() - 1;
            }
        } else {
           idbill = idbill - 1;
        }
        return idbill;
    }

    /**
     * Returns the mID of the last bill from getAllBillTT0, or the text "null" when that list is
     * empty; makeBill compares against that text, not against a null reference.
     */
    public String checkBill() {
        String id = "";
        ArrayList<Bill> arbill = procceserDataSql.getAllBillTT0();
        Log.d("arraybill", "= " + arbill.size());
        if (arbill.size() == 0) {
            id = "null";
        } else {
            id = arbill.get(arbill.size() - 1).getmID();
        }
        return id;
    }

    private String getDateCurrentDateTime() {
        // Formats the current time as year/month/day with a 24-hour clock, in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String rs = simpleDateFormat.format(calendar.getTime());
        return rs;
    }

}
