/*
 * Contact screen with an underlined phone label. Tapping the email, phone or image view opens an
 * email chooser, places a call, or opens a web page. The call is placed through ACTION_CALL only
 * when the CALL_PHONE permission is already granted.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotra.hkmoto.R;

public class ActivityThongTin extends Activity implements View.OnClickListener {
    TextView gmail,phone1,titel,callphone;
    ImageView vmg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thongtin);
        Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");
        titel = (TextView)findViewById(R.id.txtthongtin);
        gmail = (TextView)findViewById(R.id.email);
        phone1 = (TextView)findViewById(R.id.phone);
        vmg = (ImageView)findViewById(R.id.imgvmgs);
        SpannableString styledString = new SpannableString("Large\n\nBold\n\nUnderlined\n\nItalic\n\nStrikethrough\n\nColored\n\nHighlighted\n\nK Superscript\n\nK Subscript\n\nUrl\n\nClickable\n\n");
        styledString.setSpan(phone1, 13, 23, 0);
        String text1 = "SĐT: 01.2345.6789";
        // The UnderlineSpan covers the whole label, from 0 to its length.
        SpannableString content = new SpannableString(text1);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        phone1.setText(content);
        gmail.setOnClickListener(this);
        phone1.setOnClickListener(this);
        vmg.setOnClickListener(this);
        titel.setTypeface(mycutype4);
    }

    @Override
    public void onClick(View v) {
        // Each tappable view maps to one action by its id; the email is started with an empty
        // body.
        switch (v.getId()){
            case R.id.email:
                Log.d("thongtin","onclick emai");
                sendEmail("");
                break;
            case R.id.phone:
                Log.d("thongtin","onclick phone");
                CallCustomter("0123456789");
                break;
            case R.id.imgvmgs:
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                // BROWSABLE limits the match to activities that can be opened from a link.
                intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                intent2.setData(Uri.parse("http://studio.example/"));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * Opens the messaging app prefilled with a fixed recipient and the given body, through the
     * "address" and "sms_body" extras.
     */
    private void sendSMS(String message) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", new String("0987654321"));
        sendIntent.putExtra("sms_body", message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * Builds an ACTION_SEND text intent with a fixed recipient and subject and shows it through a
     * chooser so the user picks the app; a toast appears when no app can handle it.
     */
    protected void sendEmail(String message) {
        String[] TO = {"support@shop.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hỗ Trợ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ActivityThongTin.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Starts the call only when CALL_PHONE is granted; otherwise nothing happens and no permission
     * is requested.
     */
    private void CallCustomter(String numberphone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+numberphone));
        if (ActivityCompat.checkSelfPermission(ActivityThongTin.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }
}
