/*
 * Shows a support-contact screen with three tappable items. The email item opens a mail chooser
 * with a preset recipient and subject. The underlined phone label starts a call, but only if the
 * CALL_PHONE permission is already granted. The image opens a web page in a browser.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.Manifest;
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

import com.example.mrgiang.NEWMOTOHK.R;

public class ActivityThongTin extends Activity implements View.OnClickListener{
	ImageView vmg;
	TextView phone1, gmail, titel, callphone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thongtin);
		Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");

		titel = (TextView)findViewById(R.id.txtthongtin);
		gmail = (TextView)findViewById(R.id.email);
		phone1 = (TextView)findViewById(R.id.phone);
		vmg = (ImageView)findViewById(R.id.imgvmgs);
		SpannableString styledString 
		   = new SpannableString("Large\n\nBold\n\nUnderlined\n\nItalic\n\nStrikethrough\n\nColored\n\nHighlighted\n\nK Superscript\n\nK Subscript\n\nUrl\n\nClickable\n\n");
		styledString.setSpan(phone1, 13, 23, 0);
		 SpannableString content = new SpannableString("SĐT: 04.0000.0000");
		
		    // The whole phone label is underlined so it reads as a link.
		    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		    phone1.setText(content);
		   
		gmail.setOnClickListener(this);
		phone1.setOnClickListener(this);
		vmg.setOnClickListener(this);
		titel.setTypeface(mycutype4);
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.email:{
			Log.d("thongtin","onclick emai");
			// The mail opens with an empty body; only the recipient and subject are filled in.
			sendEmail("");
			
			break;
		}
		case R.id.phone:{
			Log.d("thongtin","onclick phone");
		
				CallCustomter("0400000000");
			
			break;
		}
		case R.id.imgvmgs:{
			// Adding CATEGORY_BROWSABLE limits the handlers to apps that can open web links.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("http://games.example/"));
			startActivity(intent);
			break;
		}
		
		default:
			break;
		}
		
	}
	private void sendSMS(String message)
	{

		Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
		sendIntent.putExtra("address", new String("0900000000"));
		sendIntent.putExtra("sms_body", message);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}
	/**
	 * The message is sent as EXTRA_TEXT, and a chooser lets the user pick a mail app.
	 */
	protected void sendEmail(String fruitMessage) {
		  String[] TO = { "support@shop.example" };
		  String[] CC = { "" };
		  Intent emailIntent = new Intent(Intent.ACTION_SEND);
		 
		  emailIntent.setData(Uri.parse("mailto:"));
		  emailIntent.setType("text/plain");
		  emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		  emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hỗ Trợ");
		  emailIntent.putExtra(Intent.EXTRA_TEXT, fruitMessage);
		 
		  try {
		   // If no activity can handle the chooser, ActivityNotFoundException is caught and a
		   // toast explains the problem.
		   startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		  
		  } catch (ActivityNotFoundException ex) {
		   Toast.makeText(this, 
		   "There is no email client installed.", Toast.LENGTH_SHORT).show();
		  }
		 }
		 
		 /**
		  * The number is turned into a "tel:" URI for ACTION_CALL. If the permission has not been
		  * granted, no prompt is shown and the tap does nothing.
		  */
		 private void CallCustomter(String numberphone)
		    {
		        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberphone));
		        if (ActivityCompat.checkSelfPermission(ActivityThongTin.this,
						Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED) {

					startActivity(intent);
				}
		       
		    }
		 
}
