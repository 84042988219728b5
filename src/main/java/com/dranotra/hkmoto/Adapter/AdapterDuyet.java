/*
 * Shows a read-only view of bill rows for review. Every row except the last two shows quantity ×
 * price = total with a unit label. The last two rows show only their name, so they act as plain
 * text lines, for example for summary rows the caller appends. sumMoney flattens the rows into one
 * line of names and quantities.
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class AdapterDuyet extends BaseAdapter {
    ArrayList<BillAc> arrayList = new ArrayList<>();
    Activity activity;
    BillAc pr;
    MyViewHolder myViewHolder;
    public double total;
    EditText edtsl, edtgia;

    TextView txtgia;
    TextView txtname;
    TextView txttongtien;

    // Constructor
    public AdapterDuyet(Activity activity, ArrayList<BillAc> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row reuses the holder kept in its tag instead of this new one.
        myViewHolder = new MyViewHolder();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.itemduyet, null);

            myViewHolder.txtNAME = (TextView) convertView.findViewById(R.id.txtduyetname);
            myViewHolder.txtGia = (TextView) convertView.findViewById(R.id.txtduyetgia);
            myViewHolder.txtTongTien = (TextView) convertView.findViewById(R.id.txtduyettongtien);
            myViewHolder.edtSL = (TextView) convertView.findViewById(R.id.txtduyetsl);
            myViewHolder.txtsltext = (TextView) convertView.findViewById(R.id.txtduyetsltxt);
            myViewHolder.x = (TextView) convertView.findViewById(R.id.txtitemx);
            myViewHolder.b = (TextView) convertView.findViewById(R.id.txtbang);

            convertView.setTag(myViewHolder);

        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        pr = arrayList.get(position);
        myViewHolder.txtNAME.setText((position + 1) + ". " + pr.getmNAME());
        String strgia = pr.getmGIA();
        String soluong = pr.getmSL();
        myViewHolder.txtGia.setText(strgia);
        myViewHolder.edtSL.setText(soluong);


        // tinh tong tien
        if (position < arrayList.size() - 2) {
            // A null or blank quantity counts as 0; decimal quantities such as "1.5" are accepted
            // here.
            if (soluong == null || soluong.equals("0.0") || soluong.equals("")) {
                soluong = "0";
            }
            Double tongtien = Double.parseDouble(soluong) * Double.parseDouble(strgia);
            Log.e("Tien", "viewholder= " + tongtien);
            String g = formatDecimal(tongtien) + "";
            myViewHolder.txtsltext.setText(R.string.cai);
            myViewHolder.x.setText("x");
            myViewHolder.b.setText("=");
            // txt tong tien
            myViewHolder.txtTongTien.setText(g + "");
        }else
        {
            myViewHolder.txtsltext.setText("");
            myViewHolder.x.setText("");
            myViewHolder.b.setText("");
            myViewHolder.txtNAME.setText(pr.getmNAME());
            myViewHolder.txtTongTien.setText("");
        }

        return convertView;
    }

    /**
     * Rounds to a whole number with grouping; for example, 37500.0 gives "37,500" in a
     * comma-grouping locale.
     */
    public String formatDecimal(double number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###,###");
        return "" + formatter.format(number);
    }

    public void notifyDataSetChanged(ArrayList<BillAc> arrayList) {
        this.arrayList = arrayList;
        super.notifyDataSetChanged();
    }

    /**
     * Every entry starts with ", ". For example, rows A×2 and B×1 give ", Ten: A. SL: 2, Ten: B.
     * SL: 1", and an empty list gives "".
     */
    public String sumMoney() {

        String mBodyMessageBuy = "";
        for (int i = 0; i < arrayList.size(); i++) {
            BillAc pr = arrayList.get(i);
            mBodyMessageBuy += ", Ten: " + pr.getmNAME() + ". SL: " + pr.getmSL();
        }
        return mBodyMessageBuy;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns 0 for a blank string and otherwise parses the trimmed text as a whole number.
     */
    private long formatPrice(String gia) {
        long gia1 = 0;
        Log.d("stringgia", "gia=" + gia);
        if (!gia.trim().equals("")) {
            Log.d("stringgia", "truowngho2");
            gia1 = Long.parseLong(gia.trim());
        }
        return gia1;
    }


    private void onTextChagerEdit(EditText edtsl, EditText edtgia, TextView txttongtien) {

    }

    /**
     * Cached in each row view's tag so a recycled row skips the findViewById lookups.
     */
    private class MyViewHolder {
        TextView txtNAME, txtGia, txtsl, txtsltext, x, b;
        TextView edtSL;

        TextView txtTongTien;

    }

}
