/*
 * Lists news items from the local database. onCreate only sets up the views, and onResume reloads
 * the list each time the screen is shown. When at least one item exists, the highest id in the
 * table is stored under "idmax" in the "id" preferences.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterTintuc;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Tintuc;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class ActivityTinTuc extends Activity{
	ListView listView;
	AdapterTintuc adapterTintuc;
	TextView title;
	ArrayList<Tintuc> arrayListtintuc;
	ProcceserDataSql mProcceserDataSql;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		title = (TextView)findViewById(R.id.txtnotithongbao);
		Typeface mycutype4 = Typeface.createFromAsset(getAssets(), "font/Helvetica BB Regular.ttf");
		title.setTypeface(mycutype4);
		mProcceserDataSql = new ProcceserDataSql(this);
		arrayListtintuc = new ArrayList<Tintuc>();
		listView = (ListView)findViewById(R.id.listnotification);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is replaced each time, so changes written to the database while the screen
		// was hidden show up when it returns.
		arrayListtintuc  = mProcceserDataSql.getAllNews();
		adapterTintuc = new AdapterTintuc(this, arrayListtintuc);
		for (int i = 0; i<arrayListtintuc.size(); i++) {
			Log.d("tintuc", " id = " + arrayListtintuc.get(i).getmID() );
		}
		
		listView.setAdapter(adapterTintuc);
		// With an empty list, the stored idmax stays unchanged.
		if(arrayListtintuc.size()>0)
		{
			Log.d("listituc", "size arr = "+ arrayListtintuc.get(0).getmIDSERVER() + " maxid= "  );
			Log.d("listituc", "maxid=  = "+ mProcceserDataSql.getMaxidInTBName());
			
			saveMaxid(mProcceserDataSql.getMaxidInTBName());
		}
	}


	/**
	 * The value is written synchronously with commit, so it is already stored when onResume
	 * returns.
	 */
	private void saveMaxid(int max) {
		SharedPreferences sharedPreferences = getSharedPreferences("id", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("idmax", max);
		editor.commit();
	}
	
}
