/*
 * Lists bill rows from the local database. onCreate loads every BillAc through
 * ProcceserDataSql.getallBillAc, binds them to AdapterBill in the list view, and the buy button
 * logs the adapter's total. Two helpers build BillAc lists: one from products, and one with ten
 * generated sample rows.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterBill;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class Activity_Bill extends Activity {
        ArrayList<BillAc> arrayList;
        AdapterBill adapterBill;
        ListView listViewbill;
       Button mua;
        ProcceserDataSql procceserDataSql;
        ArrayList<Product> arrproductbill;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_bill);
                // The listener reads adapterBill, which is assigned later in onCreate; clicks are
                // delivered on the main thread only after onCreate returns, so the adapter is set
                // by then.
                mua= (Button)findViewById(R.id.btnbillmua);
                mua.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Log.e("checking money", "check: "+adapterBill.getTotalMoney() );
                        }
                });
                listViewbill= (ListView) findViewById(R.id.lvbill);


                procceserDataSql=new ProcceserDataSql(this);
                arrayList=procceserDataSql.getallBillAc();
                for (int i=0;i<arrayList.size();i++)
                {
                        BillAc tam=arrayList.get(i);
                }
                adapterBill=new AdapterBill(this,arrayList);
                listViewbill.setAdapter(adapterBill);

        }
        /**
         * Maps each product to a row numbered by its list index from 0, with quantity "0". A price
         * whose trimmed text is "null" becomes "0.0". Example: prices "150" and "null" give row 0
         * at 150 and row 1 at 0.0. getmPRICE() must not return null, since trim is called on it.
         */
        private ArrayList<BillAc> convertProducttoBull(ArrayList<Product> arpr)
        {

                ArrayList<BillAc> arrayList=new ArrayList<>();
                for(int i=0;i<arpr.size();i++)
                {
                        BillAc billAc=new BillAc();
                        Product pr=arpr.get(i);
                        billAc.setmSTT(""+i);
                        billAc.setmNAME(pr.getmName());
                        billAc.setmSL("0");
                        Log.d("giabill","= "+i+" "+pr.getmPRICE());
                        if(pr.getmPRICE().trim().equals("null"))
                        {
                                billAc.setmGIA("0.0");
                        }
                        else
                        {
                                billAc.setmGIA(pr.getmPRICE());
                        }


                        arrayList.add(billAc);
                }
                return arrayList;
        }
        /**
         * Builds ten rows numbered 0 to 9. Each is named "name" plus its index, priced "120.000",
         * with a quantity equal to its index.
         */
        private ArrayList<BillAc> faceData()
        {
                ArrayList<BillAc> arrayList=new ArrayList<>();
                for(int j=0;j<10;j++)
                {
                        BillAc billAc=new BillAc();
                        billAc.setmSTT(j+"");
                        billAc.setmNAME("name"+j);
                        billAc.setmGIA("120.000");
                        billAc.setmSL(j+"");
                        arrayList.add(billAc);
                }
                return  arrayList;
        }
        @Override
        protected void onResume() {
                super.onResume();
                // Shows a long toast each time the activity comes to the foreground, including
                // right after onCreate.
                Toast.makeText(this, "onresume", Toast.LENGTH_LONG).show();
        }
}
