/*
 * Shows a dialog for one product in a list where the user either confirms a quantity or cancels
 * the product's selection, and saves the result through ProcceserDataSql. The constructor picks
 * the product at the given position, and showDilogPoupUp builds the dialog and wires its two
 * buttons. Confirm reads the quantity, marks the product selected, then updates its bill item if
 * findIDBillAc finds one or inserts a new one. Cancel resets the product and deletes its bill
 * item. Both also set the caller's image button to match and write the product back into the list
 * at the same position.
 */
package com.dranotra.hkmoto.popup;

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

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class Popup {
    Activity activity;
    ArrayList<Product> productArrayList;
    Dialog dialog;
    ProcceserDataSql procceserDataSql;
    int count1=0;
    Product pr=new Product();
    int groupPosition=0;


    public Popup(Activity activity, ArrayList<Product> productArrayList, int groupPositions){
        this.activity=activity;
        // The product is fetched before the list is stored, so an out-of-range position throws
        // here.
        pr = productArrayList.get(groupPositions);
        this.productArrayList=productArrayList;
        groupPosition=groupPositions;
    }
    public void showDilogPoupUp(final ImageButton btnButtom){
        dialog=new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialognumber);
        TextView txtname=dialog.findViewById(R.id.dlnumber_name);
        final EditText edtnumber=dialog.findViewById(R.id.dlnumber_editext);
        Button btndat=dialog.findViewById(R.id.dlnnumber_dat);
        Button btnhuy=dialog.findViewById(R.id.dlnumber_huy);
        // The field is prefilled only for quantities other than 0 and 1: a quantity of 5 shows
        // "5", while 1 or 0 leaves it empty.
        if(pr.getmSL()!=1&&pr.getmSL()!=0){
            edtnumber.setText(String.valueOf(pr.getmSL()));
        }
        procceserDataSql=new ProcceserDataSql(activity);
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
        btnhuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel shows the unchecked image, sets status "0" and resets the quantity to 1.
                btnButtom.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_no));
                pr.setmSTT("0");
                pr.setmSL(1);
                Log.d("productID", "= "+pr.getmID()+" ground position= "+groupPosition+"size product = "+productArrayList.size());
                // The bill item is removed by product id before the reset product is saved.
                procceserDataSql.deleteItemBill(pr.getmID());
                procceserDataSql.updateProduct(pr);
                count1++;
                // Removing and then inserting at the same index keeps the list's size and the
                // product's position unchanged.
                productArrayList.remove(groupPosition);
                productArrayList.add(groupPosition,pr);
                dialog.dismiss();
            }
        });
        btndat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default of 1 survives a failed parse, so empty text or "abc" gives 1, while
                // typed "0" or "-3" are kept as parsed.
                int sl = 1;

                try {
                     sl= Integer.parseInt(edtnumber.getText().toString());
                }catch (Exception e){}
                Log.d("productID","sl = "+sl);
                pr.setmSTT("1");
                pr.setmSL(sl);
                btnButtom.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_yes));
                Log.d("productID", "= "+pr.getmID()+" ground position= "+groupPosition);
                BillAc billAc=new BillAc();
                billAc.setmSL(String.valueOf(sl));
                billAc.setmNAME(pr.getmName());
                billAc.setmIDPRODUCT(pr.getmID());
                billAc.setmGIA(pr.getmPRICE());
                // A product that already has a bill item is updated in place rather than given a
                // second row.
                if(findIDBillAc(pr.getmID())){
                    procceserDataSql.updateItemBill(billAc);
                }else {
                    procceserDataSql.insertItemBill(billAc);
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


    /**
     * Loads every bill item and scans them in order, stopping at the first whose product id equals
     * id. It returns false when the table is empty, and id must be non-null because equals is
     * called on it.
     */
    private boolean findIDBillAc(String id){
        boolean b=false;
        ArrayList<BillAc> arrayListAc=procceserDataSql.getallBillAc();
        for (int i=0;i<arrayListAc.size();i++){
            if(id.equals(arrayListAc.get(i).getmIDPRODUCT())){
                b=true;
                break;
            }
        }
        return b;
    }
}
