/*
 * Collects a shop's registration details and, after validation, sends them to the server through
 * GetDataFromServer. The register button runs dangky and the reset button runs nhaplai. The
 * Handler built in onCreate is handed to GetDataFromServer together with a non-cancelable progress
 * dialog; when it receives a message with arg1 equal to 1, the app moves to Activity_Wait. The
 * name, phone and address are also stored in the "memberinfor" preferences once the request has
 * been started.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotra.hkmoto.GetDataFormServer.CheckError;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.dranotra.hkmoto.Model.MemBer;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ChechPhone;
import com.example.mrgiang.NEWMOTOHK.R;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class ActivityRegister extends Activity implements View.OnClickListener{
	EditText edtName, edtEmail, edtbrandName, edtaddress,edtPhoneNumber, edttennv  ;
	 ImageButton btnNhaplai, btnDk;
	 Typeface mycutype3, mycutype4;
	 TextView txtdktongitn, txtdk;
	 MemBer memBer;
	 ProgressDialog mproProgressDialog;
	 private GoogleApiClient client;
	 /**
	  * The handler is created on the UI thread in onCreate, so the server code can post the result
	  * back to it for navigation.
	  */
	 Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_dangky);
		mycutype3 = Typeface.createFromAsset(getAssets(), "font/HelveticaNeue-LightItalic.otf");
		mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");
		 edtPhoneNumber = (EditText)findViewById(R.id.edtdksdt);
		 edtaddress = (EditText)findViewById(R.id.edtdkdiachi);
		edtbrandName = (EditText)findViewById(R.id.edtdktencuahang);
		edttennv = (EditText)findViewById(R.id.edtdktennv);
		edtEmail = (EditText)findViewById(R.id.edtdkemail);
		edtName = (EditText)findViewById(R.id.edtdkname);
		btnNhaplai = (ImageButton)findViewById(R.id.btndknl);
		btnDk = (ImageButton)findViewById(R.id.btndkdk);
		txtdktongitn = (TextView)findViewById(R.id.txtdkthongtin);
		txtdk = (TextView)findViewById(R.id.titledk);	
		edtPhoneNumber.setTypeface(mycutype3);
		edtaddress.setTypeface(mycutype3);
		edtbrandName.setTypeface(mycutype3);
		edtEmail.setTypeface(mycutype3);
		edtName.setTypeface(mycutype3);
		txtdktongitn.setTypeface(mycutype3);
		txtdk.setTypeface(mycutype4);
		btnDk.setOnClickListener(this);
		btnNhaplai.setOnClickListener(this);
		mproProgressDialog = new ProgressDialog(ActivityRegister.this);
		mproProgressDialog.setTitle("Download data.....");
		mproProgressDialog.setCancelable(false);
		// If arg1 is 1, Activity_Wait opens and this screen finishes, so Back does not return to
		// the form. Any other value leaves the user on the form.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				if (msg.arg1 == 1) {
						Intent intent = new Intent(ActivityRegister.this,Activity_Wait.class);
						startActivity(intent);
						finish();
				}
			}
		};
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btndkdk:
			dangky();
			break;
		case R.id.btndknl:
			nhaplai();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Clears the name, email, shop name, address and phone fields.
	 */
	private void nhaplai() {
		 
				edtName.setText("");
				edtEmail.setText("");
				edtbrandName.setText("");
				edtaddress.setText("");
				edtPhoneNumber.setText("");

	}

	/**
	 * The checks run in a fixed order: network, name, phone format through ChechPhone, phone not
	 * empty, shop name, staff name, then address. The first failure shows a toast and moves focus
	 * to that field. Email is copied without any check.
	 */
	private void dangky() {
		CheckError checkError = new CheckError(this);
		memBer = new MemBer();
		 if (checkError.isNetworkConnected()) {
			if (checkError.checkNullforEditText(edtName)) {
					ChechPhone chechPhone = new ChechPhone();
					// Both phone failures, bad format and empty field, show the same message.
					if(chechPhone.checkPhoneNumber(edtPhoneNumber.getText().toString().trim())){
						if (checkError.checkNullforEditText(edtPhoneNumber)) {
							if(checkError.checkNullforEditText(edtbrandName)){
								if (checkError.checkNullforEditText(edttennv)) {
									if (checkError.checkNullforEditText(edtaddress)) {
										// Every value is trimmed before it is stored in the member
										// object sent to the server.
										memBer.setmName(edtName.getText().toString().trim());
										memBer.setmEmail(edtEmail.getText().toString().trim());
										memBer.setmBrandName(edtbrandName.getText().toString().trim());
										memBer.setmAddress(edtaddress.getText().toString().trim());
										memBer.setmSdt(edtPhoneNumber.getText().toString().trim());
										memBer.setmNHANVIEN(edttennv.getText().toString().trim());
										Log.d("regismember", "is ok");
										GetDataFromServer getDataFromServer = new GetDataFromServer(this, memBer, handler,mproProgressDialog);
										getDataFromServer.regisMember();
										// The details are saved right after regisMember returns.
										// The code does not wait for the handler's message or
										// check a result first.
										saveInformember(memBer);
									}
									else {
										Toast.makeText(this, "Vui lòng nhập địa chỉ.", Toast.LENGTH_SHORT).show();
										edtaddress.requestFocus();
									}
								}
								else {
									Toast.makeText(this, "Vui lòng nhập tên nhân viên.", Toast.LENGTH_SHORT).show();
									edttennv.requestFocus();
								}
							}else {
								Toast.makeText(this, "Vui lòng nhập tên của hàng.", Toast.LENGTH_SHORT).show();
								edtbrandName.requestFocus();
							}
						}else {
							Toast.makeText(this, "Vui lòng nhập đúng số điện thoại.", Toast.LENGTH_SHORT).show();
							edtPhoneNumber.requestFocus();
						}
					}else {
						Toast.makeText(this, "Vui lòng nhập đúng số điện thoại.", Toast.LENGTH_SHORT).show();
						edtPhoneNumber.requestFocus();
					}
			}else {
				Toast.makeText(this, "Vui lòng nhập họ và tên.", Toast.LENGTH_SHORT).show();
				edtName.requestFocus();
			}
		} else
			Toast.makeText(this, "Không Có Kết Nối Mạng, Xin Vui Lòng Kiểm Tra Lại", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The details are stored under "tench", "sdt" and "diachi". commit writes them synchronously.
	 */
	private void saveInformember(MemBer memBer2) {
	SharedPreferences sha = getSharedPreferences("memberinfor", MODE_PRIVATE);
		SharedPreferences.Editor ed = sha.edit();
		ed.putString("tench", memBer2.getmName());
		ed.putString("sdt", memBer2.getmSdt());
		ed.putString("diachi", memBer2.getmAddress());
		ed.commit();
	}
}
