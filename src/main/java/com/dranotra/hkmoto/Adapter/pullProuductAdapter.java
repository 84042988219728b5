/*
 * Feeds an expandable list in which every product is one group with exactly one child. The group
 * row shows the one-based number and name, the price formatted with thousands grouping, and a
 * checkbox image chosen by the product's status. Tapping that image opens a Popup for the
 * product's position. The child row shows category, manufacturer, name code and origin. The price
 * and the child fields are shown empty when they hold the text "null".
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.Proccesser.ProccesserBill;
import com.dranotra.hkmoto.R;
import com.dranotra.hkmoto.popup.Popup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class pullProuductAdapter extends BaseExpandableListAdapter {
    Activity activity;
    ArrayList<Product> productArrayList;
    int count=1;
    ProccesserBill proccesserBill;
    String idbill;
    Dialog dialog;

    public pullProuductAdapter(Activity activity, ArrayList<Product> productArrayList,String id) {
        this.activity = activity;
        this.productArrayList = productArrayList;
        this.idbill=id;
        proccesserBill=new ProccesserBill(activity);
    }

    @Override
    public int getGroupCount() {
        return productArrayList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single detail child, so expanding a product always shows one row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v=convertView;
        // Both fonts are loaded from assets on every call, including when a row is recycled.
        Typeface mycutype = Typeface.createFromAsset(activity.getAssets(), "font/HelveticaNeue-Bold.otf");
        Typeface mycutype2 = Typeface.createFromAsset(activity.getAssets(), "font/Helvetica BB Regular.ttf");
        // Only a missing row is inflated; a recycled row is reused and its views are looked up
        // again, since no holder is kept.
        if (v==null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            v=inflater.inflate(R.layout.layout_group_list,parent,false);
        }
        TextView name= (TextView) v.findViewById(R.id.name);
        TextView gia= (TextView) v.findViewById(R.id.gia);
        TextView giatetx= (TextView) v.findViewById(R.id.txtgiatext);

        name.setTypeface(mycutype);
        gia.setTypeface(mycutype2);
        giatetx.setTypeface(mycutype2);
        final ImageButton btnadd= (ImageButton) v.findViewById(R.id.imgArrow);

        final Product p=productArrayList.get(groupPosition);
        name.setText((groupPosition+1)+". "+ p.getmName());
        // Compares against the string "null", not a null reference. Otherwise the trimmed price
        // must be numeric, since parseDouble throws on other text; for example, "1500000" is shown
        // as 1,500,000 using the default locale's grouping symbol.
        if(p.getmPRICE().equals("null")){
            gia.setText("");
        }else{
            double g=Double.parseDouble(p.getmPRICE().toString().trim());
            gia.setText(formatDecimal(g));
        }
        // Status "1" shows the checked image; any other value, including "0", shows the unchecked
        // one.
        if(p.getmSTT().equals("1")){
            btnadd.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_yes));
        }else{
            btnadd.setBackground(activity.getResources().getDrawable(R.drawable.checkbox_no));
        }
    //add or remove
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Popup gets the whole list and the group index rather than the product, so it
                // works on the same list this adapter displays.
                Popup p = new Popup(activity, productArrayList,groupPosition);
                p.showDilogPoupUp(btnadd);
            }
        });
        // A focusable button inside a list row takes the row's touch handling; turning focus off
        // lets taps on the rest of the group row still expand and collapse it.
        btnadd.setFocusable(false);
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v=convertView;
        Typeface mycutype1 = Typeface.createFromAsset(activity.getAssets(), "font/HelveticaNeue-LightItalic.otf");
        if (v==null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            v=inflater.inflate(R.layout.expanditem,parent,false);
        }
        // Both the value views and the views ending in "te" get the light italic font; only the
        // value views are filled in below.
        TextView loai= (TextView) v.findViewById(R.id.txtloai);
        TextView nsx= (TextView) v.findViewById(R.id.txtnxs);
        TextView masp= (TextView) v.findViewById(R.id.txtmasp);
        TextView nguon= (TextView) v.findViewById(R.id.txtnguocgoc);
        TextView loaite= (TextView) v.findViewById(R.id.txtloaite);
        TextView nsxte= (TextView) v.findViewById(R.id.txtnxste);
        TextView maspte= (TextView) v.findViewById(R.id.txtmaspte);
        TextView nguonte= (TextView) v.findViewById(R.id.txtnguocgocte);

        loai.setTypeface(mycutype1);
        nsx.setTypeface(mycutype1);
        masp.setTypeface(mycutype1);
        nguon.setTypeface(mycutype1);
        loaite.setTypeface(mycutype1);
        nsxte.setTypeface(mycutype1);
        maspte.setTypeface(mycutype1);
        nguonte.setTypeface(mycutype1);


        // The child index is not used, because each group has only one child; the product comes
        // from the group position.
        final Product pr=productArrayList.get(groupPosition);
        String strloai=pr.getmCATAGORY();
        String strnsx=pr.getmMANUFACTURER();
        String strmasp=pr.getmNAMECODE();;
        String strnguon=pr.getmORIGIN();
        if(strloai.equals("null")){
            loai.setText("");
        }else{
            loai.setText(strloai);
        }
        if(strnsx.equals("null")){
            nsx.setText("");
        }else{
            nsx.setText(strnsx);
        }
        if(strmasp.equals("null")){
            masp.setText("");
        }else{
            masp.setText(strmasp);
        }
        if(strnguon.equals("null")){
            nguon.setText("");
        }else{
            nguon.setText(strnguon);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    /**
     * The pattern groups digits by three and shows no fraction digits, so 1234.6 is rounded and
     * gives "1,235" in an English locale.
     */
    public String formatDecimal(double number){
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }
}
