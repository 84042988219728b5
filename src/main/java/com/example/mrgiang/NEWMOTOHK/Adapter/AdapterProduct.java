/*
 * Binds a list of Product rows to a ListView and lets the user toggle each product's order status,
 * either with the row's button or with a detail dialog opened by tapping the row. Both paths
 * change the Product in the shared list and write it through ProcceserDataSql.updateProduct. They
 * then put it back at the same index and call notifyDataSetChanged(ArrayList), so getView runs
 * again and redraws the button's label and colour from the stored status. The status is kept as
 * text, and the row button tests it against "0" while the dialog button tests it against "1".
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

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

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class AdapterProduct extends BaseAdapter {
    /**
     * Backing list. The constructor and notifyDataSetChanged(ArrayList) replace it, and the click
     * handlers edit it in place.
     */
    ArrayList<Product> arrayList = new ArrayList<>();
    Activity activity;
    ProcceserDataSql procceserDataSql;
    /**
     * The dialog and the detail views below are held in fields and reassigned each time a row is
     * tapped, so they always point at the most recently opened dialog. The dialog button's handler
     * reaches btnbuy and mdDialog through these fields.
     */
    Dialog mdDialog;

    int count = 0;

    TextView txtid, txtname, txtcata, txtorigin, txtmanu, txtprice, txtdes;
    Button btnbuy;

    public AdapterProduct(Activity _activity, ArrayList<Product> _arrayList) {
        this.activity = _activity;
        // Keeps the caller's list object itself rather than the empty list the field starts with,
        // so edits made by the click handlers are seen by whoever holds the same list.
        arrayList = _arrayList;

        procceserDataSql = new ProcceserDataSql(activity);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Product; the product has to be read from the list
        // by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are one-based: position 0 gives id 1.
        return position + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but it is kept only when the row is inflated; for a
        // recycled row it is replaced by the one stored in the view's tag.
        MyViewHolder myViewHolder = new MyViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout's own layout parameters from XML are
            // not applied.
            convertView = inflater.inflate(R.layout.itemproduct, null);

            myViewHolder.mSTT = (TextView) convertView.findViewById(R.id.txt_itemproduct_stt);
            myViewHolder.mNAME = (TextView) convertView.findViewById(R.id.txt_itemproduct_name);
            myViewHolder.mMANU = (TextView) convertView.findViewById(R.id.txt_itemproduct_nsx);
            myViewHolder.mPRICE = (TextView) convertView.findViewById(R.id.txtproduct_price);
            myViewHolder.btnAccept = (Button) convertView.findViewById(R.id.btn_itemproduct_dat);
            myViewHolder.ln = (LinearLayout) convertView.findViewById(R.id.lnproduct);

            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Both listeners below are set again on every bind, so the captured position always
        // matches the item now shown in this possibly recycled view.
        final Product pr = arrayList.get(position);
        myViewHolder.mSTT.setText(pr.getmID());
        myViewHolder.mNAME.setText(pr.getmName());
        myViewHolder.mMANU.setText(pr.getmMANUFACTURER());
        myViewHolder.mPRICE.setText(pr.getmPRICE());
        final MyViewHolder finalMyViewHolder = myViewHolder;


        myViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;

                Product product = arrayList.get(position);

                // Only "0" becomes "1" with the cancel label; any other value, "1" included,
                // becomes "0" with the "Đặt" label. This differs from the dialog button, which
                // turns any value other than "1" into "1".
                if (product.getmSTT().toString().trim().equals("0")) {
                    product.setmSTT("1");
                    finalMyViewHolder.btnAccept.setText("H\u1ee6y");

                } else {
                    product.setmSTT("0");
                    finalMyViewHolder.btnAccept.setText("Đặt");
                }

                // Persisted first; removing and re-adding at the same index keeps the list's
                // length and order and only swaps in the same object. The label set above is
                // overwritten when the rebind reapplies the status block at the end of getView.
                procceserDataSql.updateProduct(product);
                arrayList.remove(position);
                arrayList.add(position, product);
                notifyDataSetChanged(arrayList);
                Log.d("adapteronclick", "id= " + product.getmID() + " stt= " + product.getmSTT());
            }
        });

        myViewHolder.ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("onclickitemlist", "true");
                // A new Dialog is built on every tap and stored in mdDialog, which the buy
                // button's handler dismisses.
                mdDialog = new Dialog(activity);
                mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mdDialog.setContentView(R.layout.dialogditailproduct);
                //ánh xạ
                txtid = (TextView) mdDialog.findViewById(R.id.txtdetailid);
                txtname = (TextView) mdDialog.findViewById(R.id.txtdetailname);
                txtcata = (TextView) mdDialog.findViewById(R.id.txtdetailcata);
                txtorigin = (TextView) mdDialog.findViewById(R.id.txtdetailorigin);
                txtmanu = (TextView) mdDialog.findViewById(R.id.txtdetailmanu);
                txtprice = (TextView) mdDialog.findViewById(R.id.txtdetailprice);
                txtdes = (TextView) mdDialog.findViewById(R.id.txtdetaildes);
                btnbuy = (Button) mdDialog.findViewById(R.id.btndetailbuy);

                // Shadows the outer pr; the dialog button's listener captures this one.
                final Product pr = arrayList.get(position);

                txtid.setText(pr.getmID());
                txtname.setText(pr.getmName());
                txtcata.setText(pr.getmCATAGORY());
                txtorigin.setText(pr.getmORIGIN());
                txtmanu.setText(pr.getmMANUFACTURER());
                txtprice.setText(pr.getmPRICE());
                txtdes.setText(pr.getmDES());

                //bắt đầu build nút đặt hàng
                if (pr.getmSTT().toString().trim().equals("1")) {
                    btnbuy.setText("H\u1ee7y");
                    btnbuy.setBackgroundColor(Color.parseColor("#f44444"));

                } else {
                    btnbuy.setText("Đặt");
                    btnbuy.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                btnbuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the status, "1" to "0" and any other value to "1". It then
                        // refreshes, persists and closes the dialog.
                        if (pr.getmSTT().toString().trim().equals("1")) {
                            btnbuy.setBackgroundColor(Color.parseColor("#ffffff"));
                            pr.setmSTT("0");

                            // The same in-place replace and refresh as the row button, so the row
                            // behind the dialog already shows the new status when the dialog
                            // closes.
                            arrayList.remove(position);
                            arrayList.add(position, pr);
                            notifyDataSetChanged(arrayList);
                            procceserDataSql.updateProduct(pr);
                            mdDialog.dismiss();
                        } else {
                            btnbuy.setBackgroundColor(Color.parseColor("#f44444"));
                            pr.setmSTT("1");

                            arrayList.remove(position);
                            arrayList.add(position, pr);
                            notifyDataSetChanged(arrayList);

                            procceserDataSql.updateProduct(pr);
                            mdDialog.dismiss();
                        }
                    }
                });
                mdDialog.show();
            }
        });

        // The background colour and label follow the stored status: "1" is red, anything else is
        // white. They are applied on every bind, so a recycled row never keeps the old ones.
        if (pr.getmSTT().equals("1")) {
            myViewHolder.btnAccept.setText("H\u1ee7y");
            myViewHolder.btnAccept.setBackgroundColor(Color.parseColor("#f44444"));
            Log.d("adapteronclick", "adapter0= " + pr.getmSTT());
        } else {
            myViewHolder.btnAccept.setText("Đặt");
            myViewHolder.btnAccept.setBackgroundColor(Color.parseColor("#ffffff"));
            Log.d("adapteronclick", "adapter1= " + pr.getmSTT());
        }


        return convertView;

    }

    /**
     * Swaps in the given list, then makes the ListView rebind its visible rows. The click handlers
     * pass the adapter's own list, so for them only the refresh takes effect.
     */
    public void notifyDataSetChanged(ArrayList<Product> arrayList) {
        this.arrayList = arrayList;
        super.notifyDataSetChanged();
    }


    /**
     * Row views found once per inflated row and stored as the view's tag, so recycled rows skip
     * findViewById.
     */
    private class MyViewHolder {
        TextView mSTT, mNAME, mMANU, mPRICE;
        Button btnAccept;
        LinearLayout ln;
    }
}
