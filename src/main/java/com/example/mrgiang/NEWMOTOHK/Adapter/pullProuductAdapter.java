/*
 * Shows products as an expandable list. Each product is a group row with its number, name,
 * formatted price and a checkbox image for its status, and each group has exactly one child row
 * with category, manufacturer, code and origin. Fields holding the text "null" are shown empty.
 * Tapping the checkbox opens a Popup that is given the whole list and the group's position; the
 * adapter itself changes no product data.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserBill;
import com.example.mrgiang.NEWMOTOHK.R;
import com.example.mrgiang.NEWMOTOHK.popup.Popup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class pullProuductAdapter extends BaseExpandableListAdapter {
    ArrayList<Product> productArrayList;
    Activity activity;
    String idbill;
    ProccesserBill proccesserBill;
    Dialog dialog;
    int count = 1;
    public pullProuductAdapter(Activity _activity, ArrayList<Product> _productArrayList, String _idbill){
        this.activity = _activity;
        this.productArrayList = _productArrayList;
        this.idbill = _idbill;
        proccesserBill = new ProccesserBill(activity);
    }

    @Override
    public int getGroupCount() {
        return productArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every product has one detail child, so getChildView is asked only for child 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group or child objects are returned, all ids are 0 and hasStableIds is false, so the
        // list works from positions alone.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        View v=convertView;
        // Both faces are loaded from assets on every call, recycled views included.
        Typeface mycutype = Typeface.createFromAsset(activity.getAssets(),"font/HelveticaNeue-Bold.otf");
        Typeface mycutype2 = Typeface.createFromAsset(activity.getAssets(),"font/Helvetica BB Regular.ttf");
        if(v==null){
            LayoutInflater inflater=LayoutInflater.from(activity);
            v=inflater.inflate(R.layout.layout_group_list,parent,false);
        }
        TextView name=(TextView)v.findViewById(R.id.name);
        TextView gia =(TextView)v.findViewById(R.id.gia);
        TextView giatetx =(TextView)v.findViewById(R.id.txtgiatext);
        name.setTypeface(mycutype);
        gia.setTypeface(mycutype2);
        giatetx.setTypeface(mycutype2);

        final ImageButton btnadd = (ImageButton)v.findViewById(R.id.imgArrow);
        final Product pr = productArrayList.get(groupPosition);

        name.setText((groupPosition+1)+". "+pr.getmName());

        // A price of the text "null" shows nothing; any other value must parse as a double, or
        // parseDouble throws NumberFormatException. For example, "1500000" shows as 1,500,000 with
        // the default locale's grouping separator.
        if (pr.getmPRICE().equals("null")){
            gia.setText("");
        }else {
            double g = Double.parseDouble(pr.getmPRICE().toString().trim());
            gia.setText(formatDecimal(g));
        }

        // Only status "1" gets the checked image; any other value shows unchecked.
        if(pr.getmSTT().equals("1")){
            btnadd.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_yes));
        }else {
            btnadd.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_no));
        }

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap with the shared list and this group's position,
                // and is anchored at the button.
                Popup p = new Popup(activity,productArrayList,groupPosition);
                p.showDilogPoupUp(btnadd);
            }
        });
        // A focusable button inside a group row would take the row's touch from the
        // ExpandableListView, so tapping the row would no longer expand the group.
        btnadd.setFocusable(false);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v=convertView;
        // Loaded on every call, like the faces in getGroupView.
        Typeface mycutype1 = Typeface.createFromAsset(activity.getAssets(),"font/HelveticaNeue-LightItalic.otf");
        if(v==null){
            LayoutInflater inflater=LayoutInflater.from(activity);
            v=inflater.inflate(R.layout.expanditem,parent,false);
        }

        TextView loai=(TextView)v.findViewById(R.id.txtloai);
        TextView nsx =(TextView)v.findViewById(R.id.txtnxs);
        TextView masp =(TextView)v.findViewById(R.id.txtmasp);
        TextView nguon=(TextView)v.findViewById(R.id.txtnguocgoc);

        // These labels get the same face as the values; their text is not set here.
        TextView loaite=(TextView)v.findViewById(R.id.txtloaite);
        TextView nsxte =(TextView)v.findViewById(R.id.txtnxste);
        TextView maspte =(TextView)v.findViewById(R.id.txtmaspte);
        TextView nguonte =(TextView)v.findViewById(R.id.txtnguocgocte);


        loai.setTypeface(mycutype1);
        nsx.setTypeface(mycutype1);
        masp.setTypeface(mycutype1);
        nguon.setTypeface(mycutype1);

        loaite.setTypeface(mycutype1);
        nsxte.setTypeface(mycutype1);
        maspte.setTypeface(mycutype1);
        nguonte.setTypeface(mycutype1);

        // childPosition is ignored, because the one child always shows the group's product.
        Product pr = productArrayList.get(groupPosition);

        String strloai = pr.getmCATAGORY();
        String strnsx = pr.getmMANUFACTURER();
        String strmasp = pr.getmNAMECODE();
        String strnguon = pr.getmORIGIN();

        // The same rule as the price: the text "null" becomes an empty field, and any other text
        // is shown as it is.
        if (strloai.equals("null")){
            loai.setText("");
        }else {
            loai.setText(strloai);
        }

        if (strnsx.equals("null")){
            nsx.setText("");
        }else {
            nsx.setText(strnsx);
        }

        if(strmasp.equals("null")){
            masp.setText("");
        }else {
            masp.setText(strmasp);
        }

        if(strnguon.equals("null")){
            nguon.setText("");
        }else {
            nguon.setText(strnguon);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them fire no child click.
        return false;
    }

    /**
     * The pattern has no fraction digits, so values are rounded with DecimalFormat's default
     * HALF_EVEN mode. For example, 1500000.5 gives 1,500,000 and 1500001.5 gives 1,500,002,
     * grouped by three with the locale's separator.
     */
    public String formatDecimal(double number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }
}
