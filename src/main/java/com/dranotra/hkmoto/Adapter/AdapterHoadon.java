/*
 * Lists saved bills, showing each bill's id and date-time. The bill's status string sets the row's
 * image button icon: a pause icon for "0" and a play icon for any other value. No click listeners
 * are attached here, so any action on the button or row belongs to the code that owns the list.
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.hkmoto.Model.Bill;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class AdapterHoadon extends BaseAdapter {
    Activity activity;
    ArrayList<Bill> billArrayList;

    public AdapterHoadon(Activity activity,ArrayList<Bill> arrayList) {
        this.activity = activity;
        this.billArrayList=arrayList;
    }

    @Override
    public int getCount() {
        return billArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return billArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View holder
        MyViewHolder myViewHolder =new MyViewHolder();
        // A recycled row reuses the holder kept in its tag instead of the new one built above.
        if(convertView==null)
        {
            LayoutInflater layoutInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=layoutInflater.inflate(R.layout.itemhoadon,null);

            myViewHolder.txtSTT =(TextView)convertView.findViewById(R.id.txthdSTT);
            myViewHolder.txtDATETIME=(TextView) convertView.findViewById(R.id.txthdDATE);
            myViewHolder.imgbDEL=(ImageButton)convertView.findViewById(R.id.btnhdDEL);


            convertView.setTag(myViewHolder);
        }
        else
        {
            myViewHolder=(MyViewHolder)convertView.getTag();
        }

        Bill bill=billArrayList.get(position);
        myViewHolder.txtSTT.setText(bill.getmID());
        myViewHolder.txtDATETIME.setText(bill.getmDATETIME());

        // trang thai
        if(bill.getmTT().equals("0"))
        {
            myViewHolder.imgbDEL.setImageResource(R.drawable.ic_media_pause);
        }
        else
        {
            myViewHolder.imgbDEL.setImageResource(R.drawable.ic_media_play);
        }
        return convertView;
    }
    private class MyViewHolder
    {
        TextView txtSTT,txtDATETIME;
        ImageButton imgbDEL;
        LinearLayout lnhoadon;
    }
}
