/*
 * Shows a progress screen while product data is refreshed. Two images spin in opposite directions,
 * and Update is started with the activity's handler and the stored registration key. A background
 * thread posts a tick to that handler every 100 ms. On each tick the handler turns the count from
 * ProccesserSharePreferent.getPersent() and the total read from the "maxlengarr" preferences into
 * a rounded percentage in txtline2. The total is loaded only when a message with arg2 equal to 1
 * arrives, so ticks change nothing until then.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.GetDataFormServer.Update;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserSharePreferent;
import com.example.mrgiang.NEWMOTOHK.R;

public class ActivityUpdateProduct extends Activity {
    TextView txtline1,txtline2;
    ImageView loangding1,loading2;
    AnimationSet animationSet;
    Handler myhanHandler;
    Thread threadhandler;
    /**
     * Total count kept as a string and loaded from preferences in handleMessage; it stays null
     * until the first message with arg2 equal to 1.
     */
    String maxarr;
    int coutsp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_wait);


        //cast
        txtline1= (TextView) findViewById(R.id.txtline1);
        txtline2= (TextView) findViewById(R.id.txtline2);
        loangding1= (ImageView) findViewById(R.id.imgloading1);
        loading2= (ImageView) findViewById(R.id.imgload2);
        Typeface mycutype=Typeface.createFromAsset(getAssets(),"font/Verdana.ttf");
        txtline1.setTypeface(mycutype);
        txtline2.setTypeface(mycutype);
        //seting text
        txtline1.setText("Update Data...");
        txtline2.setText("1%");
           //seting anim

        RotateAnimation rotateAnimation=new RotateAnimation(0,36000, Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        RotateAnimation rotateAnimation2=new RotateAnimation(0,-36000, Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        animationSet=new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        rotateAnimation.setDuration(120000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation2.setDuration(500000);
        rotateAnimation2.setRepeatCount(-1);
        Thread threadloanding=new Thread(new Runnable() {
            @Override
            public void run() {
                loangding1.setAnimation(rotateAnimation);
                loading2.setAnimation(rotateAnimation2);
            }
        });
        threadloanding.start();
        //declare proccesser sharedpreferent
        final ProccesserSharePreferent proShare=new ProccesserSharePreferent(this);
        coutsp=0;

        //xử lí handler
        myhanHandler=new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The polling thread never sets arg2, so this branch runs only for other senders;
                // it reloads the total and resets the text to 1%.
                if(msg.arg2 == 1)
                {
                     SharedPreferences max=getSharedPreferences("maxlengarr",MODE_PRIVATE);
                     maxarr=max.getString("maxarray","0");
                     txtline2.setText("1%");
                     Log.d("handleMessage","maxarr = "+maxarr);
                }

                // Ticks with arg1 equal to 1 do nothing while the total is unknown or "0", which
                // also keeps the division below from using zero; any other total must parse as an
                // int.
                if(msg.arg1==1){
                    if(maxarr == null || maxarr.trim().equals("0"));
                    else {
                        Log.d("handleMessage","p= "+(Float.parseFloat((proShare.getPersent()+""))/Integer.parseInt(maxarr)));
                        // Example: getPersent() returning 250 with maxarr "1000" gives 250 / 1000
                        // = 0.25, times 100 is 25, shown as 25%.
                        float p=Math.round((Float.parseFloat((proShare.getPersent()+""))/Integer.parseInt(maxarr))*100);
                        Log.d("persenUpdate","="+Math.round(p));
                        txtline2.setText(Math.round(p)+"%"); }

                    }

            }
        };

        // The handler is passed to Update, so messages it sends are handled on the main thread
        // that created the handler; the key comes from the stored registration.
        Update getDataFromServer=new Update(this,myhanHandler);
        ProcceserDataSql mProcceserDataSql=new ProcceserDataSql(ActivityUpdateProduct.this);
        String uk=mProcceserDataSql.getAllRegis();
        getDataFromServer.updateProduct(this,uk);

        // refresh the progress text every 100 ms until onDestroy interrupts it
        threadhandler=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The try wraps the whole loop, so the interrupt from onDestroy ends the
                    // thread rather than only cutting one sleep short.
                    while (true)
                    {
                        Thread.sleep(100);
                        Message message=myhanHandler.obtainMessage();
                        message.arg1=1;
                        myhanHandler.sendMessage(message);

                    }
                }catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });
        threadhandler.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        threadhandler.interrupt();
    }
}
