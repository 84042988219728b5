/*
 * Lists categories, showing each name in a bold condensed font loaded from the app assets. The
 * name is green when the category's level is "1" and red for any other level, including a null
 * one.
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class AdapterCatagory extends BaseAdapter {
    Activity activity;
    ArrayList<Catagory>arrayList;

    public AdapterCatagory(Activity activity, ArrayList<Catagory> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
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

        // A recycled row reuses the holder kept in its tag instead of this new one.
        ViewHolder myView=new ViewHolder();
        if(convertView==null)
        {
            LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.itemcatagory,null);

            myView.txtname=(TextView)convertView.findViewById(R.id.txt_itemcatagory_name);

            convertView.setTag(myView);
        }
        else
        {
            myView=(ViewHolder) convertView.getTag();
        }
        Catagory ca=arrayList.get(position);
        String cl="#ed1b24";
        // The null check comes first, so a category with no level falls back to red instead of
        // failing.
        if(ca.getmLever()!=null&&ca.getmLever().equals("1"))
            cl="#238633" ;

        myView.txtname.setText(ca.getmNAME());

        myView.txtname.setTextColor(Color.parseColor(cl));

        // font
        Typeface mycutype=Typeface.createFromAsset(activity.getAssets(),"font/helveticaneuecondensedbold.ttf");
        myView.txtname.setTypeface(mycutype);


        return convertView;
    }
    class  ViewHolder
    {
        TextView txtname;
    }
    /**
     * Redraws the list from the same backing list; it does not swap the data.
     */
    public void notification()
    {
        super.notifyDataSetChanged();
    }
}
