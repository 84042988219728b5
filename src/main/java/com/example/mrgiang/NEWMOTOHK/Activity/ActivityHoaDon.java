/*
 * Shows the bill entries stored through ProcceserDataSql and keeps two totals up to date: the
 * goods total from AdapterBill, and that sum plus the amount typed in edtdichvu. onResume reloads
 * the list and builds a new adapter each time. showtien recomputes the totals on every edit and
 * whenever the adapter posts a message with arg1 == 1 to myhandler. The buy button puts
 * adapterHoadon.sumMoney() into a dialog whose SMS or email button sends it and then clears the
 * bill. The approval button opens a summary dialog that builds mBodyMessageBuyLuu and leads to a
 * second send dialog; that path keeps the bill. Both send dialogs share mdDialog, and onClick
 * dispatches every button by view id.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.Manifest;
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

import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterBill;
import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterDuyet;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.R;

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

public class ActivityHoaDon extends Activity implements View.OnClickListener {
    ImageButton btndathang, bntnewbill, btnduyet, btnSendEmail, btnsendSMS;
    TextView txttongtieng, txttienhang, title;
    EditText edtdichvu;
    ListView billlistview, listView;
    /**
     * mBodyMessageBuy carries the buy text to the buy-dialog buttons; mBodyMessageBuyLuu carries
     * the approval text built in showhoadon to the second dialog's buttons.
     */
    String mBodyMessageBuy = "", mBodyMessageBuyLuu = "";
    AdapterBill adapterHoadon;
    ArrayList<BillAc> arrbill;
    /**
     * mdDialog holds whichever send dialog was opened last, so onClick and sendEmail dismiss that
     * one.
     */
    Dialog mdDialog, mdialogHoaDon;
    /**
     * Passed to AdapterBill so the adapter can ask the activity to recompute the totals.
     */
    Handler myhandler;
    ProcceserDataSql procceserDataSql;
    AdapterDuyet adapterDuyet;
    LinearLayout L1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoadon);
        Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");
        procceserDataSql = new ProcceserDataSql(this);
        billlistview = (ListView) this.findViewById(R.id.lvbill);
        txttienhang = (TextView) this.findViewById(R.id.txthoadontienhang);
        txttongtieng = (TextView) this.findViewById(R.id.txthoadontontien);
        edtdichvu = (EditText) this.findViewById(R.id.edthoadonpdv);
        btndathang = (ImageButton) this.findViewById(R.id.btnbillbuy);
        bntnewbill = (ImageButton) this.findViewById(R.id.imanewhoadon);
        btnduyet = (ImageButton) this.findViewById(R.id.btnbillduyet);
        title = (TextView) this.findViewById(R.id.titlehoadon);
        title.setTypeface(mycutype4);
        btndathang.setOnClickListener(this);
        bntnewbill.setOnClickListener(this);
        btnduyet.setOnClickListener(this);
        // Recomputes the totals on each keystroke in the service-charge field, including edits
        // made by setText in deleteBill.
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
        // Created in onCreate on the main thread, so it runs on the main looper and may touch
        // views; only arg1 == 1 triggers a refresh.
        myhandler = new android.os.Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.d("handlerll", "msg.arg1 = " + msg.arg1);
                if (msg.arg1 == 1) {
                    showtien();
                }
                return false;
            }
        });
    }

    private void showtien() {
        // adapterHoadon is created only in onResume, which then calls this itself; a text change
        // that fires before the first onResume has nothing to add up yet.
        if (adapterHoadon == null) {
            return;
        }
        // Example: goods total 150000 and field "20000" give 170000. formatDecimal then shows
        // "150,000" and "170,000", using the default locale's grouping separator.
        double tienhang = adapterHoadon.tongTien();
        Log.d("handlerll", "Tong tien = " + tienhang);
        String pdv = edtdichvu.getText().toString().trim();
        double tongtien;
        // Partial input such as "-" or "." while typing counts as no charge yet.
        if (pdv.matches("-?\\.?")) {
            tongtien = tienhang;
        } else {
            tongtien = (tienhang + Float.parseFloat(pdv));
        }
        txttienhang.setText("" + formatDecimal(tienhang));
        txttongtieng.setText("" + formatDecimal(tongtien));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the table on every resume, so entries added on other screens appear, and
        // arrbill is the list deleteBill later empties.
        arrbill = procceserDataSql.getallBillAc();
        Log.d("sizearrbill", "= " + arrbill.size());
        adapterHoadon = new AdapterBill(ActivityHoaDon.this, arrbill, myhandler);
        billlistview.setAdapter(adapterHoadon);
        showtien();
    }

    public String formatDecimal(double number) {
        // No fraction digits are kept, and DecimalFormat rounds half-even: 1234567.6 becomes
        // 1,234,568 and 2.5 becomes 2.
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnbillduyet:
                // Same total as showtien computes, taken fresh at the moment of the click rather
                // than from the text views.
                double tienhang = adapterHoadon.tongTien();
                String pdv = edtdichvu.getText().toString().trim();
                double tongtien;
                if (pdv.matches("-?\\.?")) {
                    tongtien = tienhang;
                } else {
                    tongtien = (tienhang + Float.parseFloat(pdv));
                }
                showhoadon(pdv, tienhang, tongtien);
                break;
            case R.id.btnbillbuy:
                // The text is kept in a field because the send buttons in the dialog reach it
                // later through onClick.
                mBodyMessageBuy = adapterHoadon.sumMoney();
                showDialogGuiSmsAndEmail();
                break;
            case R.id.btnbillsms:
                // The message is passed before deleteBill resets mBodyMessageBuy to empty, so this
                // order must be kept.
                sendSMS(mBodyMessageBuy, 1);
                mdDialog.dismiss();
                deleteBill();
                Toast.makeText(this, "Send Message...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnbillemail:
                sendEmail(mBodyMessageBuy, "Đặt Hàng");
                mdDialog.dismiss();
                deleteBill();
                break;
            case R.id.btnbillsmsduyet:
                sendSMS(mBodyMessageBuyLuu, 2);
                mdDialog.dismiss();
                Toast.makeText(this, "Send Message...", Toast.LENGTH_SHORT).show();
                break;
            // This case leaves dismissal to sendEmail, which closes the dialog only once the
            // chooser has started. Unlike the buy path, it does not call deleteBill.
            case R.id.btnbillemailduyet:
                sendEmail(mBodyMessageBuyLuu, "Hóa Đơn");
                break;
            default:
                break;
        }
    }

    private void showhoadon(String dv, double tienghang, double tongtien) {
        // A fresh copy from the database, so adding the two summary rows below leaves arrbill and
        // the main list unchanged.
        final ArrayList<BillAc> arrlist = procceserDataSql.getallBillAc();
        mdialogHoaDon = new Dialog(this);
        mdialogHoaDon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialogHoaDon.setContentView(R.layout.dialogduyet);

        // an empty service charge counts as 0
        String tiencong = formatDecimal(dv.matches("-?\\.?") ? 0 : Double.parseDouble(dv));

        // Summary rows set only the name, so the dialog list ends with the items followed by the
        // service-charge row and the total row.
        BillAc billAc1 = new BillAc();
        billAc1.setmNAME("Tiền công: " + tiencong);
        arrlist.add(billAc1);
        BillAc billAc2 = new BillAc();
        billAc2.setmNAME("Tổng tiền: " + formatDecimal(tongtien));
        arrlist.add(billAc2);

        //tạo chuỗi gửi sms và email
        mBodyMessageBuyLuu = adapterHoadon.sumMoneyDuyet()
                + "\n Tiền công: " + tiencong
                + "\n Tổng tiền: " + formatDecimal(tongtien);

        listView = (ListView) mdialogHoaDon.findViewById(R.id.listduyet);
        Button btnduyet = (Button) mdialogHoaDon.findViewById(R.id.btnduyet);
        TextView datetime = (TextView) mdialogHoaDon.findViewById(R.id.duyetdate);
        L1 = (LinearLayout) mdialogHoaDon.findViewById(R.id.dilogsc);
        adapterDuyet = new AdapterDuyet(ActivityHoaDon.this, arrlist);
        listView.setAdapter(adapterDuyet);
        datetime.setText(getCurrentTimeStamp());
        // The send dialog is opened before this one is dismissed; the two dialogs are separate
        // objects.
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
     * i == 2 (approval path) clears the address. Otherwise the fixed number is used. The intent
     * opens a messaging app with the text filled in; the user sends it there.
     */
    private void sendSMS(String message, int i) {
        String sdt = "0900000000";
        if (i == 2)
            sdt = "";//sdt cua khach hang o day
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", sdt);
        sendIntent.putExtra("sms_body", message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * The recipient depends on the subject: only "Đặt Hàng" gets the fixed address, and any other
     * subject gets an empty one. This method is reached only from the send dialogs, so mdDialog is
     * set when it is checked.
     */
    protected void sendEmail(String message, String tit) {
        String ema = "orders@shop.example";
        if (!tit.equals("Đặt Hàng"))
            ema = "";//ema cua khach hang o day
        Log.d("sendemail", "tit= " + tit + " ema= " + ema);
        String[] TO = {ema};
        String[] CC = {"xyz@gmail.com"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, tit);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            if (mdDialog.isShowing())
                mdDialog.dismiss();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places the call only when CALL_PHONE is already granted; otherwise it does nothing and asks
     * for nothing.
     */
    private void CallCustomter() {
        String phonenumber = "0900000000";
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * Expects onResume to have loaded arrbill and created adapterHoadon. Setting edtdichvu to "0"
     * fires showtien while the items are still present, so the "0.0" texts must be written after
     * it to overwrite those totals.
     */
    public void deleteBill() {
        if (mBodyMessageBuy != null)
            mBodyMessageBuy = "";
        if (edtdichvu != null)
            edtdichvu.setText("0");
        if (txttongtieng != null)
            txttongtieng.setText("0.0");
        if (txttienhang != null)
            txttienhang.setText("0.0");
        // For each entry, deletes its bill row, then loads the product with the same id and saves
        // it back with mSTT "0".
        for (int i = 0; i < arrbill.size(); i++) {
            BillAc billAc = arrbill.get(i);
            String id = billAc.getmIDPRODUCT();
            procceserDataSql.deleteItemBill(id);
            Product pr = (procceserDataSql.getArrayProductWithIDPRODUCT(id.trim()));
            pr.setmSTT("0");
            procceserDataSql.updateProduct(pr);
        }
        // Clearing the list the adapter holds, then notifying it, empties the screen without
        // building a new adapter.
        arrbill.clear();
        adapterHoadon.notifyDataSetChanged();
    }

    /**
     * Linear search comparing trimmed strings; returns true at the first match and false for an
     * empty list.
     */
    private boolean findid(String id, ArrayList<String> arrayList) {
        boolean z;
        for (int i = 0; i < arrayList.size(); i++) {
            if (id.trim().equals(arrayList.get(i).trim())) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts only to changes in a hardware keyboard's hidden state; other configuration
        // changes show nothing.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both key handlers only log and then defer to the default Activity handling.
        Log.d("keyup", "keyup = " + event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("keyup", "keydown = " + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    public static String getCurrentTimeStamp() {
        // 24-hour clock in the device's default time zone; a new formatter is made per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);
        return strDate;
    }


    //chup anh
    public Bitmap takeScreenshot() {
        // listView is assigned only in showhoadon, so this needs the approval dialog to have been
        // opened; the root view captured is that dialog's window.
        View v1 = listView.getRootView();
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = v1.getDrawingCache();
        return bitmap;
    }

    //luu anh
    public void saveBitmap(Bitmap bitmap) {
        // Writes a PNG; the quality argument has no effect on PNG output. Open or write failures
        // are only logged.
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

    public Bitmap getWholeListViewItemsToBitmap() {


        // When adapterDuyet comes from showhoadon, it always has at least the two summary rows.
        int itemscount = adapterDuyet.getCount();
        int allitemsheight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();

        for (int i = 0; i < itemscount; i++) {

            // Each row is inflated fresh with no recycled view, so every row gets its own drawing
            // cache.
            View childView = adapterDuyet.getView(i, null, listView);
            // Rows are measured at exactly the list's width with unrestricted height, so each one
            // reports its full natural height even if it is off screen.
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bmps.add(childView.getDrawingCache());
            allitemsheight += childView.getMeasuredHeight();
        }

        // Rows are stacked top to bottom. Example: heights 60, 80 and 60 give a 200-pixel bitmap
        // with rows drawn at y = 0, 60 and 140.
        Bitmap bigbitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allitemsheight, Bitmap.Config.ARGB_4444);
        Canvas bigcanvas = new Canvas(bigbitmap);


        Paint paint = new Paint();
        int iHeight = 0;


        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();

            // Each row bitmap is recycled as soon as it is copied into the combined image.
            bmp.recycle();
        }

        return bigbitmap;


    }

    private void showDialogGuiSmsAndEmail() {
        // Both send dialogs reuse mdDialog and the two button fields, and route clicks into
        // onClick, where each dialog's own button ids select the action.
        mdDialog = new Dialog(this);
        mdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdDialog.setContentView(R.layout.dialogby);
        btnsendSMS = (ImageButton) mdDialog.findViewById(R.id.btnbillsms);
        btnSendEmail = (ImageButton) mdDialog.findViewById(R.id.btnbillemail);
        btnsendSMS.setOnClickListener(this);
        btnSendEmail.setOnClickListener(this);
        mdDialog.show();
    }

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
