/*
 * Shows the current bill, read from the database through ProcceserDataSql, and keeps two totals on
 * screen: the goods subtotal and that subtotal plus the service fee typed by the user. Totals are
 * recomputed in onResume, on each keystroke in the fee field, and when AdapterBill posts a message
 * with arg1 equal to 1 to myhandler. The buy button builds an order text and opens a send dialog;
 * sending that order by SMS or email then clears the bill. The approve button opens a dialog
 * listing the rows plus fee and total lines, then a second send dialog for that invoice text. Both
 * send dialogs share mdDialog and route their button clicks back to onClick.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotra.hkmoto.Adapter.AdapterBill;
import com.dranotra.hkmoto.Adapter.AdapterDuyet;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityHoaDon extends Activity implements View.OnClickListener{
    ListView billlistview;
    /**
     * btnsendSMS and btnSendEmail are reassigned each time a send dialog is built, so they point
     * at the buttons of the dialog shown last.
     */
    ImageButton btndathang,bntnewbill,btnduyet,btnsendSMS,btnSendEmail;
    TextView txttienhang,txttongtieng,title;
    EditText edtdichvu;
    ProcceserDataSql procceserDataSql;
    /**
     * mdDialog holds whichever send dialog was created last; onClick and sendEmail dismiss it, so
     * those paths rely on a send dialog having been built first.
     */
    Dialog mdialogHoaDon,mdDialog;
    ArrayList<BillAc> arrbill;
    AdapterBill adapterHoadon;
    ListView listView;
    LinearLayout L1;
    Handler myhandler;
    AdapterDuyet adapterDuyet;
    /**
     * Order text, set from AdapterBill.sumMoney when the buy button is pressed and reset by
     * deleteBill.
     */
    String mBodyMessageBuy="";
    /**
     * Invoice text, built in showhoadon from the approved rows plus fee and total lines.
     */
    String mBodyMessageBuyLuu="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoadon);

        Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");

        procceserDataSql=new ProcceserDataSql(this);
        billlistview=(ListView)findViewById(R.id.lvbill);
        txttienhang=(TextView)findViewById(R.id.txthoadontienhang);
        txttongtieng=(TextView)findViewById(R.id.txthoadontontien);
        edtdichvu=(EditText)findViewById(R.id.edthoadonpdv);
        btndathang=(ImageButton)findViewById(R.id.btnbillbuy);
        bntnewbill=(ImageButton)findViewById(R.id.imanewhoadon);
        btnduyet=(ImageButton)findViewById(R.id.btnbillduyet);
        title=(TextView)findViewById(R.id.titlehoadon);
        title.setTypeface(mycutype4);

        // The send dialogs' buttons get this same listener when the dialogs are built, which is
        // why onClick also switches over their ids.
        btndathang.setOnClickListener(this);
        bntnewbill.setOnClickListener(this);
        btnduyet.setOnClickListener(this);

        // Any change to the fee text recomputes the totals, including the setText("0") done in
        // deleteBill.
        edtdichvu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showtien();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handed to AdapterBill in onResume. A message whose arg1 is 1 recomputes the totals and
        // any other value is only logged; returning false lets the Handler's own handleMessage run
        // as well.
        myhandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.d("handlerll","msg.arg1 = "+ msg.arg1);
                if(msg.arg1==1) showtien();


                return false;
            }
        });



    }

    /**
     * Recomputes both totals from the current bill rows and the service fee field. An empty fee,
     * or a lone "-" or "." while typing, leaves the total equal to the goods amount; for example,
     * goods 250000 plus fee "30000" gives 280000.
     */
    private void showtien() {
        // adapterHoadon is first assigned in onResume, which computes the totals itself; text
        // restored into the fee field before that has nothing to add up yet.
        if(adapterHoadon==null) return;
        double tienhang=adapterHoadon.tongTien();
        Log.d("handlerll","Tong tien = "+ tienhang);
        double tongtien;
        String pdv=edtdichvu.getText().toString().trim();
        if(pdv.matches("-?\\.?")){
            tongtien=tienhang;
        }else{
            tongtien=tienhang+Float.parseFloat(pdv);
        }
        // Both labels go through formatDecimal, so fractions of the fee are rounded away on
        // screen.
        txttienhang.setText(""+ formatDecimal(tienhang));
        txttongtieng.setText(""+ formatDecimal(tongtien));
    }




    /**
     * Reloads the bill rows every time the activity comes to the front and replaces the adapter,
     * then repeats the showtien arithmetic inline. For example, rows worth 250000 and a fee field
     * holding "0" show 250,000 for both labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        arrbill=procceserDataSql.getallBillAc();
        Log.d("sizearrbill","= "+ arrbill.size());

        adapterHoadon=new AdapterBill(this,arrbill,myhandler);
        billlistview.setAdapter(adapterHoadon);
        double tienhang=adapterHoadon.tongTien();
        double tongtien;
        String pdv=edtdichvu.getText().toString().trim();
        if(pdv.matches("-?\\.?")){
            tongtien=tienhang;
        }else{
            tongtien=tienhang+Float.parseFloat(pdv);
        }
        txttienhang.setText(""+ formatDecimal(tienhang));
        txttongtieng.setText(""+ formatDecimal(tongtien));
    }
    /**
     * The pattern has no fraction digits, so the value is rounded with DecimalFormat's default
     * half-even mode and grouped in threes with the default locale's separator; 1234567.5 becomes
     * "1,234,568" in an English locale.
     */
    public String formatDecimal(double number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }

    @Override
    public void onClick(View v) {
        // Ids come from the activity layout and from both send dialogs.
        switch (v.getId()){
            case R.id.btnbillbuy :
                mBodyMessageBuy=adapterHoadon.sumMoney();
                showDialogGuiSmsAndEmail();
                break;
            // Type 1 keeps the preset recipient. The bill is cleared as soon as the message app is
            // launched, without waiting for the message to be sent.
            case R.id.btnbillsms:
                sendSMS(mBodyMessageBuy,1);
                mdDialog.dismiss();
                deleteBill();
                Toast.makeText(this, "Send Message...", Toast.LENGTH_SHORT).show();
                break;
            // sendEmail already dismisses the dialog once the chooser starts; the bill is cleared
            // right after the call returns.
            case R.id.btnbillemail:
                sendEmail(mBodyMessageBuy,"Đặt Hàng");
                mdDialog.dismiss();
                deleteBill();
                break;

            // Same fee rule as showtien; the fee is parsed as a float and added to the subtotal
            // before both are passed on.
            case R.id.btnbillduyet:
                Double tienhang=adapterHoadon.tongTien();
                String pdv=edtdichvu.getText().toString().trim();
                Double tongtien;
                if(pdv.matches("-?\\.?")){
                    tongtien=tienhang;
                }else{
                    tongtien=tienhang+Float.parseFloat(pdv);
                }
                showhoadon(pdv,tienhang,tongtien);
                break;
            // Invoice sends use type 2 and leave the bill rows in place.
            case R.id.btnbillsmsduyet:
                sendSMS(mBodyMessageBuyLuu,2);
                mdDialog.dismiss();
                Toast.makeText(this, "Send Message...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnbillemailduyet:
                sendEmail(mBodyMessageBuyLuu,"Hóa Đơn");
                break;
            // Starts a new bill by discarding every current row.
            case R.id.imanewhoadon:
                deleteBill();
                break;

            default:
                break;
        }
    }


    /**
     * Reads a fresh row list rather than reusing arrbill, so the two summary entries appended here
     * never reach the bill adapter. The appended BillAc objects carry only a name, for example
     * "Tiền công: 30,000" and "Tổng tiền: 280,000" for a fee of 30000 on goods of 250000.
     */
    private void showhoadon(String dv, double tienghang, double tongtien) {
        ArrayList<BillAc> arrlist=procceserDataSql.getallBillAc();
        mdialogHoaDon=new Dialog(this);
        mdialogHoaDon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialogHoaDon.setContentView(R.layout.dialogduyet);
        // An empty service fee field, or a lone "-" or ".", counts as zero
        double tiencong = dv.matches("-?\\.?") ? 0 : Double.parseDouble(dv);
        BillAc billAc1=new BillAc();

        billAc1.setmNAME("Tiền công: "+ formatDecimal(tiencong));
        arrlist.add(billAc1);

        BillAc billAc2=new BillAc();

        billAc2.setmNAME("Tổng tiền: "+ formatDecimal(tongtien));
        arrlist.add(billAc2);
        // The invoice text is the adapter's approval summary followed by the same fee and total
        // lines that are shown in the dialog.
        mBodyMessageBuyLuu=adapterHoadon.sumMoneyDuyet()+"\n Tiền công: "
                + formatDecimal(tiencong) + "\n Tổng tiền: " + formatDecimal(tongtien);

        listView=(ListView)mdialogHoaDon.findViewById(R.id.listduyet);
        Button btnduyet=(Button)mdialogHoaDon.findViewById(R.id.btnduyet);
        final TextView datetime=(TextView)mdialogHoaDon.findViewById(R.id.duyetdate);
        L1 = (LinearLayout)mdialogHoaDon.findViewById(R.id.dilogsc);

        adapterDuyet=new AdapterDuyet(this,arrlist);
        listView.setAdapter(adapterDuyet);
        datetime.setText(getCurrentTimeStamp());

        // Opens the invoice send dialog first, then closes this one.
        btnduyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogGuiSmsAndEmailDuyet();

                mdialogHoaDon.dismiss();
            }
        });
        mdialogHoaDon.show();
    }
    /**
     * ACTION_VIEW with the SMS mime type opens a message composer filled from the "address" and
     * "sms_body" extras; the user still sends the message there.
     */
    private void sendSMS(String message,int type) {
        String sdt="0900000000";
        // Invoices (type 2) are sent without a preset recipient
        if(type==2){ sdt="";}
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", sdt);
        sendIntent.putExtra("sms_body", message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);

    }

    /**
     * Only the order subject "Đặt Hàng" gets a preset recipient; any other subject leaves the
     * recipient empty for the user to fill in.
     */
    protected void sendEmail(String message,String tit) {
        String ema="orders@shop.example";
        if(!tit.equals("Đặt Hàng")){
            ema="";
        }
        Log.d("sendemail","tit= "+tit+ " ema= "+ema);
        String[] TO = {ema};
        String[] CC = {"cc@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, tit);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            // The chooser lets the user pick a mail app; the send dialog is closed only when the
            // chooser starts without throwing.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            if(mdDialog.isShowing()) mdDialog.dismiss();

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns silently when CALL_PHONE has not been granted; it does not request the permission.
     */
    private void CallCustomter() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0900000000"));

        if (ActivityCompat.checkSelfPermission(ActivityHoaDon.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);

    }
    /**
     * Requires onResume to have run, since arrbill and adapterHoadon are used unguarded. Setting
     * the fee field first fires the watcher, which recomputes totals from the still-filled
     * adapter; the two label writes after it overwrite those values with "0.0".
     */
    public void deleteBill()
    {
        if(mBodyMessageBuy!=null){mBodyMessageBuy="";}
        if(edtdichvu!=null){edtdichvu.setText("0");}

        if(txttongtieng!=null){txttongtieng.setText("0.0");}
        if(txttienhang!=null){txttienhang.setText("0.0");}

        for (int i = 0; i <arrbill.size(); i++) {
            BillAc billAc= arrbill.get(i);
            String id=billAc.getmIDPRODUCT();
           // Each bill row is deleted from storage and its product's mSTT is reset to "0".
           procceserDataSql.deleteItemBill(id);
            Product pr = procceserDataSql.getArrayProductWithIDPRODUCT(id.trim());
            pr.setmSTT("0");
            procceserDataSql.updateProduct(pr);
        }
        // arrbill is the list passed to AdapterBill in onResume, so clearing it and notifying asks
        // the list view to redraw.
        arrbill.clear();
        adapterHoadon.notifyDataSetChanged();
    }

    /**
     * Linear search that compares the trimmed id with each trimmed entry; an empty list gives
     * false.
     */
    private boolean findid(String id, ArrayList<String> arrayList) {
        for (int i = 0; i <arrayList.size(); i++) {
            if(id.trim().equals(arrayList.get(i).trim())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Key events are only logged; default handling still decides the return value.
        Log.d("keyup","keyup = "+  event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("keyup","keydown = "+  keyCode);
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Uses the device's default time zone and a 24-hour clock, producing a 19-character text.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date now = new Date();
        String strDate = sdf.format(now);

        return strDate;
    }

    /**
     * listView is the list inside the invoice dialog, so showhoadon must have run first. The
     * returned bitmap is the root view's drawing cache.
     */
    public Bitmap takeScreenshot() {
        View rootView = listView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes a PNG under external storage; PNG is lossless, so the quality argument has no effect.
     * Failures are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/vmgame//screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    /**
     * Renders every invoice row, not just the visible ones: each row is measured at the list's
     * exact width with unbounded height, drawn to its own cache and stacked. Rows of 60, 80 and 60
     * px give a 200 px tall image with rows drawn at y 0, 60 and 140. With no rows the total
     * height is 0, and createBitmap rejects a zero height with IllegalArgumentException.
     */
    public Bitmap getWholeListViewItemsToBitmap() {


        int itemscount = adapterDuyet.getCount();
        int allitemsheight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();

        for (int i = 0; i < itemscount; i++) {

            View childView = adapterDuyet.getView(i, null, listView);
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bmps.add(childView.getDrawingCache());
            allitemsheight += childView.getMeasuredHeight();
        }

        // ARGB_4444 stores two bytes per pixel.
        Bitmap bigbitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allitemsheight, Bitmap.Config.ARGB_4444);
        Canvas bigcanvas = new Canvas(bigbitmap);

        Paint paint = new Paint();
        int iHeight = 0;

        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();

            // Each row bitmap is recycled once it has been copied onto the big canvas.
            bmp.recycle();
            bmp = null;
        }

        return bigbitmap;
    }

    /**
     * Order send dialog; its two buttons reach onClick through the btnbillsms and btnbillemail
     * cases.
     */
    private void showDialogGuiSmsAndEmail() {
        mdDialog = new Dialog(this);
        mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdDialog.setContentView(R.layout.dialogby);

        btnsendSMS = (ImageButton) mdDialog.findViewById(R.id.btnbillsms);
        btnSendEmail = (ImageButton) mdDialog.findViewById(R.id.btnbillemail);
        btnsendSMS.setOnClickListener(this);
        btnSendEmail.setOnClickListener(this);

        mdDialog.show();
    }
    /**
     * Invoice send dialog; its buttons reach onClick through the btnbillsmsduyet and
     * btnbillemailduyet cases, which leave the bill rows in place.
     */
    private void showDialogGuiSmsAndEmailDuyet() {
        mdDialog = new Dialog(this);
        mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdDialog.setContentView(R.layout.dialogbyduyet);

        btnsendSMS = (ImageButton) mdDialog.findViewById(R.id.btnbillsmsduyet);
        btnSendEmail = (ImageButton) mdDialog.findViewById(R.id.btnbillemailduyet);
        btnsendSMS.setOnClickListener(this);
        btnSendEmail.setOnClickListener(this);

        mdDialog.show();
    }

}
