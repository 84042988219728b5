/*
 * Shows bills in a list with each bill's id and date-time text, plus an image button whose icon
 * reflects the bill's status. A status of "0" shows the pause icon, and any other value shows the
 * play icon. Rows reuse their view holder through the view tag.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.Model.Bill;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class AdapterHoadon extends BaseAdapter{
    ArrayList<Bill>billArrayList;
    Activity activity;
    public AdapterHoadon(Activity activity, ArrayList<Bill> billArrayList) {
        this.activity = activity;
        this.billArrayList = billArrayList;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder=new MyViewHolder();
        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.itemhoadon,null);
            myViewHolder.txtSTT=(TextView)convertView.findViewById(R.id.txthdSTT);
            myViewHolder.txtDATETIME=(TextView)convertView.findViewById(R.id.txthdDATE);
            myViewHolder.imgbDEL=(ImageButton)convertView.findViewById(R.id.btnhdDEL);
            convertView.setTag(myViewHolder);
        }else {
            myViewHolder=(MyViewHolder)convertView.getTag();
        }

        Bill bill=billArrayList.get(position);
        // The id must be a string; an int would be taken as a string resource id instead.
        myViewHolder.txtSTT.setText(bill.getmID());
        myViewHolder.txtDATETIME.setText(bill.getmDATETIME());

        // mTT must not be null here. Both branches set an icon, so a recycled row never keeps the
        // icon from its earlier bill.
        if(bill.getmTT().equals("0")){
            myViewHolder.imgbDEL.setImageResource(R.drawable.ic_media_pause);
        }else {
            myViewHolder.imgbDEL.setImageResource(R.drawable.ic_media_play);
        }
        return convertView;
    }

    private class MyViewHolder {
        LinearLayout lnhoadon;
        ImageButton imgbDEL;
        TextView txtSTT, txtDATETIME;
    }
}
