/*
 * Keeps the user on a waiting screen until the member is activated, then shows download progress.
 * A background thread, started only when the activation preference is false, polls every 10 s
 * while the "str"/"valueStr" flag is false. On each poll it calls
 * GetDataFromServer.checkActivateMember with the stored registration id and this screen's handler,
 * then sends a message. The handler acts on arg1 codes: 4 marks activation as handled and prepares
 * an error dialog, 9 loads the page total, 10 advances the percentage, and 11 shows the dialog.
 * Tapping the hotline text places a call, and the dialog buttons either retry the page-total
 * request or exit.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.GetDataFromServer;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserSharePreferent;
import com.example.mrgiang.NEWMOTOHK.R;

public class Activity_Wait extends Activity implements View.OnClickListener {
    TextView txtline1,txtline2,hotline;
    ImageView loangding1,loading2;
    AnimationSet animationSet;
    Handler handler;
    Button btnthulai,btnthoat;
    GetDataFromServer getDataFromServer;
    ProgressDialog mpProgressDialog;
    String regid;
    ProccesserSharePreferent mproProccesserSharePreferent;
    Thread threadcheckActivate;
    ProcceserDataSql procceserDataSql;
    ProgressBar mpro;
    /**
     * rs keeps the poll loop running; str holds the last "valueStr" value read.
     */
    boolean rs =true,str=false;
    /**
     * Progress state: thanhphan is the percentage per page, and countpagebymessage is the running
     * sum shown in txtline2.
     */
    float countpagebymessage=0,totalpage=0,thanhphan=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_wait);

        //cast
        txtline1= (TextView) findViewById(R.id.txtline1);
        txtline2= (TextView) findViewById(R.id.txtline2);
        hotline= (TextView) findViewById(R.id.aaa);
        loangding1= (ImageView) findViewById(R.id.imgloading1);
        loading2= (ImageView) findViewById(R.id.imgload2);
        Typeface mycutype=Typeface.createFromAsset(getAssets(),"font/Verdana.ttf");
        txtline1.setTypeface(mycutype);
        txtline2.setTypeface(mycutype);
        //seting text
        txtline1.setText("Vui lòng chờ kích hoạt");
        txtline2.setText("");
        //set CallHotline

        hotline.setOnClickListener(this);
        //seting anim

        RotateAnimation rotateAnimation=new RotateAnimation(0,36000, Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        RotateAnimation rotateAnimation2=new RotateAnimation(0,-36000, Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        animationSet=new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        rotateAnimation.setDuration(120000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation2.setDuration(500000);
        rotateAnimation2.setRepeatCount(-1);
        loangding1.setAnimation(rotateAnimation);
        loading2.setAnimation(rotateAnimation2);
        mproProccesserSharePreferent=new ProccesserSharePreferent(this);
        procceserDataSql=new ProcceserDataSql(this);
        getDataFromServer=new GetDataFromServer(this,"string");
        //regIdcheck
        regid=procceserDataSql.getAllRegis();
        final SharedPreferences sharedPreferences=getSharedPreferences("str",MODE_PRIVATE);
        handler=new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("handle","msg.arg1= "+msg.arg1);
                switch (msg.arg1) {
                    case 4:
                        // Setting valueStr to true stops the poll from sending messages, and
                        // clearing rs ends the loop at its next check. The dialog is built only
                        // while the install key is still 0.
                        if (threadcheckActivate != null) {

                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            editor.putBoolean("valueStr",true);
                            editor.commit();
                            rs = false;

                            txtline1.setText("Update data....");
                            txtline2.setText("Xin vui lòng chờ");

                            SharedPreferences inst=getSharedPreferences("install",MODE_PRIVATE);
                           int keapp= inst.getInt("key",0);
                            if(keapp==0){
                            // Case 11 and the dialog buttons use this dialog, so they rely on case
                            // 4 having built it.
                            mpProgressDialog = new ProgressDialog(Activity_Wait.this);
                            mpProgressDialog.setContentView(R.layout.dialogerrorlayout);
                            mpProgressDialog.setTitle("aaaaaa");
                            mpProgressDialog.setCancelable(false);
                            btnthulai=(Button)mpProgressDialog.findViewById(R.id.btnerrorthulai);
                            btnthoat=(Button)mpProgressDialog.findViewById(R.id.btnerrorthoat);

                            GetDataFromServer getDataFromServer=new GetDataFromServer(Activity_Wait.this,handler);
                    }
                }
                    break;
                    case 9:
                        SharedPreferences savetotalpaget=getSharedPreferences("savetotapage",MODE_PRIVATE);
                        totalpage=savetotalpaget.getInt("totalpage",0);
                        // Example: a total of 49 pages gives 98 / 49 = 2 percentage points per
                        // page; a total of 0 or less ends the process.
                        if(totalpage>0) {
                            thanhphan = 98 / totalpage;
                        }
                        else
                        {
                            System.exit(0);
                        }
                        break;
                    case 10:
                        // Each arg1 10 message adds one share, so after all 49 pages of that
                        // example the text reads 98%.
                        countpagebymessage=countpagebymessage+thanhphan;
                        txtline2.setText(Math.round(countpagebymessage) + "%");
                        break;
                    // arg1 11 means the download failed: show() replaces the content, so the
                    // retry/exit layout is set again after it.
                    case 11:
                        mpProgressDialog.show();
                        mpProgressDialog.setContentView(R.layout.dialogerrorlayout);
                        break;
                }


            }
        };
        threadcheckActivate=new Thread(new Runnable() {
            @Override
            public void run() {
                // The 10 s sleep also runs while valueStr is true, so the loop idles rather than
                // exits until rs is cleared.
                while (rs) {
                    try {
                      str= sharedPreferences.getBoolean("valueStr",false);
                        if(str==false) {

                            Message message = handler.obtainMessage();
                            // arg1 is 1 when activation is already true. Otherwise the server
                            // check runs on this worker thread with the handler, and arg1 stays 0.
                            if (mproProccesserSharePreferent.getPreferntActivate()) {
                              message.arg1 = 1;

                            } else {
                                if (threadcheckActivate != null) {

                                        getDataFromServer.checkActivateMember( regid, handler);
                                    }
                            }
                            handler.sendMessage(message);
                        }
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        ProccesserSharePreferent proccesserSharePreferent=new ProccesserSharePreferent(this);
        Log.d("isactivate","activateWait= "+proccesserSharePreferent.getPreferntActivate());
        // Polling starts only for a member who is not yet activated; otherwise no poll thread
        // runs.
        if(!proccesserSharePreferent.getPreferntActivate()){
        threadcheckActivate.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.aaa :{
                CallCustomter("0900000000");
            }break;
            case R.id.btnerrorthulai :{
                // Retry requests the page total again with the current registration key and a
                // limit of 5000, then closes the dialog.
                String uk= procceserDataSql.getAllRegis();
                String urlstr="http://shop.example/api/products/list.json/key/YOUR_API_KEY/limit/"+5000+"/ukey/"+uk;
                getDataFromServer.getTotalPageToService(urlstr);
                mpProgressDialog.dismiss();
            }
            break;
            case R.id.btnerrorthoat :{
                // Exit closes the dialog and ends the whole process with System.exit(0).
                mpProgressDialog.dismiss();
                System.exit(0);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An interrupt only breaks the current sleep; the exception is caught inside the loop, so
        // polling continues while rs stays true, and rs is cleared first.
        rs = false;
        threadcheckActivate.interrupt();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop interrupts only the current sleep; because rs stays true, polling resumes when
        // the thread wakes.
        threadcheckActivate.interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private  void CallCustomter(String numberphone){
        // The number is used as a tel: URI with ACTION_CALL, which dials directly. When the
        // permission is missing the method returns without asking for it.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+numberphone));
        // the call is only placed when CALL_PHONE is already granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.startActivity(intent);
    }
}
