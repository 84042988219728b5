/*
 * Checks the news list screen using three news rows inserted straight into the local database, one
 * of them already marked as read. Unread items are listed first, numbered from 1. Tapping an item
 * opens a dialog with its title, date and content. Tapping also marks the item as read and lowers
 * the stored unread count by one. After the screen is reopened, the order reflects the new read
 * state.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Tintuc;
import com.dranotra.hkmoto.R;
import com.dranotra.hkmoto.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The news list. */
@RunWith(RobolectricTestRunner.class)
public class TinTucTest {

    /**
     * Reads a title from a row that has already been laid out, so the list must have its children
     * before this is called.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtitemtintucname)).getText().toString();
    }

    @Test
    public void unreadFirstAndATapReadsTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher takes badge counts
        ActivityInfo badge = new ActivityInfo();
        // A receiver for the badge-count broadcast is registered, so the app finds a launcher to
        // notify when the unread count changes.
        badge.packageName = "launcher.example";
        badge.name = "launcher.example.Badge";
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(badge);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(
                new ComponentName(badge.packageName, badge.name), new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        ProcceserDataSql sql = new ProcceserDataSql(app);
        String[] titles = {"Khuyến mãi tháng 12", "Hàng mới về", "Lịch nghỉ Tết"};
        for (int i = 0; i < titles.length; i++) {
            Tintuc news = new Tintuc();
            // Server ids run from 1 to 3, and each date string is built from the same index.
            news.setmIDSERVER(i + 1);
            news.setmTitle(titles[i]);
            news.setmContent("Nội dung " + (i + 1));
            news.setmDate("2026-12-0" + (i + 1));
            sql.insertNews(news);
        }
        // For unread items to come first in the order asserted below, the row read here must be
        // "Lịch nghỉ Tết". The two unread items then appear above it.
        Tintuc read = sql.getAllNews().get(0);
        read.setmTT(1);
        sql.updateNews(read);
        SharedPreferences count = app.getSharedPreferences("countmessage", Context.MODE_PRIVATE);
        // Starts the unread count at 2, matching the two unread rows.
        count.edit().putInt("countgcm", 2).commit();

        ActivityTinTuc activity = Robolectric.buildActivity(ActivityTinTuc.class).setup().get();
        ListView list = activity.findViewById(R.id.listnotification);
        Shop.idleUntil(() -> list.getChildCount() == 3, 2000);
        assertEquals("1. Hàng mới về", title(list, 0));
        assertEquals("2. Khuyến mãi tháng 12", title(list, 1));
        assertEquals("3. Lịch nghỉ Tết", title(list, 2));

        list.getChildAt(0).findViewById(R.id.lntintuc).performClick();
        Dialog article = ShadowDialog.getLatestDialog();
        // The dialog title keeps the list numbering.
        assertEquals("1. Hàng mới về", ((TextView) article.findViewById(R.id.dialogtitile)).getText().toString());
        assertEquals("2026-12-02", ((TextView) article.findViewById(R.id.dalogdatetime)).getText().toString());
        assertEquals("Nội dung 2", ((TextView) article.findViewById(R.id.dialogcontent)).getText().toString());
        // Reading one article lowers the count from 2 to 1.
        assertEquals(1, count.getInt("countgcm", 0));

        activity = Robolectric.buildActivity(ActivityTinTuc.class).setup().get();
        ListView reopened = activity.findViewById(R.id.listnotification);
        Shop.idleUntil(() -> reopened.getChildCount() == 3, 2000);
        // After the reopen only "Khuyến mãi tháng 12" is still unread, so it moves to the top and
        // "Hàng mới về" drops to third.
        assertEquals("1. Khuyến mãi tháng 12", title(reopened, 0));
        assertEquals("3. Hàng mới về", title(reopened, 2));
        assertEquals(1, sql.getSizeNewsNoRead());
    }
}
