/*
 * Backs the editable bill list: each row shows a numbered product name, a price, a quantity and a
 * line total, and taps on the price or quantity open a dialog for editing them. Each keystroke in
 * that dialog writes the bill line back through ProcceserDataSql, puts the line back into the
 * list, refreshes the rows and sends a message with arg1 = 1 to the handler. The delete button
 * follows the same path: it removes the bill row, resets the product, drops the row from the list
 * and sends the same signal. Other methods build the order text and invoice text from the store
 * details saved in the "memberinfor" preferences, and tongTien adds up the line totals.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterBill extends BaseAdapter {
   /**
    * Rows are looked up in this list by position. Deletes and dialog edits change it in place, and
    * notifyDataSetChanged(ArrayList) replaces it outright.
    */
   ArrayList<BillAc> arrayList = new ArrayList<>();
    ProcceserDataSql procceserDataSql;
    Activity activity;
    MyViewHolder myViewHolder;
    /**
     * Holds the row bound most recently by getView and is overwritten on every bind, so the click
     * listeners read the list by position instead of using this field.
     */
    BillAc pr;
   public double total;
    /**
     * The dialog and its views are replaced on each showdilog call, and the watchers read
     * whichever views were set last.
     */
    Dialog mdDialog;
    EditText edtsl, edtgia;
    TextView txtname, txtgia, txttongtien;
    /**
     * Only the three-argument constructor sets this. The delete button and both dialog watchers
     * call obtainMessage on it, so they need an adapter built that way.
     */
    Handler myhandler;

    public AdapterBill(Activity activity, ArrayList<BillAc> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        procceserDataSql = new ProcceserDataSql(activity);
    }

    public AdapterBill(Activity activity, ArrayList<BillAc> arrayList, Handler myhandler) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.myhandler = myhandler;
        procceserDataSql = new ProcceserDataSql(activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer position, not the BillAc, so callers that want the item must index
        // arrayList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is filled only when a row is inflated; a recycled row reuses the holder
        // stored in its tag.
        myViewHolder = new MyViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.itembill, null);
            myViewHolder.txtNAME = (TextView) convertView.findViewById(R.id.txtbillname);
            myViewHolder.txtGia = (TextView) convertView.findViewById(R.id.txtbillgia);
            myViewHolder.txtTongTien = (TextView) convertView.findViewById(R.id.txttongtien);
            myViewHolder.edtSL = (TextView) convertView.findViewById(R.id.edtbillsl);
            myViewHolder.btnBUYANDDEL = (ImageButton) convertView.findViewById(R.id.btnbilldel);
            myViewHolder.lnitem = (LinearLayout) convertView.findViewById(R.id.lnbillac);

            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        pr = arrayList.get(position);

        // Numbering is 1-based, so position 0 shows as "1. name".
        myViewHolder.txtNAME.setText((position + 1) + ". " + pr.getmNAME());

        // checkNumber turns a null, "null" or blank price into "0", so the total below always has
        // a price to parse.
        String strgia = checkNumber(pr.getmGIA());
        Log.d("giaShow", "gia = " + strgia);
        String soluong = pr.getmSL();
        myViewHolder.txtGia.setText(strgia);

        // A blank quantity is shown as "0".
        if (soluong.trim().equals("")) {
            soluong = "0";
        }

        myViewHolder.edtSL.setText(soluong);
        // Integer.parseInt accepts only whole numbers, so "0.0" is turned into "0" before the
        // multiplication.
        if (soluong == null) {
            soluong = "0";
        } else if (soluong.equals("0.0")) {
            soluong = "0";
        } else if (soluong.equals("")) {
            soluong = "0";
        }
        // For example, quantity "3" and price "15000" give 45000.0, which formatDecimal shows as
        // "45,000".
        double tongtien = Integer.parseInt(soluong) * (Double.parseDouble(strgia));
        Log.e("Tien", "viewholder= " + tongtien);
        String g = "" + formatDecimal(Double.parseDouble("" + tongtien));
        myViewHolder.txtTongTien.setText("" + g);


        // position is fixed when the row is bound. After a delete, notifyDataSetChanged binds the
        // rows again, so the listeners pick up the shifted positions.
        myViewHolder.edtSL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdilog(1, position);
            }
        });
        myViewHolder.txtGia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdilog(0, position);
            }
        });


        myViewHolder.btnBUYANDDEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database changes come first and the list change second. The bill line is
                // deleted by its product id, and then that product is loaded by the trimmed id.
                BillAc billAc = arrayList.get(position);
                //xóa item bill
                Log.d("deletePosition", "1= " + position);
                String id = billAc.getmIDPRODUCT();
                procceserDataSql.deleteItemBill(id);
                //đặt lại trạng thái mặt hàng về 0
                Product pr = procceserDataSql.getArrayProductWithIDPRODUCT(id.trim());
                // Resetting the state to "0" and the quantity to 1 puts the product back to its
                // starting values once it leaves the bill.
                pr.setmSTT("0");
                pr.setmSL(1);
                Log.d("deletebill", "udate= " + pr.getmID());
                procceserDataSql.updateProduct(pr);

                Log.d("deletePosition", "2= " + position);
                // The row is removed only after the database has been updated. The list is then
                // refreshed, and the handler gets arg1 = 1.
                arrayList.remove(position);
                notifyDataSetChanged();
                Message message = myhandler.obtainMessage();
                message.arg1 = 1;
                myhandler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * The pattern keeps no fraction digits. DecimalFormat rounds half-even and groups digits with
     * the default locale's separator, so 1234567.5 becomes "1,234,568" in an English locale.
     */
    public String formatDecimal(Double number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###,###,###");
        return "" + formatter.format(number);
    }

    public double getTotalMoney() {
        return total;
    }

    /**
     * Replaces the backing list before refreshing, so later deletes and edits act on the new list.
     */
    public void notifyDataSetChanged(ArrayList<BillAc> billdsa) {
        this.arrayList = billdsa;
        super.notifyDataSetChanged();
    }

    /**
     * Gives 0 when the quantity is blank or "null", or when the price is null or "null". Otherwise
     * it parses the trimmed quantity as an int and the price as a double, so "2" and "15000" give
     * 30000.0.
     */
    private double sumMoney(String sl, String gia) {
        int nsl = 0;
        double ngia = 0;
        double sum = 0;
        Log.d("gianullpoint", "gia= " + gia + " sl= " + sl);
        if (sl.equals("") || sl.equals(null) || sl.equals("null")) {

        } else if (gia != null && gia != "" && !gia.equals("null")) {
            sl = sl.toString().trim();
            if (sl.equals("0.0")) {
                sl = "0";
            }
            nsl = Integer.parseInt(sl);
            ngia = Double.parseDouble(gia.toString().trim());
            sum = (nsl * ngia);
            Log.d("money", "sum= " + sum + " nsl= " + nsl + " ngia " + ngia);
        }


        return sum;
    }

    /**
     * Returns "0" for null, "null" or blank input. Any other text is returned untrimmed, so " 12 "
     * stays " 12 ".
     */
    public String checkNumber(String so) {
        Log.d("tuvaichay", "so= " + so);
        String so1 = "0";
        if (so != null && !so.trim().equals("null")) {

            if (!so.trim().equals("")) {
                if (!so.trim().equals(null)) {
                    so1 = "" + so;
                }
            }
        }
        return so1;
    }

    /**
     * Adds up quantity times price over all rows, and an empty list gives 0. For example, 2 ×
     * 10000 plus 1 × 5000 gives 25000.0.
     */
    public double tongTien() {
        BillAc billAc;
        double m = 0;
        if (arrayList.size() > 0) {

            for (int i = 0; i < arrayList.size(); i++) {
                billAc = arrayList.get(i);
                m = m + sumMoney(checkNumber(billAc.getmSL()), checkNumber(billAc.getmGIA()));

            }


        }

        return m;
    }

    /**
     * Builds the order text from the store name, phone and address under the keys "tench", "sdt"
     * and "diachi", using fixed defaults when a key is missing. It then adds each row's name and
     * raw quantity, without prices.
     */
    public String sumMoney() {
        SharedPreferences sharedPrefers = activity.getSharedPreferences("memberinfor", activity.MODE_PRIVATE);
        String tencuhang, sdt, diachi;
        tencuhang = sharedPrefers.getString("tench", "no name");
        sdt = sharedPrefers.getString("sdt", "no phoneNumber");
        diachi = sharedPrefers.getString("diachi", "no address");
        String mBodyMessageBuy = "Tên CH: " + tencuhang + " " +
                "\n ĐT: " + sdt +
                "\n Địa chỉ: " + diachi +
                " \n " +
                " \n Đặt Hàng:";
        String note = "";
        BillAc pr;
        for (int i = 0; i < arrayList.size(); i++) {
            pr = arrayList.get(i);
            note = "\n Tên: " + pr.getmNAME() + "\n  "
                    + "Sl: " + pr.getmSL();
            mBodyMessageBuy = mBodyMessageBuy + note;
        }

        return mBodyMessageBuy;


    }
    /**
     * Invoice text with a timestamp and per-line totals; unlike getView, quantity is parsed as a
     * double, and a blank or null price or quantity counts as 0.
     */
    public String sumMoneyDuyet() {
        SharedPreferences sharedPrefers = activity.getSharedPreferences("memberinfor", activity.MODE_PRIVATE);
        String tencuhang, sdt, diachi;
        tencuhang = sharedPrefers.getString("tench", "no name");
        sdt = sharedPrefers.getString("sdt", "no phoneNumber");
        diachi = sharedPrefers.getString("diachi", "no address");
        String mBodyMessageBuy = "Tên CH: " + tencuhang + " " +
                "\n ĐT: " + sdt +
                "\n Địa chỉ: " + diachi +
                " \n " +
                " \n Hóa Đơn:\n Ngày: "+getCurrentTimeStamp()+"\n";
        String note = "";
        BillAc pr;
        for (int i = 0; i < arrayList.size(); i++) {
            pr = arrayList.get(i);
            Double sl=Double.parseDouble(checkNumber(pr.getmSL()));
            Double gia=Double.parseDouble(checkNumber(pr.getmGIA()));
            Double tongtien=sl*gia;
            Log.d("TongtienError", "sumMoneyDuyet= "+pr.getmTongTien());
            note = "("+(i+1)+"). Tên: " + pr.getmNAME() + "\n   "
                    + "SL: " + pr.getmSL() + "\n   Giá: "+formatDecimal(gia)+"\n   Tổng tiền:"+formatDecimal(tongtien)+" \n \n";
            mBodyMessageBuy = mBodyMessageBuy + note;
        }

        return mBodyMessageBuy;


    }

    /**
     * Formats the device's current local time as "yyyy-MM-dd HH:mm:ss", with a new formatter on
     * each call.
     */
    private static String getCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);

        return strDate;
    }

    @Override
    public void notifyDataSetChanged() {


        super.notifyDataSetChanged();
    }

    /**
     * type 1 puts the focus and soft keyboard on the quantity field, and any other value puts them
     * on the price field. Each call creates a new Dialog and attaches new watchers to its fields.
     */
    private void showdilog(int type, final int pos) {
        final BillAc billAc = arrayList.get(pos);
        mdDialog = new Dialog(activity);
        mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdDialog.setContentView(R.layout.dialogsl);
        txtname = (TextView) mdDialog.findViewById(R.id.txtdl_billname);
        edtsl = (EditText) mdDialog.findViewById(R.id.edtdl_billsl);
        edtgia = (EditText) mdDialog.findViewById(R.id.edtdl_billgia);
        txttongtien = (TextView) mdDialog.findViewById(R.id.txtdl_tongtien);
        if (type == 1) {
            edtsl.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtsl, InputMethodManager.SHOW_IMPLICIT);
        } else {
            edtgia.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtgia, InputMethodManager.SHOW_IMPLICIT);
        }

        txtname.setText(billAc.getmNAME());

        // Shows the stored price text as it is, so a null price appears as "null".
        edtgia.setText("" + billAc.getmGIA());
        String sl = billAc.getmSL().trim().toString();
        if (sl.equals("")) {
            sl = "0";
        }
        edtsl.setText(sl);
        // Shows the saved total as it is. The watchers below save it already formatted, such as
        // "45,000".
        String tong = billAc.getmTongTien();
        Log.d("Tien", "dialog= " + tong);
        txttongtien.setText("" + tong);

        // Every change to the quantity text triggers a new total, a database update, a list
        // refresh and a handler message, which means one database write per keystroke.
        edtsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String gia = edtgia.getText().toString().trim();
                // partial input such as "-" or "." counts as 0
                if (gia.matches("-?\\.?")) {
                    gia = "0";
                }
                Log.d("money", "tien gia= " + gia);
                double tien = sumMoney(String.valueOf(s.toString().trim()), gia);
                txttongtien.setText("" + formatDecimal(Double.parseDouble("" + tien)));
                // Stores the quantity text exactly as typed, without trimming it.
                billAc.setmSL(String.valueOf(s));
                billAc.setmGIA("" + gia);
                // Stores the formatted total, as the price watcher does.
                billAc.setmTongTien("" + formatDecimal(Double.parseDouble("" + tien)));
                Log.e("Tien", "sl= " + tien);
                procceserDataSql.updateItemBill(billAc);
                // Puts the same edited object back at pos, so the row keeps its place in the list.
                arrayList.remove(pos);
                arrayList.add(pos, billAc);
                notifyDataSetChanged();

                // Sends the same arg1 = 1 signal as the delete button.
                Message message = myhandler.obtainMessage();
                message.arg1 = 1;
                myhandler.sendMessage(message);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtgia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the quantity watcher, but takes the price from the typed text and the
                // quantity from the other field.
                String gia = String.valueOf(s.toString().trim());
                if (gia.matches("-?\\.?")) {
                    gia = "0";
                }
                // An empty quantity field gives a total of 0 through sumMoney's first branch.
                double tien = sumMoney((edtsl.getText().toString().trim()), gia);
                Log.d("money", "tien formart=  " + formatDecimal(Double.parseDouble("" + tien)) + " gia= " + gia);
                txttongtien.setText("" + formatDecimal(Double.parseDouble("" + tien)));

                // Unlike the quantity watcher, this stores the trimmed quantity text.
                billAc.setmSL(edtsl.getText().toString().trim());
                billAc.setmGIA("" + gia);
                Log.e("Tien", "gia= " + tien);
                billAc.setmTongTien("" + formatDecimal(Double.parseDouble("" + tien)));
                procceserDataSql.updateItemBill(billAc);
                arrayList.remove(pos);
                arrayList.add(pos, billAc);
                notifyDataSetChanged();

                Message message = myhandler.obtainMessage();
                message.arg1 = 1;
                myhandler.sendMessage(message);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mdDialog.show();
    }

    private void onTextChagerEdit(EditText edtsl, EditText edtgia, TextView txttongtien) {


    }

    /**
     * Stored as the row view's tag so that recycled rows skip findViewById. edtSL is a TextView
     * that opens the dialog when tapped.
     */
    private class MyViewHolder {
        TextView txtNAME, txtGia, txtTongTien, txtsl, edtSL;

        ImageButton btnBUYANDDEL;
        LinearLayout lnitem;
    }


    private double formatPrice(String gia) {
        double gia1 = 0;
        Log.d("stringgia", "gia=" + gia);
        if (!gia.trim().equals("")) {
            Log.d("stringgia", "truowngho2");

            gia1 = Double.parseDouble(gia.trim());
        }
        return gia1;
    }
}
