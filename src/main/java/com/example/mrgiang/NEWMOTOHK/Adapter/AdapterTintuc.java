/*
 * Shows news items in a ListView, each numbered from 1 with its date. Items whose read flag is 1
 * use a light italic title; any other flag gets a bold title. Tapping a row first lowers the
 * unread badge count kept in SharedPreferences if the item was unread, then marks it read, saves
 * it through ProcceserDataSql.updateNews and opens a dialog with the full text. truGCM is given
 * the flag before onReadNews sets it to 1, so reopening an item already read leaves the count
 * unchanged.
 */
package com.example.mrgiang.NEWMOTOHK.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Tintuc;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class AdapterTintuc extends BaseAdapter {
    Activity activity;
    ArrayList<Tintuc> arrayList;
    ProcceserDataSql mpProcceserDataSql;
    Dialog mDialog;

    /**
     * Loaded once in the constructor and reused by every row and dialog. mycutype1 is the bold
     * face for unread titles and dialog titles, and mycutype3 the light italic for dates and read
     * titles.
     */
    Typeface mycutype1, mycutype2, mycutype3;
    public AdapterTintuc(Activity _activity, ArrayList<Tintuc> _arrayLis) {
        this.activity = _activity;
        this.arrayList = _arrayLis;
        mycutype1 = Typeface.createFromAsset(activity.getAssets(),"font/HelveticaNeue-Bold.otf");
        mycutype2 = Typeface.createFromAsset(activity.getAssets(),"font/helveticaneuebolditalic.ttf");
        mycutype3 = Typeface.createFromAsset(activity.getAssets(),"font/HelveticaNeue-LightItalic.otf");

        mpProcceserDataSql = new ProcceserDataSql(activity);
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
        ViewHolder myViewHolder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.itemtintuc, null);
            myViewHolder.txtTile = (TextView) convertView.findViewById(R.id.txtitemtintucname);
            myViewHolder.txtContent = (TextView) convertView.findViewById(R.id.txttintucdate);
            myViewHolder.lndialog = (LinearLayout)convertView.findViewById(R.id.lntintuc);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }

        final Tintuc tt = arrayList.get(position);
        // The number is the 1-based display position, e.g. position 0 shows "1. " before the
        // title, so it follows the list order rather than any id.
        myViewHolder.txtTile.setText((position+1)+". "+tt.getmTitle());
        myViewHolder.txtContent.setText(tt.getmDate());
        myViewHolder.txtContent.setTypeface(mycutype3);

        // The face is set in both branches on every bind, so a recycled row never keeps the
        // previous item's face.
        if(tt.getmTT()==1) myViewHolder.txtTile.setTypeface(mycutype3);
        else myViewHolder.txtTile.setTypeface(mycutype1);

        final ViewHolder finalMyViewHolder = myViewHolder;
        myViewHolder.lndialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                truGCM(tt.getmTT());

                // Switches the face at once, so the row looks read without waiting for a rebind.
                finalMyViewHolder.txtTile.setTypeface(mycutype3);
                onReadNews(tt);

                showDialog(tt,position);
            }
        });
        return convertView;
    }

    private void showDialog(Tintuc tt, int pos){
        mDialog = new Dialog(activity);
        Window wd = mDialog.getWindow();
        // requestFeature has to run before setContentView; called after content is added, it
        // throws.
        wd.requestFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialogdetailtintuc);
        mDialog.setCancelable(true);
        // The body face is loaded from assets on every dialog open, unlike the three faces kept in
        // fields.
        Typeface mycutype4 = Typeface.createFromAsset(activity.getAssets(),"font/Helvetica BB Regular.ttf");
        ///anh xa
        TextView title = (TextView) mDialog.findViewById(R.id.dialogtitile);
        TextView date = (TextView) mDialog.findViewById(R.id.dalogdatetime);
        TextView conte = (TextView) mDialog.findViewById(R.id.dialogcontent);

        title.setTypeface(mycutype1);
        date.setTypeface(mycutype3);
        conte.setTypeface(mycutype4);

        // The same 1-based numbering as the row, taken from the position passed in.
        title.setText((pos+1)+". "+tt.getmTitle());
        date.setText(tt.getmDate());
        conte.setText(tt.getmContent());
        mDialog.show();
    }

    private class ViewHolder {
        TextView txtTile, txtContent;
        LinearLayout lndialog;
    }

    private void onReadNews(Tintuc tt){
                // Changes the in-memory item, so later binds draw it as read, and writes it to the
                // database.
                tt.setmTT(1);
                mpProcceserDataSql.updateNews(tt);
    }

    private void truGCM(int tt){
        //// bắt sự thay đổi trường Tt khi đọc tin tức

        try {
            Log.d("setcoutgcm","tt = "+tt);
            if (tt==0){
                SharedPreferences pref = activity.getSharedPreferences("countmessage",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= pref.edit();
                // The count is kept in the private preferences file "countmessage" under
                // "countgcm", and a missing key reads as 0. For example, a stored 3 becomes 2 when
                // one unread item is opened.
                int coutbadeg= pref.getInt("countgcm",0);

                // The count stops at 0.
                coutbadeg =  Math.max(coutbadeg - 1, 0);

                // The count is saved before the badge is applied, so a launcher without badges
                // still gets the lower count stored.
                Log.d("setcoutgcm","= "+coutbadeg);
                editor.putInt("countgcm",coutbadeg);
                editor.commit();
                // A ShortcutBadgeException from here is caught and only printed, so the click
                // handler still goes on to mark the item read and show the dialog.
                ShortcutBadger.applyCountOrThrow(activity,coutbadeg);
            }
        } catch (ShortcutBadgeException e) {
            e.printStackTrace();
        }
    }
}
