/*
 * Lists the bill rows stored in the local database in a ListView through AdapterBill, and its buy
 * button only logs the adapter's total money. A helper builds bill rows from a product list.
 */
package com.dranotra.hkmoto.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dranotra.hkmoto.Adapter.AdapterBill;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class Activity_Bill extends Activity {
	ListView listViewbill;
	AdapterBill adapterBill;
	ArrayList<BillAc> arrayList;
	ProcceserDataSql procceserDataSql;
	Button mua;
	ArrayList<Product> arrproductbill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);

		mua = (Button) findViewById(R.id.btnbillmua);
		mua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapterBill is assigned later in onCreate, but clicks arrive only after onCreate
				// returns, so it is set by then.
				Log.e("checking money", "check: " + adapterBill.getTotalMoney());
			}
		});
		listViewbill = (ListView) findViewById(R.id.lvbill);
		procceserDataSql = new ProcceserDataSql(this);
		arrayList = procceserDataSql.getallBillAc();

		for (int i = 0; i < arrayList.size(); i++) {
			BillAc billAc = arrayList.get(i);


		}

		adapterBill = new AdapterBill(this,arrayList);
		listViewbill.setAdapter(adapterBill);
	}

	/**
	 * Each row takes its zero-based list index as its number text and starts with quantity "0". A
	 * price whose trimmed text is the literal "null" becomes "0.0", so a product at index 2 with
	 * price "null" yields row "2", quantity "0", price "0.0".
	 */
	private ArrayList<BillAc> convertProducttoBull(ArrayList<Product> arr) {
		ArrayList<BillAc> arrayList = new ArrayList<>();
		for (int i = 0; i < arr.size(); i++) {
			BillAc billAc = new BillAc();
			Product pr = arr.get(i);
			billAc.setmSTT("" + i);
			billAc.setmNAME(pr.getmName());
			billAc.setmSL("0");
			Log.d("giabill", "= " + i + " " + pr.getmPRICE());
			if (pr.getmPRICE().trim().equals("null")) {
				billAc.setmGIA("0.0");
			} else {
				billAc.setmGIA(pr.getmPRICE());
			}
			arrayList.add(billAc);
		}
		return arrayList;
	}

	private ArrayList<BillAc> faceData() {
		ArrayList<BillAc> arrayList = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			BillAc billAc = new BillAc();
			billAc.setmSTT("" + i);
			billAc.setmNAME("name" + i);
			billAc.setmGIA("120.000");
			billAc.setmSL("" + i);
			arrayList.add(billAc);
		}
		return arrayList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Toast.makeText(this, "onresume", Toast.LENGTH_LONG).show();
	}
}
