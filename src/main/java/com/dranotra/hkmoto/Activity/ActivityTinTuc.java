/*
 * Lists news items from the local database. Each time the screen resumes, it reloads them and
 * saves the news table's highest id under "idmax" in the "id" preferences.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotra.hkmoto.Adapter.AdapterTintuc;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Tintuc;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class ActivityTinTuc extends Activity {
    ProcceserDataSql mProcceserDataSql;
    ArrayList<Tintuc>arrayListtintuc;
    ListView listView;
    TextView title;
    AdapterTintuc adapterTintuc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        title = (TextView)findViewById(R.id.txtnotithongbao);
        Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");
        title.setTypeface(mycutype4);
        mProcceserDataSql = new ProcceserDataSql(ActivityTinTuc.this);
        // An empty list until onResume loads the real rows.
        arrayListtintuc = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listnotification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume picks up news added while the screen was hidden.
        arrayListtintuc = mProcceserDataSql.getAllNews();
        adapterTintuc = new AdapterTintuc(this, arrayListtintuc);
        for (int i=0;i<arrayListtintuc.size();i++){
            Log.d("tintuc"," id = "+arrayListtintuc.get(i).getmID());
        }
        listView.setAdapter(adapterTintuc);
        // The max id is saved only when at least one item exists, so an empty table leaves the
        // earlier value in place.
        if(arrayListtintuc.size()>0) {
            Log.d("listituc","size arr = "+arrayListtintuc.get(0).getmIDSERVER()+" maxid= ");
            Log.d("listituc", "maxid=  = " + mProcceserDataSql.getMaxidInTBName());
            saveMaxid(mProcceserDataSql.getMaxidInTBName());
        }
    }

    /**
     * Stores the id under "idmax"; commit writes synchronously.
     */
    private void saveMaxid(int max){
        SharedPreferences sharedPreferences = getSharedPreferences( "id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("idmax",max);
        editor.commit();
    }
}
