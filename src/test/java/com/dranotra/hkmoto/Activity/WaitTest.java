/*
 * Tests of Activity_Wait against a ShopServer running on a fresh copy of the data file for each
 * test. Each test calls open, which records the key as a server member and in the local database
 * before the activity is built. It then runs the main looper with Shop's helpers while the
 * activity's own threads and requests proceed, and checks the started activity, the database rows,
 * the shared preferences or the views. tearDown clears rs on the opened activity before it stops
 * the server.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.MainActivity;
import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;
import com.dranotra.hkmoto.Shop;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Waiting for the dealer's activation, then the first full download. */
@RunWith(RobolectricTestRunner.class)
public class WaitTest {
    Shop shop;
    Application app;
    ProcceserDataSql sql;
    /**
     * Kept beside the activity so that a test can drive the lifecycle further, as
     * leavingTheScreenEndsThePolling does.
     */
    ActivityController<Activity_Wait> controller;
    Activity_Wait activity;

    @Before
    public void setUp() throws Exception {
        // Shop.start copies the data file and points the JVM's HTTP proxy at a new server, so
        // edits made in one test do not reach another.
        shop = Shop.start();
        app = RuntimeEnvironment.getApplication();
        sql = new ProcceserDataSql(app);
    }

    @After
    public void tearDown() {
        if (activity != null) {
            activity.rs = false;
        }
        shop.stop();
    }

    /**
     * The activated flag decides what the server reports for this key, and insertREGISKEY stores
     * the same key locally. Both happen before setup() runs create, start and resume.
     */
    private Activity_Wait open(String ukey, boolean activated) throws Exception {
        shop.addMember(ukey, activated);
        sql.insertREGISKEY(ukey);
        controller = Robolectric.buildActivity(Activity_Wait.class).setup();
        activity = controller.get();
        return activity;
    }

    @Test
    public void staysUntilActivatedThenDownloadsTheCatalogue() throws Exception {
        open("key-wait", false);
        // The condition never holds, so this only gives the activity about 1.5 s of looper time
        // while the member is still not activated.
        Shop.idleUntil(() -> false, 1500);
        // With a zero wait, nextActivity still idles the looper and checks the started-activity
        // queue at least once.
        assertNull(Shop.nextActivity(0));
        assertEquals("Vui lòng chờ kích hoạt", ((TextView) activity.findViewById(R.id.txtline1)).getText().toString());

        // Only the data file changes here; the server rereads it on each request, so the app's
        // next check sees the member as activated.
        shop.activate("key-wait");

        assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(15000)));
        assertEquals(12, sql.getListProductLimit(100, 0).size());
        Product product = sql.getArrayProductWithIDPRODUCT("1");
        assertEquals("Phanh đĩa trước Wave", product.getmName());
        assertEquals("21", product.getmCATAGORYID());
        assertEquals("350000", product.getmPRICE());
        ArrayList<Catagory> categories = sql.getListCatagory();
        assertEquals(7, categories.size());
        for (Catagory catagory : categories) {
            if (catagory.getmNAMEID().equals("21")) {
                // The expected parent name is lower case and without accents, as OlderCopyTest
                // also expects of the older classes.
                assertEquals("phu tung khung xe", catagory.getmParentName());
            }
        }
        assertEquals("98%", ((TextView) activity.findViewById(R.id.txtline2)).getText().toString());
        // Each preference is read with a default that differs from the expected value, so a
        // missing key fails its check.
        assertEquals(1, app.getSharedPreferences("install", Context.MODE_PRIVATE).getInt("key", 0));
        assertTrue(app.getSharedPreferences("fulldata", Context.MODE_PRIVATE).getBoolean("isfulldata", false));
        assertTrue(app.getSharedPreferences("ActivateREGID", Context.MODE_PRIVATE).getBoolean("isActivate", false));
        assertEquals("1", app.getSharedPreferences("type1", Context.MODE_PRIVATE).getString("currentype", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // The download is expected to fail because product 5 has no price.
        shop.edit(json -> Shop.find(json, "products", "product_id", "5").remove("price"));
        open("key-retry", true);

        // Waits up to 10 s for a showing dialog; the result is not checked, so a timeout only
        // shows in the lookups below.
        Shop.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thử lại", ((TextView) dialog.findViewById(R.id.btnerrorthulai)).getText().toString());
        assertEquals("Thoát", ((TextView) dialog.findViewById(R.id.btnerrorthoat)).getText().toString());
        assertNull(Shop.nextActivity(0));

        // The price is restored before the retry click, so the second download runs on complete
        // data.
        shop.edit(json -> Shop.find(json, "products", "product_id", "5").addProperty("price", "120000"));
        dialog.findViewById(R.id.btnerrorthulai).performClick();

        assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(10000)));
        assertEquals(12, sql.getListProductLimit(100, 0).size());
        assertEquals(7, sql.getListCatagory().size());
    }

    @Test
    public void leavingTheScreenEndsThePolling() throws Exception {
        open("key-leave", false);
        Shop.idleUntil(() -> false, 500);
        controller.pause().stop().destroy();
        // join gives the polling thread up to 2 s to end after destroy before isAlive is checked.
        activity.threadcheckActivate.join(2000);
        assertFalse(activity.threadcheckActivate.isAlive());
    }

    @Test
    public void hotlineCallsOnlyWithPermission() throws Exception {
        open("key-call", false);
        activity.findViewById(R.id.aaa).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.aaa).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0900000000", call.getDataString());
    }
}
