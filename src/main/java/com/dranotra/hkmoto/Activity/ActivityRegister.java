/*
 * Registration screen that collects name, phone, shop name, staff name, address and email, checks
 * them in order, and sends a MemBer to the server through GetDataFromServer. The handler given to
 * that call starts Activity_Wait and closes this screen when a message arrives with arg1 equal to
 * 1. Name, phone and address are also written to the "memberinfor" preferences after the request
 * is started.
 */
package com.dranotra.hkmoto.Activity;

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

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dranotra.hkmoto.GetDataFormServer.CheckError;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.dranotra.hkmoto.Model.MemBer;
import com.dranotra.hkmoto.Proccesser.ChechPhone;
import com.dranotra.hkmoto.R;

public class ActivityRegister extends Activity implements View.OnClickListener {
    EditText edtPhoneNumber,edtaddress,edtbrandName,edtEmail,edtName,edttennv;
    ImageButton btnNhaplai,btnDk;
    Typeface mycutype3,mycutype4;
    /**
     * Member built anew on each tap of the register button.
     */
    MemBer memBer;
    /**
     * Receives messages from the server call made in dangky.
     */
    Handler handler;
    /**
     * Dialog handed to GetDataFromServer along with the handler.
     */
    ProgressDialog mproProgressDialog;
    TextView txtdktongitn,txtdk;
    private GoogleApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the form.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_dangky);
        // mycutype3 is applied to the input fields and the info text, mycutype4 to the title.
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
        //set type

        edtPhoneNumber.setTypeface(mycutype3);
        edtaddress.setTypeface(mycutype3);
        edtbrandName.setTypeface(mycutype3);
        edtEmail.setTypeface(mycutype3);
        edtName.setTypeface(mycutype3);
        txtdktongitn.setTypeface(mycutype3);
        txtdk.setTypeface(mycutype4);

        // set listen
        btnDk.setOnClickListener(this);
        btnNhaplai.setOnClickListener(this);

        mproProgressDialog = new ProgressDialog(ActivityRegister.this);
        mproProgressDialog.setTitle("Download data.....");
        // Not cancelable, so the user cannot dismiss it with back while it is shown.
        mproProgressDialog.setCancelable(false);
        // Created on the main thread, so handleMessage runs there and can start activities.
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only arg1 equal to 1 moves on to Activity_Wait; finish removes this form from
                // the back stack, so back does not return to it.
                if(msg.arg1 ==1){
                    Intent intent = new Intent(ActivityRegister.this,Activity_Wait.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Client for the App Indexing API
        client = new GoogleApiClient.Builder(ActivityRegister.this).addApi(AppIndex.API).build();
    }

    @Override
    public void onClick(View v) {
        // Routes the two buttons: register submits the form, the other clears it.
        switch (v.getId()){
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
     * Clears five fields; the staff-name field keeps its text.
     */
    private void nhaplai() {
        edtName.setText("");
        edtEmail.setText("");
        edtbrandName.setText("");
        edtaddress.setText("");
        edtPhoneNumber.setText("");
    }

    /**
     * Checks the network first, then name, phone, shop name, staff name and address in that order.
     * The first failure shows a Vietnamese toast and focuses that field, so each tap gives at most
     * one message. The email is copied into the member but never checked.
     */
    private void dangky() {
        CheckError checkError = new CheckError(ActivityRegister.this);
        memBer = new MemBer();
        if (checkError.isNetworkConnected()) {
            if (checkError.checkNullforEditText(edtName)) {
                ChechPhone chechPhone = new ChechPhone();
                // The phone must pass both ChechPhone's format check and CheckError's empty check;
                // failing either gives the same phone message.
                if(chechPhone.checkPhoneNumber(edtPhoneNumber.getText().toString().trim())&&checkError.checkNullforEditText(edtPhoneNumber)){
                    if(checkError.checkNullforEditText(edtbrandName)){
                        if(checkError.checkNullforEditText(edttennv)){
                            if(checkError.checkNullforEditText(edtaddress)){
                                memBer.setmName(edtName.getText().toString().trim());
                                memBer.setmEmail(edtEmail.getText().toString().trim());
                                memBer.setmBrandName(edtbrandName.getText().toString().trim());
                                memBer.setmAddress(edtaddress.getText().toString().trim());
                                memBer.setmSdt(edtPhoneNumber.getText().toString().trim());
                                memBer.setmNHANVIEN(edttennv.getText().toString().trim());
                                Log.d("regismember","is ok");
                                // regisMember gets the member, the handler and the dialog; its
                                // outcome reaches this screen only through the handler.
                                GetDataFromServer getDataFromServer = new GetDataFromServer(this,memBer,handler,mproProgressDialog);
                                getDataFromServer.regisMember();
                                // Only name, phone and address are kept locally, under keys
                                // "tench", "sdt" and "diachi".
                                saveInformember(memBer);
                            }else{
                                Toast.makeText(ActivityRegister.this,"Vui lòng nhập địa chỉ.",Toast.LENGTH_SHORT).show();
                                edtaddress.requestFocus();
                            }

                        }else {
                            Toast.makeText(ActivityRegister.this,"Vui lòng nhập tên nhân viên.",Toast.LENGTH_SHORT).show();
                            edttennv.requestFocus();
                        }
                    }else {
                        Toast.makeText(ActivityRegister.this,"Vui lòng nhập tên của hàng.",Toast.LENGTH_SHORT).show();
                        edtbrandName.requestFocus();
                    }
                }else {
                    Toast.makeText(ActivityRegister.this,"Vui lòng nhập đúng số điện thoại.",Toast.LENGTH_SHORT).show();
                    edtPhoneNumber.requestFocus();
                }
            } else {
                Toast.makeText(ActivityRegister.this,"Vui lòng nhập họ và tên.",Toast.LENGTH_SHORT).show();
                edtName.requestFocus();
            }
        } else {
            Toast.makeText(ActivityRegister.this, "Không Có Kết Nối Mạng, Xin Vui Lòng Kiểm Tra Lại", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveInformember(MemBer member){
        SharedPreferences sha = getSharedPreferences("memberinfor",MODE_PRIVATE);
        SharedPreferences.Editor ed = sha.edit();
        ed.putString("tench",member.getmName());
        ed.putString("sdt",member.getmSdt());
        ed.putString("diachi",member.getmAddress());
        // commit writes synchronously and returns once the values are stored.
        ed.commit();
    }


}
