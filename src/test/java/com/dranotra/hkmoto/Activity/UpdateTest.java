/*
 * Checks how the app syncs products and categories from the server at start. A first launch
 * downloads everything. A second launch applies only the rows the server changed since then. A
 * change of the member's type clears the local products and sends the user to the waiting screen.
 * startApp follows the chain of screens the splash opens until the main screen is reached. While
 * the update screen is in the chain, startApp also checks that it reports 100% and leaves no
 * pending handler message after it is destroyed.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.MainActivity;
import com.dranotra.hkmoto.Model.Catagory;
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

/** The update at start, after a first full download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    Shop shop;
    Application app;
    ProcceserDataSql sql;

    @Before
    public void setUp() throws Exception {
        shop = Shop.start();
        app = RuntimeEnvironment.getApplication();
        sql = new ProcceserDataSql(app);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** Starts the app and opens each screen it goes to until it reaches the main screen. */
    private void startApp() throws InterruptedException {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Intent next;
        // Each pass waits up to 15 s for the next started screen. The loop stops at the main
        // screen or when nothing else starts.
        while ((next = Shop.nextActivity(15000)) != null && !Shop.className(next).equals(MainActivity.class.getName())) {
            if (Shop.className(next).equals(Activity_Wait.class.getName())) {
                // Waiting screens are built from the same intent the app sent, so they carry on
                // the flow.
                Robolectric.buildActivity(Activity_Wait.class, next).setup();
            } else {
                assertEquals(ActivityUpdateProduct.class.getName(), Shop.className(next));
                ActivityController<ActivityUpdateProduct> controller = Robolectric.buildActivity(ActivityUpdateProduct.class, next).setup();
                ActivityUpdateProduct update = controller.get();
                // The update screen starts the main screen itself, so reaching it ends the chain.
                assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(10000)));
                TextView percent = (TextView) update.findViewById(R.id.txtline2);
                Shop.idleUntil(() -> percent.getText().toString().equals("100%"), 2000);
                assertEquals("100%", percent.getText().toString());
                controller.pause().stop().destroy();
                // Destroying the screen must leave message 0 unqueued. The wait and sleep give any
                // late posting time to happen before the check.
                Shop.idleUntil(() -> false, 300);
                Thread.sleep(300);
                assertFalse(update.myhanHandler.hasMessages(0));
                return;
            }
        }
        assertEquals(MainActivity.class.getName(), Shop.className(next));
    }

    @Test
    public void changesSinceTheLastSyncAreApplied() throws Exception {
        // The member is already activated, so startApp moves past the waiting screen.
        sql.insertREGISKEY(shop.addMember("key-update", true));
        startApp();
        // The first launch downloads the whole product table, 12 rows.
        assertEquals(12, sql.getListProductLimit(100, 0).size());

        // Every changed row is stamped with the current time, so it counts as newer than the last
        // sync.
        String now = Shop.now();
        shop.edit(json -> {
            JsonObject changed = Shop.find(json, "products", "product_id", "3");
            changed.addProperty("price", "48000");
            changed.addProperty("updated", now);
            JsonObject deleted = Shop.find(json, "products", "product_id", "2");
            deleted.addProperty("is_deleted", "true");
            deleted.addProperty("updated", now);
            // The new product copies product 3, including its new timestamp, and only its id and
            // name change.
            JsonObject added = changed.deepCopy();
            added.addProperty("product_id", "13");
            added.addProperty("product_name", "Xích DID 428");
            json.getAsJsonArray("products").add(added);
            JsonObject category = Shop.find(json, "categories", "category_id", "22");
            category.addProperty("category_name", "Lốp và săm");
            category.addProperty("updated", now);
            // Parent 3 and child 31 are copies of category 22 and so carry its new timestamp. The
            // child's parent arrives in the same update.
            JsonObject parent = category.deepCopy();
            parent.addProperty("category_id", "3");
            parent.addProperty("category_name", "Phụ kiện");
            parent.addProperty("level", "1");
            parent.addProperty("parent_id", "0");
            json.getAsJsonArray("categories").add(parent);
            JsonObject child = category.deepCopy();
            child.addProperty("category_id", "31");
            child.addProperty("category_name", "Gương");
            child.addProperty("parent_id", "3");
            json.getAsJsonArray("categories").add(child);
        });
        startApp();

        // One product deleted and one added keeps the count at 12.
        assertEquals(12, sql.getListProductLimit(100, 0).size());
        assertEquals("48000", sql.getArrayProductWithIDPRODUCT("3").getmPRICE());
        // A deleted product comes back as an object with no name, not as null.
        assertNull(sql.getArrayProductWithIDPRODUCT("2").getmName());
        assertEquals("Xích DID 428", sql.getArrayProductWithIDPRODUCT("13").getmName());
        // Product 1 was not changed on the server, so it keeps its price.
        assertEquals("350000", sql.getArrayProductWithIDPRODUCT("1").getmPRICE());
        String name = null;
        String parentName = null;
        String newParentName = null;
        for (Catagory catagory : sql.getListCatagory()) {
            if (catagory.getmNAMEID().equals("22")) {
                name = catagory.getmNAME();
                parentName = catagory.getmParentName();
            } else if (catagory.getmNAMEID().equals("31")) {
                newParentName = catagory.getmParentName();
            }
        }
        assertEquals("Lốp và săm", name);
        // Parent names are stored in lower case without accents. Category 22 keeps its old
        // parent's name, and category 31 gets the name of the parent added alongside it.
        assertEquals("phu tung khung xe", parentName);
        assertEquals("phu kien", newParentName);
    }

    @Test
    public void newMemberTypeDownloadsEverythingAgain() throws Exception {
        sql.insertREGISKEY(shop.addMember("key-type", true));
        startApp();
        // Changing the member type on the server after the first full download is what triggers a
        // complete reload on the next launch.
        shop.edit(json -> Shop.find(json, "members", "ukey", "key-type").addProperty("type", "2"));

        // Only the splash is started, because the flow is expected to stop at the waiting screen.
        Robolectric.buildActivity(Activity_Splash.class).setup();

        assertEquals(Activity_Wait.class.getName(), Shop.className(Shop.nextActivity(10000)));
        assertEquals(0, sql.getListProductLimit(100, 0).size());
        // The new type is saved, and the install flag is reset to 0, after the local products have
        // been removed.
        assertEquals("2", app.getSharedPreferences("type1", Context.MODE_PRIVATE).getString("currentype", null));
        assertEquals(0, app.getSharedPreferences("install", Context.MODE_PRIVATE).getInt("key", -1));
    }
}
