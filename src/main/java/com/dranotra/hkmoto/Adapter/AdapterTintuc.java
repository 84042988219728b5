/*
 * Shows news items as numbered rows with a title and date. Unread items (status other than 1) get
 * a bold title and read items get a light italic one. Tapping a row first lowers the stored unread
 * counter and the launcher badge if the item was unread, then marks the item read in memory and in
 * the database, and finally opens a dialog with the full text. The three fonts loaded in the
 * constructor are shared by the rows and the dialog.
 */
package com.dranotra.hkmoto.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Tintuc;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class AdapterTintuc extends BaseAdapter {
    Dialog mDialog;
    Activity activity;
    ArrayList<Tintuc> arrayList;
    ProcceserDataSql mpProcceserDataSql;
    /**
     * Loaded once per adapter from the app's assets: bold, bold italic and light italic.
     */
    Typeface mycutype1;Typeface mycutype2;Typeface mycutype3;
    public AdapterTintuc(Activity activity, ArrayList<Tintuc> arrayList) {
        this.activity=activity;
        this.arrayList=arrayList;
        mycutype1 = Typeface.createFromAsset(activity.getAssets(), "font/HelveticaNeue-Bold.otf");
        mycutype2 = Typeface.createFromAsset(activity.getAssets(), "font/helveticaneuebolditalic.ttf");
        mycutype3 = Typeface.createFromAsset(activity.getAssets(), "font/HelveticaNeue-LightItalic.otf");
        mpProcceserDataSql=new ProcceserDataSql(activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The fresh holder is replaced by the tagged one when a row is recycled, so the view
        // lookups happen only on inflation.
        ViewHolder myViewHolder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemtintuc, null);
            myViewHolder.txtTile = (TextView) convertView.findViewById(R.id.txtitemtintucname);
            myViewHolder.txtContent=(TextView)convertView.findViewById(R.id.txttintucdate);
            myViewHolder.lndialog = (LinearLayout) convertView.findViewById(R.id.lntintuc);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        final Tintuc tt=arrayList.get(position);
        // Numbering is one-based: the item at position 2 shows as "3. " followed by its title.
        myViewHolder.txtTile.setText((position+1)+". "+ tt.getmTitle());
        myViewHolder.txtContent.setText(tt.getmDate());
        myViewHolder.txtContent.setTypeface(mycutype3);
        if (tt.getmTT()==1) {
            myViewHolder.txtTile.setTypeface(mycutype3);
        } else {
            myViewHolder.txtTile.setTypeface(mycutype1);
        }

        final ViewHolder finalMyViewHolder = myViewHolder;
        // Order matters here: truGCM must see the status before onReadNews sets it to 1, or the
        // counter would never drop. The title switches to the read font at once, without waiting
        // for a rebind.
        myViewHolder.lndialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //tru gcm
                truGCM(tt.getmTT());
                finalMyViewHolder.txtTile.setTypeface(mycutype3);
                //cap nhap trang thai trong DB
                onReadNews(tt);
                //tao dialog
                showDialog(tt,position);

            }
        });
        return convertView;
    }

    /**
     * Builds a new untitled, cancelable dialog on each call. The body font is loaded from assets
     * every time, unlike the three fonts held by the adapter.
     */
    private void showDialog(Tintuc tt,int pos) {
        mDialog = new Dialog(activity);
        mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialogdetailtintuc);
        mDialog.setCancelable(true);
        Typeface mycutype4 = Typeface.createFromAsset(activity.getAssets(), "font/Helvetica BB Regular.ttf");
        TextView title=(TextView)mDialog.findViewById(R.id.dialogtitile);
        TextView date=(TextView)mDialog.findViewById(R.id.dalogdatetime);
        TextView conte=(TextView)mDialog.findViewById(R.id.dialogcontent);
        title.setTypeface(mycutype1);
        date.setTypeface(mycutype3);
        conte.setTypeface(mycutype4);
        title.setText(pos+1+". "+tt.getmTitle());
        date.setText(tt.getmDate());
        conte.setText(tt.getmContent());

        mDialog.show();

    }

    private class ViewHolder {
        TextView txtTile,txtContent;
        LinearLayout lndialog;
    }


    /**
     * Changes the shared Tintuc object, so later binds of this row use the read font even before
     * the list is reloaded.
     */
    private void onReadNews(Tintuc news) {
        news.setmTT(1);
        mpProcceserDataSql.updateNews(news);
    }
    //Trừ số đếm thông báo khi click vào item tin tức
    private void truGCM(int i) {
        try {
            Log.d("setcoutgcm","tt = "+i);
            // Acts only for unread items (status 0). It reads "countgcm" from the private
            // "countmessage" preferences and lowers it by one without going below zero (3 becomes
            // 2, 0 stays 0).
            if (i == 0) {
                SharedPreferences spre = activity.getSharedPreferences("countmessage", activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = spre.edit();
                int coutbadeg = spre.getInt("countgcm", 0);
                coutbadeg = Math.max(coutbadeg - 1, 0);
                Log.d("setcoutgcm","= "+coutbadeg);
                // The count is saved synchronously with commit before the badge is set, so it is
                // already stored if the badge call throws.
                edit.putInt("countgcm", coutbadeg);
                edit.commit();
                // A launcher that cannot show the badge makes this throw ShortcutBadgeException,
                // which is caught below and printed.
                ShortcutBadger.applyCountOrThrow(activity, coutbadeg);
            }

        } catch (ShortcutBadgeException e) {
            e.printStackTrace();
        }
    }

}
