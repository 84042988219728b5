/*
 * Shows a read-only review list of bill lines, each with a numbered name, price and quantity.
 * Every row except the last two also shows "x", "=", a unit label and the line total, while the
 * last two rows show only the name, without numbering. sumMoney joins the names and quantities
 * into one line of text.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class AdapterDuyet extends BaseAdapter {
    ArrayList<BillAc> arrayList = new ArrayList<>();
    Activity activity;
    MyViewHolder myViewHolder;
    BillAc pr;
    public double total;
    EditText edtsl, edtgia;
    TextView txtname, txtgia, txttongtien;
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
        // Returns the Integer position, not the BillAc.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        myViewHolder = new MyViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.itemduyet, null);
            myViewHolder.txtNAME = (TextView) convertView.findViewById(R.id.txtduyetname);
            myViewHolder.txtGia = (TextView) convertView.findViewById(R.id.txtduyetgia);
            myViewHolder.txtTongTien = (TextView) convertView.findViewById(R.id.txtduyettongtien);
            myViewHolder.edtSL = (TextView) convertView.findViewById(R.id.txtduyetsl);
            myViewHolder.txtsltext = (TextView) convertView.findViewById(R.id.txtduyetsltxt);
            myViewHolder.x = (TextView) convertView.findViewById(R.id.txtitemx);
            myViewHolder.b =(TextView)convertView.findViewById(R.id.txtbang);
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

        // Only rows before the last two get totals. With 5 rows, positions 0 to 2 show "x", "="
        // and a total, and positions 3 and 4 clear those views.
        if(position<arrayList.size()-2){
            // A null or blank quantity counts as 0; decimal quantities such as "1.0" are accepted.
            if (soluong == null || soluong.equals("0.0") || soluong.equals("")) {
                soluong = "0";
            }
            // formatDecimal rounds the total to a whole number.
            double tongtien = Double.parseDouble(soluong) * Double.parseDouble(strgia);
            Log.e("Tien", "viewholder= " + tongtien);
            String g = "" + formatDecimal(tongtien);

            myViewHolder.txtsltext.setText(R.string.cai);
            myViewHolder.x.setText("x");
            myViewHolder.b.setText("=");
            myViewHolder.txtTongTien.setText("" + g);
        }else {
            // Every view is set in both branches, so a recycled row never keeps the symbols or
            // total from an earlier bind.
            myViewHolder.txtsltext.setText("");
            myViewHolder.x.setText("");
            myViewHolder.b.setText("");
            // Replaces the numbered name set above with the bare name.
            myViewHolder.txtNAME.setText(pr.getmNAME());
            myViewHolder.txtTongTien.setText("");
        }

        return convertView;
    }
    /**
     * The pattern keeps no fraction digits and rounds half-even, with the default locale's
     * grouping separator, so 1234567.6 becomes "1,234,568".
     */
    public String formatDecimal(double number) {
        NumberFormat formatter=new DecimalFormat("###,###,###,###");
        return ""+formatter.format(number);
    }
    /**
     * Replaces the backing list and then refreshes the rows.
     */
    public void notifyDataSetChanged(ArrayList<BillAc> billdsa) {
        this.arrayList = billdsa;
        super.notifyDataSetChanged();
    }
    /**
     * Every entry starts with ", Ten: ", so the result begins with a comma. Two rows give ", Ten:
     * A. SL: 2, Ten: B. SL: 1", and an empty list gives "".
     */
    public String sumMoney() {
        String mBodyMessageBuy = "";
        String note = "";
        BillAc pr;
        for (int i = 0; i < arrayList.size(); i++) {
            pr = arrayList.get(i);
            note = ", Ten: " + pr.getmNAME() + ". SL: " + pr.getmSL();
            mBodyMessageBuy = mBodyMessageBuy + note;
        }
        return mBodyMessageBuy;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void onTextChagerEdit(EditText edtsl, EditText edtgia, TextView txttongtien) {
    }
    private class MyViewHolder {
        TextView txtNAME, txtGia, txtTongTien, txtsl, edtSL,txtsltext,x,b;
    }
    private long formatPrice(String gia) {
        long gia1 = 0;
        Log.d("stringgia", "gia=" + gia);
        if (!gia.trim().equals("")) {
            Log.d("stringgia", "truowngho2");

            gia1 = Long.parseLong(gia.trim());
        }
        return gia1;
    }
}
