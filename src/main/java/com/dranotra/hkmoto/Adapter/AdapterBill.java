/*
 * Shows the rows of the current bill (BillAc) and lets the user edit or remove them. getView fills
 * each row with its name, price, quantity and line total. Tapping the quantity or price opens an
 * edit dialog, and the delete button removes the row. Each edit or delete writes through
 * ProcceserDataSql, updates the shared list, calls notifyDataSetChanged and posts a message with
 * arg1 = 1 on myhandler so the owner can refresh the total, for example with tongTien. The two
 * sumMoney-style builders turn shop details from the "memberinfor" preferences plus the rows into
 * message text.
 */
package com.dranotra.hkmoto.Adapter;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterBill extends BaseAdapter{
    /**
     * The constructors swap this empty list for the caller's list reference, so the removals and
     * replacements made here act on that same list object.
     */
    ArrayList<BillAc> arrayList=new ArrayList<>();
    Activity activity;
    /**
     * Reassigned on every getView call, so it only holds the row bound last; the click listeners
     * look their row up again by position.
     */
    BillAc pr;
    MyViewHolder myViewHolder;
    /**
     * Only the three-argument constructor sets this. The delete button and both dialog watchers
     * post to it.
     */
    Handler myhandler;
    public double total;
    /**
     * These dialog views, with txtname and txttongtien, always point at the dialog opened most
     * recently, because showdilog reassigns them on each call.
     */
    EditText edtsl,edtgia;

    TextView txtgia;
    TextView txtname;
    TextView txttongtien;
    Dialog mdDialog;
    ProcceserDataSql procceserDataSql;
    public AdapterBill(Activity activity, ArrayList<BillAc> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        procceserDataSql=new ProcceserDataSql(activity);
    }
    public AdapterBill(Activity activity, ArrayList<BillAc> arrayList,Handler myhandler) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.myhandler=myhandler;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call, but for a recycled row it is replaced at once by
        // the holder stored in the view's tag.
        myViewHolder=new MyViewHolder();
        if(convertView==null)
        {
            LayoutInflater layoutInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=layoutInflater.inflate(R.layout.itembill,null);

            myViewHolder.txtNAME=(TextView)convertView.findViewById(R.id.txtbillname);
            myViewHolder.txtGia=(TextView)convertView.findViewById(R.id.txtbillgia);
            myViewHolder.txtTongTien=(TextView) convertView.findViewById(R.id.txttongtien);
            myViewHolder.edtSL=(TextView) convertView.findViewById(R.id.edtbillsl);
            myViewHolder.btnBUYANDDEL=(ImageButton)convertView.findViewById(R.id.btnbilldel);
            myViewHolder.lnitem=(LinearLayout)convertView.findViewById(R.id.lnbillac);

            convertView.setTag( myViewHolder);

        }
        else
        {
            myViewHolder=(MyViewHolder) convertView.getTag();
        }

        // Rows are bound by index, so the list must not shrink between getCount and this call.
        pr=arrayList.get(position);
        myViewHolder.txtNAME.setText((position+1)+". "+pr.getmNAME());

        // check gia
        String strgia=checkNumber(pr.getmGIA());
        Log.d("giaShow","gia = "+strgia);
        String soluong=pr.getmSL();

        myViewHolder.txtGia.setText(strgia);
        // A blank quantity is shown as 0 and also used as 0 in the product below.
        if(soluong.trim().equals(""))
        {
            soluong="0";
        }
        myViewHolder.edtSL.setText(soluong);
        // check Null
        if(soluong==null||soluong.equals("0.0")||soluong.equals(""))
        {
            soluong="0";
        }
        // The quantity goes through Integer.parseInt and the price through Double.parseDouble. For
        // example, quantity "3" and price "25000" give 75000.0, which formatDecimal shows as
        // "75,000" in a comma-grouping locale.
        double  tongtien=Integer.parseInt(soluong)
               * Double.parseDouble(strgia);

        Log.e("Tien","viewholder= "+tongtien);
        String g=formatDecimal(Double.parseDouble(tongtien+""));
        // txt tong tien
        myViewHolder.txtTongTien.setText(g+"");
        // show dialog

        myViewHolder.edtSL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showdilog(1,position);
            }
        });
        myViewHolder.txtGia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdilog(0,position);

            }
        });

        myViewHolder.btnBUYANDDEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time picks the row. After any removal,
                // notifyDataSetChanged rebinds every visible row, so each listener is refreshed
                // with its new index.
                BillAc pr=arrayList.get(position); // container Bill ac

                Log.d("deletePosition","1= "+position);
                // The same product id is used twice: it deletes the bill row and, once trimmed,
                // looks up the product so its status can return to "0" and its quantity to 1.
                String id=pr.getmIDPRODUCT();
                // delete from bill
                procceserDataSql.deleteItemBill(id);

                // update stt to 0
                Product pr1=procceserDataSql.getArrayProductWithIDPRODUCT(id.trim());
                pr1.setmSTT("0");
                pr1.setmSL(1);
                Log.d("deletebill","udate= "+pr1.getmID());
                procceserDataSql.updateProduct(pr1);

                Log.d("deletePosition","2= "+position);
                // The database is updated first, then the in-memory row is removed and the list
                // redrawn. Only after that is the handler told to recompute the total, so the
                // total reads the shortened list.
                arrayList.remove(position);
                notifyDataSetChanged();
                // update total money
                Message message=myhandler.obtainMessage();
                message.arg1=1;
                myhandler.sendMessage(message);
            }
        });

        return convertView;
    }
    /**
     * The pattern has grouping but no fraction digits, so values are rounded to whole numbers with
     * DecimalFormat's default HALF_EVEN mode. For example, 1234567.5 becomes "1,234,568" and 2.5
     * becomes "2".
     */
    public String formatDecimal(Double number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###,###,###");
        return "" + formatter.format(number);
    }
    // total money


    public double getTotalMoney()
    {
        return total;
    }
    /**
     * Replaces the backing list reference before redrawing, so later positions index into the new
     * list.
     */
    public void notifyDataSetChanged(ArrayList<BillAc> arrayList)
    {
        this.arrayList=arrayList;
        super.notifyDataSetChanged();
    }
    // quantity * price, 0 when either is missing
    private double sumMoney(String sl,String gia)
    {
        // The quantity must be a whole-number string, apart from "0.0", which is mapped to 0. For
        // example, "2" and "1500.5" give 3001.0.
        Log.d("gianullpoint","gia= "+gia+" sl= "+sl);
        double sum;
        if(!sl.equals("")&&!sl.equals(null)&&!sl.equals("null"))
        {
            if(gia!=null&&gia!=""&&!gia.equals("null"))
            {
                String ssl=sl.toString().trim();
                if(ssl.equals("0.0"))
                {
                    ssl="0";
                }
                int nsl=Integer.parseInt(ssl);
                double ngia=Double.parseDouble(gia.toString().trim());

                sum=(nsl*ngia);
                Log.d("money","sum= "+sum+" nsl= "+nsl+" ngia "+ngia);
            }
            else
            {
                sum=0;
            }
        }
        else
        {
            sum=0;
        }

        return sum;
    }
    // check number
    public String checkNumber(String so)
    {
        Log.d("tuvaichay","so= "+so);
        // Maps null, "null" and blank input to "0". Any other value comes back unchanged and
        // untrimmed, so " 5 " stays " 5 ".
        if(so==null||so.trim().equals("null")||so.trim().equals("")||so.trim().equals(null))
        {
        return  so="0";
        }
        return  so+"";
    }
    /**
     * Cached in each row view's tag so a recycled row skips the findViewById lookups.
     */
    private class MyViewHolder
    {
        TextView txtNAME,txtGia,txtsl;
        ImageButton  btnBUYANDDEL;
        TextView edtSL;
        LinearLayout lnitem;
        TextView txtTongTien;

    }
    /**
     * Adds up the rows' quantity × price, with missing values counted as 0 through checkNumber and
     * sumMoney. An empty list gives 0. Rows (2, 10000) and (1, 5000) give 25000.0.
     */
    public double tongTien()
    {
        double m=0;

        if(arrayList.size()>0)
        {
            for (int i=0;i<arrayList.size();i++)
            {
                BillAc bill=arrayList.get(i);
                String sl= checkNumber(bill.getmSL());
                String gia= checkNumber(bill.getmGIA());
                m=m+sumMoney(sl,gia);
            }
        }
        return  m;
    }

    /**
     * Builds the order text: shop name, phone and address from preferences, falling back to fixed
     * placeholders, then one name and quantity pair per row, with no prices.
     */
    public String sumMoney()
    {
        SharedPreferences sha=activity.getSharedPreferences("memberinfor",activity.MODE_PRIVATE);
       String tencuhang=sha.getString("tench","no name");
       String sdt=sha.getString("sdt","no phoneNumber");
       String diachi=sha.getString("diachi","no address");
        String mBodyMessageBuy="Tên CH: "+tencuhang+" \n"+" ĐT: "+sdt+"\n"+" Địa chỉ: "+diachi+" \n \n Đặt Hàng:";
        for (int i=0;i<arrayList.size();i++)
        {
            BillAc pr=arrayList.get(i);
            mBodyMessageBuy+="\n Tên: "+pr.getmNAME()+ "\n"+"  Sl: "+ pr.getmSL();
        }

        return mBodyMessageBuy;
    }
    /**
     * Like the order message but adds a timestamp and per-row price and total; a blank or null
     * quantity or price counts as 0, as in tongTien.
     */
    public String sumMoneyDuyet()
    {
        SharedPreferences sha=activity.getSharedPreferences("memberinfor",activity.MODE_PRIVATE);
        String tencuhang=sha.getString("tench","no name");
        String sdt=sha.getString("sdt","no phoneNumber");
        String diachi=sha.getString("diachi","no address");
        String mBodyMessageBuy="Tên CH: "+tencuhang+" \n"+" ĐT: "+sdt+"\n"+" Địa chỉ: "+diachi+" \n \n Hóa Đơn:\n Ngày: "+getCurrentTimeStamp()+"\n";
        for (int i=0;i<arrayList.size();i++)
        {
            BillAc pr=arrayList.get(i);
          // Here the quantity is parsed as a double, unlike in getView and sumMoney. For example,
          // quantity "2" and price "12500" give "Tổng tiền:25,000".
          Double sl=Double.parseDouble(checkNumber(pr.getmSL()));
            Double gia=Double.parseDouble(checkNumber(pr.getmGIA()));
            Double tongtien=sl*gia;

            // The stored mTongTien is only logged; the printed total is recomputed from quantity
            // and price.
            Log.d("TongtienError","sumMoneyDuyet= " +pr.getmTongTien());
            mBodyMessageBuy+="("+(i+1)+"). Tên: "+pr.getmNAME()+ "\n"+ "   SL: "+ pr.getmSL()+"\n"+"   Giá: "+
                    formatDecimal(gia)+"\n"+"   Tổng tiền:"+formatDecimal(tongtien)+" \n \n";
        }

        return mBodyMessageBuy;
    }
    // get time
    private static String getCurrentTimeStamp(){
        // Uses the device's local time zone in 24-hour form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now=new Date();
        String strDate = dateFormat.format(now);
        return strDate;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }
    /**
     * Builds a new dialog on every call for the row at pos; n == 1 focuses the quantity field and
     * any other value focuses the price field. The total shown at first is the row's stored
     * mTongTien text, not a recomputed value.
     */
    private void showdilog(int n,final int pos)
    {
       final BillAc p=arrayList.get(pos); // container Bill ac
    mdDialog=new Dialog(activity);
    mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdDialog.setContentView(R.layout.dialogsl);

     txtname=(TextView)mdDialog.findViewById(R.id.txtdl_billname);
     edtsl=(EditText)mdDialog.findViewById(R.id.edtdl_billsl);
     edtgia=(EditText)mdDialog.findViewById(R.id.edtdl_billgia);
     txttongtien=(TextView)mdDialog.findViewById(R.id.txtdl_tongtien);

        if(n==1)
        {
            edtsl.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtsl, InputMethodManager.SHOW_IMPLICIT);
        }
        else
        {
            edtgia.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtgia, InputMethodManager.SHOW_IMPLICIT);
        }
        txtname.setText(p.getmNAME());
        edtgia.setText(p.getmGIA()+"");
        // The quantity is trimmed before the blank check, so whitespace-only input also shows as
        // 0.
        String a=p.getmSL().trim().toString();
        if(a.equals(""))
        {
            a="0";
        }
        edtsl.setText(a);
        String tong=p.getmTongTien();
        Log.d("Tien","dialog= " +tong);
        txttongtien.setText(tong+"");



        // textwatcher sl
    edtsl.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

                String gia= edtgia.getText().toString().trim();
            // The regex matches "", "-", "." and "-.", the states seen partway through typing a
            // number. The price is treated as 0 in those cases so parsing does not fail.
            if(gia.matches("-?\\.?"))
            {
                gia="0";
            }
            Log.d("money","tien gia= "+gia);
            // An empty quantity makes sumMoney return 0 through its blank check, so clearing the
            // field shows a total of 0.
            double tien=sumMoney(String.valueOf(s.toString().trim()),gia);
            txttongtien.setText(formatDecimal(Double.parseDouble(tien+""))+"");
            // The quantity is stored exactly as typed, untrimmed, while the price watcher stores
            // it trimmed.
            p.setmSL(String.valueOf(s));
            p.setmGIA(gia+"");
            p.setmTongTien(formatDecimal(Double.parseDouble(tien+"")));
                Log.e("Tien","sl= "+tien);

            // update  Bill ac
            procceserDataSql.updateItemBill(p);
            // The row is removed and added again at the same index, so the list order is kept.
            arrayList.remove(pos);
            arrayList.add(pos,p);
            notifyDataSetChanged();



            // update to total money
            Message message=myhandler.obtainMessage();
            message.arg1=1;
            myhandler.sendMessage(message);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });
    // textwatcher gia

        edtgia.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Mirrors the quantity watcher but reacts to price edits, reading the current quantity
            // from the dialog's quantity field.
            String gia=String.valueOf(s.toString().trim());
            if(gia.matches("-?\\.?"))
            {
                gia="0";
            }
            double tien=sumMoney(edtsl.getText().toString().trim(),gia);
            Log.d("money","tien formart=  "+formatDecimal(Double.parseDouble(tien+""))+" gia= "+gia);
            txttongtien.setText(formatDecimal(Double.parseDouble(tien+""))+"");

            // update bill item
            p.setmSL(edtsl.getText().toString().trim());
            p.setmGIA(gia+"");
            Log.e("Tien","gia= "+tien);
            p.setmTongTien(formatDecimal(Double.parseDouble(tien+"")));
            // update  Bill ac
             procceserDataSql.updateItemBill(p);
            arrayList.remove(pos);
            arrayList.add(pos,p);
            notifyDataSetChanged();
            // update to total money
            Message message=myhandler.obtainMessage();
            message.arg1=1;
            myhandler.sendMessage(message);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });

     mdDialog.show();

    }
    /**
     * Returns 0 for a blank string and otherwise parses the trimmed text as a double.
     */
    private double formatPrice(String gia)
    {
        double gia1=0;
        Log.d("stringgia","gia="+gia);
        if(!gia.trim().equals(""))
        {   Log.d("stringgia","truowngho2");
            gia1=Double.parseDouble(gia.trim());
        }
        return gia1;
    }
    private void onTextChagerEdit(EditText edtsl,EditText edtgia,TextView txttongtien)
    {

    }
}
