/*
 * Binds a list of products to rows that show ID, name, manufacturer and price, plus a button that
 * toggles each product's status between "0" and "1". There are two ways to change the status: the
 * row button, or the buy button in a detail dialog that opens when the row is tapped. Both change
 * the status on the shared Product object, persist it with updateProduct, and then call
 * notifyDataSetChanged(ArrayList), which rebinds every visible row. Because getView sets the row
 * button's label and colour from the status on every bind, the rows match the database after
 * either path.
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class AdapterProduct extends BaseAdapter {
    /**
     * Context used for inflating rows, building dialogs and creating the database helper.
     */
    Activity activity;


    ArrayList<Product> arrayList=new ArrayList<>();
    int count=0;
    /**
     * Views of the most recently opened detail dialog; they are shared by all rows and reassigned
     * on each row tap.
     */
    TextView txtid,txtname,txtdes,txtmanu,txtorigin,txtprice,txtcata;
    Button btnbuy;
    ProcceserDataSql procceserDataSql;
    Dialog mdDialog;
    /**
     * Keeps the caller's list itself rather than a copy, so status changes made here are seen by
     * the caller. The database helper is built once and reused by every click.
     */
    public AdapterProduct(Activity activity, ArrayList<Product> arrayList1) {
        this.activity=activity;
        arrayList=arrayList1;
        procceserDataSql=new ProcceserDataSql(activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position+1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is kept only when a new row is inflated; a recycled row swaps it for
        // the holder stored in its tag, so the view lookups run once per row view.
        MyViewHolder myViewHolder = new MyViewHolder();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemproduct, null);
            myViewHolder.mSTT=(TextView)convertView.findViewById(R.id.txt_itemproduct_stt);
            myViewHolder.mNAME=(TextView)convertView.findViewById(R.id.txt_itemproduct_name);
            myViewHolder.mMANU=(TextView)convertView.findViewById(R.id.txt_itemproduct_nsx);
            myViewHolder.mPRICE=(TextView)convertView.findViewById(R.id.txtproduct_price);
            myViewHolder.btnAccept=(Button) convertView.findViewById(R.id.btn_itemproduct_dat);
            myViewHolder.ln=(LinearLayout) convertView.findViewById(R.id.lnproduct);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        //lay danh sach
        final Product pr=arrayList.get(position);
        myViewHolder.mSTT.setText(pr.getmID());
        myViewHolder.mNAME.setText(pr.getmName());
        myViewHolder.mMANU.setText(pr.getmMANUFACTURER());
        myViewHolder.mPRICE.setText(pr.getmPRICE());

        // Final copy so the anonymous listener can reach the holder; on a recycled row it is the
        // holder of that row view.
        final MyViewHolder finalMyViewHolder = myViewHolder;
        // Listeners are reattached on every bind, so a recycled row's button acts on the position
        // the row currently shows.
        myViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                Product pr=arrayList.get(position);
                // Toggle: status "0" becomes "1" with label "Hủy", and anything else becomes "0"
                // with label "Đặt". For example, a product with status "0" is marked on the first
                // tap.
                if(pr.getmSTT().toString().trim().equals("0")){
                    pr.setmSTT("1");
                    finalMyViewHolder.btnAccept.setText("Hủy");
                }else{
                    pr.setmSTT("0");
                    finalMyViewHolder.btnAccept.setText("Đặt");
                }
                // The new status is written to the database before the list is refreshed. The
                // background colour is not set here but by the bind block at the end of getView,
                // which the refresh triggers.
                procceserDataSql.updateProduct(pr);
                // Puts the product back at the same index, so list order and positions stay
                // unchanged.
                arrayList.remove(position);
                arrayList.add(position,pr);
                notifyDataSetChanged(arrayList);
                Log.d("adapteronclick","id= "+pr.getmID()+" stt= "+pr.getmSTT());
            }
        });
        myViewHolder.ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("onclickitemlist","true");
                // A new dialog is built on each row tap and kept in mdDialog so that the buy
                // button's listener can dismiss it.
                mdDialog = new Dialog(activity);
                mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mdDialog.setContentView(R.layout.dialogditailproduct);
               //set con tro cho dialog
                txtid=(TextView)mdDialog.findViewById(R.id.txtdetailid);
                txtname=(TextView)mdDialog.findViewById(R.id.txtdetailname);
                txtcata=(TextView)mdDialog.findViewById(R.id.txtdetailcata);
                txtorigin=(TextView)mdDialog.findViewById(R.id.txtdetailorigin);
                txtmanu=(TextView)mdDialog.findViewById(R.id.txtdetailmanu);
                txtprice=(TextView)mdDialog.findViewById(R.id.txtdetailprice);
                txtdes=(TextView)mdDialog.findViewById(R.id.txtdetaildes);
                btnbuy=(Button)mdDialog.findViewById(R.id.btndetailbuy);
                //get the product
                final Product pr=arrayList.get(position);
                txtid.setText(pr.getmID());
                txtname.setText(pr.getmName());
                txtcata.setText(pr.getmCATAGORY());
                txtorigin.setText(pr.getmORIGIN());
                txtmanu.setText(pr.getmMANUFACTURER());
                txtprice.setText(pr.getmPRICE());
                txtdes.setText(pr.getmDES());

                // The buy button starts as "Hủy" on red when the status is "1", otherwise as "Đặt"
                // on white.
                if(pr.getmSTT().toString().trim().equals("1")){
                    btnbuy.setText("Hủy");
                    btnbuy.setBackgroundColor(Color.parseColor("#f44444"));
                }else{
                    btnbuy.setText("Đặt");
                    btnbuy.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                btnbuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Each branch flips the status, stores the product at the same index,
                       // refreshes the rows, persists the change and closes the dialog. The label
                       // is not updated because the dialog is dismissed right away.
                       if(pr.getmSTT().toString().trim().equals("1")){
                           btnbuy.setBackgroundColor(Color.parseColor("#ffffff"));
                           pr.setmSTT("0");
                           arrayList.remove(position);
                           arrayList.add(position,pr);
                           notifyDataSetChanged(arrayList);
                           procceserDataSql.updateProduct(pr);
                           mdDialog.dismiss();

                       }else{
                           btnbuy.setBackgroundColor(Color.parseColor("#f44444"));
                           pr.setmSTT("1");
                           arrayList.remove(position);
                           arrayList.add(position,pr);
                           notifyDataSetChanged(arrayList);
                           procceserDataSql.updateProduct(pr);
                           mdDialog.dismiss();

                       }
                    }
                });

                mdDialog.show();
            }
        });
        // Runs on every bind, so a recycled row never keeps the colour or label from the product
        // it last showed.
        if(pr.getmSTT().equals("1")) {
            myViewHolder.btnAccept.setText("Hủy");
            myViewHolder.btnAccept.setBackgroundColor(Color.parseColor("#f44444"));
            Log.d("adapteronclick","adapter0= "+pr.getmSTT());
        }else{
            myViewHolder.btnAccept.setText("Đặt");
            myViewHolder.btnAccept.setBackgroundColor(Color.parseColor("#ffffff"));
            Log.d("adapteronclick","adapter1= "+pr.getmSTT());

        }
        return convertView;
    }

    /**
     * Replaces the adapter's list reference and then asks the view to rebind. The click handlers
     * pass in the list already held, so only the refresh takes effect there.
     */
    public void notifyDataSetChanged(ArrayList<Product> arrayList1) {
        this.arrayList=arrayList1;
        super.notifyDataSetChanged();
    }

    private class MyViewHolder{
        TextView mSTT,mNAME,mMANU,mPRICE;
        Button btnAccept;
        LinearLayout ln;

    }

}
