/*
 * Shows category names in a list, with a bold condensed font loaded from the app's assets. A
 * category whose level is "1" is drawn in green (#238633), and any other level, including null, is
 * drawn in red (#ed1b24). notification() just refreshes the list.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.Model.Catagory;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class AdapterCatagory extends BaseAdapter {
    Activity activity;
    ArrayList<Catagory> arrayList;
    public AdapterCatagory(Activity context,ArrayList<Catagory> arrayList) {
        activity=context;
        this.arrayList=arrayList;


    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myView = null;
        myView=new ViewHolder();
        if(convertView==null){
           LayoutInflater inflater=(LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.itemcatagory,null);
            myView.txtname=(TextView)convertView.findViewById(R.id.txt_itemcatagory_name);
            convertView.setTag(myView);
        }else {
            myView=(ViewHolder) convertView.getTag();
        }
        Catagory ca=arrayList.get(position);
        String cl="#ed1b24";
        // A null level keeps the default red instead of failing the equals check.
        if(ca.getmLever()!=null) {
            if (ca.getmLever().equals("1")) {
                cl = "#238633";
            }
        }
        myView.txtname.setText(ca.getmNAME());
        myView.txtname.setTextColor(Color.parseColor(cl));
        // The font is loaded from assets again on every bind, including for recycled rows.
        Typeface mycutype = Typeface.createFromAsset(this.activity.getAssets(),"font/helveticaneuecondensedbold.ttf");
        myView.txtname.setTypeface(mycutype);

        return convertView;

    }

    class ViewHolder{
        TextView txtname;
    }
    /**
     * Refreshes the rows without changing the backing list.
     */
    public void notification(){
        super.notifyDataSetChanged();
    }
}
