/*
 * Shows a quantity dialog for one product in a list, saves the choice to the bill and product
 * tables through ProcceserDataSql, and puts the product back into the list at the same position.
 * The constructor takes the product at groupPosition. showDilogPoupUp builds the dialog, creates
 * the database helper and wires two buttons. Each button recolours the caller's image button,
 * writes to the database and dismisses the dialog. findIDBillAc is used to choose between updating
 * and inserting a bill row.
 */
package com.example.mrgiang.NEWMOTOHK.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class Popup {
    Activity activity;
    Dialog dialog;
    ProcceserDataSql procceserDataSql;
    int count1=0;
    Product pr = new Product();
    ArrayList<Product> productArrayList;
    int groupPosition = 0;
    /**
     * get(groupPosition) throws if the position is out of range. pr is the same object as the list
     * element, so its setters change that entry directly.
     */
    public Popup(Activity activity, ArrayList<Product> productArrayList, int groupPosition) {
        this.activity = activity;
        this.pr = productArrayList.get(groupPosition);
        this.productArrayList = productArrayList;
        this.groupPosition = groupPosition;
    }

    public void showDilogPoupUp(final ImageButton btnButtom) {
        dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialognumber);
        TextView txtname = (TextView) dialog.findViewById(R.id.dlnumber_name);
        final EditText edtnumber = (EditText) dialog.findViewById(R.id.dlnumber_editext);
        Button btndat = (Button) dialog.findViewById(R.id.dlnnumber_dat);
        Button btnhuy = (Button) dialog.findViewById(R.id.dlnumber_huy);
        // The field is prefilled only for quantities other than 0 and 1. A stored 3 shows "3",
        // while a stored 1 leaves the field empty.
        if(pr.getmSL() != 1 && pr.getmSL() !=0){
            edtnumber.setText(String.valueOf(pr.getmSL()));
        }
        // The helper is created here, before the listeners and findIDBillAc use it, so
        // findIDBillAc depends on showDilogPoupUp having run first.
        procceserDataSql = new ProcceserDataSql(activity);
        txtname.setText(pr.getmName());
        edtnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Cancel unchecks the product: state "0", quantity reset to 1, its bill row deleted and
        // the product row saved.
        btnhuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnButtom.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_no));
                pr.setmSTT("0");
                pr.setmSL(1);
                Log.d("productID","= "+pr.getmID()+" ground position= "+groupPosition+"size product = "+productArrayList.size());
                procceserDataSql.deleteItemBill(pr.getmID());
                procceserDataSql.updateProduct(pr);
                count1++;
                // Removing and re-adding at the same index keeps the list's size and order while
                // putting pr at groupPosition.
                productArrayList.remove(groupPosition);
                productArrayList.add(groupPosition,pr);

                dialog.dismiss();
            }
        });
        btndat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sl stays 1 when the text is empty or not an integer, so "" or "2a" gives 1.
                // Input such as "-5" still parses to -5.
                int sl=1;
                try{
                    sl = Integer.parseInt(edtnumber.getText().toString());
                }catch ( Exception e){
                }
                Log.d("productID","sl = "+sl);
                pr.setmSTT("1");
                pr.setmSL(sl);
                btnButtom.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_yes));
                Log.d("productID","= "+pr.getmID()+" ground position= "+groupPosition);
                BillAc itemlistBillAc= new BillAc();
                itemlistBillAc.setmSL(String.valueOf(sl));
                itemlistBillAc.setmNAME(pr.getmName());
                itemlistBillAc.setmIDPRODUCT(pr.getmID());
                itemlistBillAc.setmGIA(pr.getmPRICE());
                // A product that already has a bill row gets that row updated instead of a second
                // one inserted.
                if(findIDBillAc(pr.getmID())){
                    procceserDataSql.updateItemBill(itemlistBillAc);
                }else{
                    procceserDataSql.insertItemBill(itemlistBillAc);
                }
                procceserDataSql.updateProduct(pr);
                count1++;
                productArrayList.remove(groupPosition);
                productArrayList.add(groupPosition,pr);

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    // Checks whether the product already has an entry in the bill
    private boolean findIDBillAc(String idSP) {
        // Every call loads all bill rows and stops at the first match on product id. It returns
        // false when the table is empty, and idSP must be non-null because equals is called on it.
        boolean kt = false;
        ArrayList<BillAc> arrayListAc = procceserDataSql.getallBillAc();
        for (int t =0;t<arrayListAc.size();t++){
            if(idSP.equals(arrayListAc.get(t).getmIDPRODUCT())){
                kt = true;
                break;
            }
        }
        return kt;

    }
}
