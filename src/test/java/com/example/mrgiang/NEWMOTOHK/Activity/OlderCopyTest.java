/*
 * Tests of the older com.example.mrgiang.NEWMOTOHK classes against the same Shop server and data.
 * The helpers write products, bill lines and categories straight into that package's
 * ProcceserDataSql. Each test then builds an activity, adapter or processor on those rows and
 * checks totals, texts, dialogs, started activities or stored values. There is no tearDown, so
 * each test that calls the server starts its own Shop and stops it in a finally block.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotra.hkmoto.MainActivity;
import com.dranotra.hkmoto.Shop;
import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterDuyet;
import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterProduct;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.GetDataFormServer.updateCategory;
import com.example.mrgiang.NEWMOTOHK.Model.Bill;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Catagory;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ConvertVnToEn;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserBill;
import com.example.mrgiang.NEWMOTOHK.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The older copy of the classes, com.example.mrgiang.NEWMOTOHK, on the same data and web API. */
@RunWith(RobolectricTestRunner.class)
public class OlderCopyTest {
    Application app;
    ProcceserDataSql sql;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sql = new ProcceserDataSql(app);
    }

    /**
     * Only id, name, category and price are set; the other product fields stay as Product's
     * constructor leaves them.
     */
    private void addProduct(String id, String name, String category, String price) {
        Product product = new Product();
        product.setmID(id);
        product.setmName(name);
        product.setmCATAGORYID(category);
        product.setmPRICE(price);
        sql.insertProduct(product);
    }

    /**
     * Each ordered item is also stored as a product in category "21", and the bill line carries
     * the same id, name, price and quantity.
     */
    private void order(String id, String name, String price, String quantity) {
        addProduct(id, name, "21", price);
        BillAc billAc = new BillAc();
        billAc.setmIDPRODUCT(id);
        billAc.setmNAME(name);
        billAc.setmGIA(price);
        billAc.setmSL(quantity);
        sql.insertItemBill(billAc);
        sql.updateItemBill(billAc);
    }

    private void addCategory(String id, String name, String level, String parent, String parentName) {
        Catagory catagory = new Catagory();
        catagory.setmNAMEID(id);
        catagory.setmNAME(name);
        catagory.setmLever(level);
        catagory.setmParentID(parent);
        catagory.setmParentName(parentName);
        sql.insertCatagory(catagory);
    }

    /**
     * The view must hold a TextView under that id, or the cast or the call fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void orderTakesPartialFeeAndPriceTurningAndABlankQuantity() {
        order("1", "Phanh đĩa trước", "350000", "2");
        order("3", "Bugi NGK", "45000", "1");
        ActivityController<ActivityHoaDon> controller = Robolectric.buildActivity(ActivityHoaDon.class).setup();
        EditText fee = controller.get().findViewById(R.id.edthoadonpdv);
        // A lone dot as the fee is expected to count as no fee, which leaves 745,000.
        fee.setText(".");
        assertEquals("745,000", text(controller.get().getWindow().getDecorView(), R.id.txthoadontontien));
        fee.setText("30000");

        // recreate rebuilds the activity, so the expected 775,000 (745000 + 30000) checks that the
        // 30000 fee outlives it.
        ActivityHoaDon activity = controller.recreate().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("775,000", text(screen, R.id.txthoadontontien));
        ListView rows = activity.findViewById(R.id.lvbill);
        // The list creates its row views during layout, so the looper runs, for up to 2 s, until
        // both rows exist.
        Shop.idleUntil(() -> rows.getChildCount() == 2, 2000);
        // Row 1 is the Bugi NGK line, as the SMS check below confirms.
        rows.getChildAt(1).findViewById(R.id.edtbillsl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtdl_billgia)).setText(".");
        ((EditText) dialog.findViewById(R.id.edtdl_billsl)).setText("");
        Shop.idleUntil(() -> false, 100);
        // With a price of "." and a blank quantity, that row is expected to count as zero: 700000
        // + 30000 = 730000.
        assertEquals("730,000", text(screen, R.id.txthoadontontien));

        activity.findViewById(R.id.btnbillduyet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnduyet).performClick();
        // The three clicks go through the approve button, the confirming dialog and the SMS
        // choice. The started activity's sms_body must list the blank line with price and total 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbillsmsduyet).performClick();
        String body = shadowOf(app).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(body, body.contains("Bugi NGK\n   SL: \n   Giá: 0\n   Tổng tiền:0"));
    }

    @Test
    public void invoiceRowTakesADecimalQuantity() {
        ActivityHoaDon activity = Robolectric.buildActivity(ActivityHoaDon.class).setup().get();
        ArrayList<BillAc> rows = new ArrayList<>();
        BillAc row = new BillAc();
        row.setmNAME("Bugi NGK");
        row.setmGIA("45000");
        // The quantity "1.0" times 45000 gives the expected 45,000; only position 0 is rendered.
        row.setmSL("1.0");
        rows.add(row);
        rows.add(new BillAc());
        rows.add(new BillAc());
        assertEquals("45,000", text(new AdapterDuyet(activity, rows).getView(0, null, null), R.id.txtduyettongtien));
    }

    @Test
    public void productListKeepsTheSearchAndRowsFollowTheOrderState() {
        addCategory("21", "Phanh", "2", "2", "Phụ tùng khung xe");
        addProduct("1", "Phanh đĩa trước", "21", "350000");
        addProduct("2", "Dây phanh", "21", "40000");
        addProduct("3", "Đèn pha", "11", "90000");
        ActivityProduct activity = Robolectric.buildActivity(ActivityProduct.class).setup().get();
        ExpandableListView list = activity.getExpandableListView();
        Spinner spinner = activity.findViewById(R.id.spncatagory);
        // Selecting category 1 and then 0, with the query set between the two, checks that the
        // query "dia" still filters the list afterwards.
        spinner.setSelection(1);
        Shop.idleUntil(() -> false, 200);
        ((SearchView) activity.findViewById(R.id.edtsearch)).setQuery("dia", false);
        spinner.setSelection(0);
        Shop.idleUntil(() -> false, 200);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());

        ArrayList<Product> products = sql.getListProductLimit(2, 0);
        products.get(0).setmSTT("1");
        AdapterProduct adapter = new AdapterProduct(activity, products);
        View row = adapter.getView(0, null, null);
        assertEquals("Hủy", text(row, R.id.btn_itemproduct_dat));
        // The row view from position 0 is passed back as convertView, so this check also covers
        // resetting the reused view's "Hủy" label.
        row = adapter.getView(1, row, null);
        assertEquals("Đặt", text(row, R.id.btn_itemproduct_dat));
        row.findViewById(R.id.lnproduct).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndetailbuy).performClick();
        // Buying from the detail dialog is expected to store mSTT "1" for the second product.
        assertEquals("1", sql.getArrayProductWithIDPRODUCT(products.get(1).getmID()).getmSTT());
    }

    @Test
    public void leavingTheStartUpdateOrWaitScreenEndsItsThread() throws Exception {
        Shop shop = Shop.start();
        try {
            Robolectric.buildActivity(Activity_Splash.class).setup().pause().stop().destroy();
            // Once the splash screen is destroyed, no activity may start within 4.5 s.
            assertNull(Shop.nextActivity(4500));

            // addMember returns its key, so the local key and the server's member match.
            sql.insertREGISKEY(shop.addMember("key-old", false));
            ActivityController<Activity_Wait> wait = Robolectric.buildActivity(Activity_Wait.class).setup();
            wait.pause().stop().destroy();
            wait.get().threadcheckActivate.join(2000);
            assertFalse(wait.get().threadcheckActivate.isAlive());

            ActivityController<ActivityUpdateProduct> update = Robolectric.buildActivity(ActivityUpdateProduct.class).setup();
            assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(10000)));
            update.pause().stop().destroy();
            // Looper time and a real sleep, 300 ms each, let pending work run before myhanHandler
            // is checked for messages with what 0.
            Shop.idleUntil(() -> false, 300);
            Thread.sleep(300);
            assertFalse(update.get().myhanHandler.hasMessages(0));
        } finally {
            shop.stop();
        }
    }

    @Test
    public void failedDownloadOffersRetryOnTheWaitScreen() throws Exception {
        Shop shop = Shop.start();
        shop.edit(json -> Shop.find(json, "products", "product_id", "5").remove("price"));
        sql.insertREGISKEY(shop.addMember("key-old-retry", true));
        Activity_Wait activity = Robolectric.buildActivity(Activity_Wait.class).setup().get();
        try {
            Shop.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
            assertEquals("Thử lại", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnerrorthulai));
        } finally {
            // rs is cleared in finally, before the server stops, even when the check fails.
            activity.rs = false;
            shop.stop();
        }
    }

    @Test
    public void aNewBillAfterAFinishedOneIsTheOneReturned() {
        Bill finished = new Bill();
        finished.setmTT("1");
        sql.insertBill(finished);
        // The finished bill has mTT "1". makeBill is expected to add a second bill at index 1 with
        // mTT "0" and return that index.
        int index = new ProccesserBill(Robolectric.buildActivity(ActivityHoaDon.class).setup().get()).makeBill();
        assertEquals(1, index);
        assertEquals("0", sql.getAllBill().get(index).getmTT());
    }

    @Test
    public void categorySyncKeepsParentNamesAndGoesOnAfterABadAnswer() throws Exception {
        Shop shop = Shop.start();
        try {
            addCategory("2", "Phụ tùng khung xe", "1", "0", "Phụ tùng khung xe");
            addCategory("22", "Lốp xe", "2", "2", "Phụ tùng khung xe");
            // The category is stamped with the current time, in the format changedAfter compares
            // as text, so it counts as changed after any earlier sync time in that format.
            String now = Shop.now();
            shop.edit(json -> {
                JsonObject category = Shop.find(json, "categories", "category_id", "22");
                category.addProperty("category_name", "Lốp và săm");
                category.addProperty("updated", now);
            });
            new updateCategory(Robolectric.buildActivity(ActivityHoaDon.class).setup().get()).getJsonSysFromServer();
            // The sync is expected to end by starting MainActivity, which is how the test knows
            // that it finished.
            assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(10000)));
            String parentName = null;
            for (Catagory catagory : sql.getListCatagory()) {
                if (catagory.getmNAMEID().equals("22")) {
                    parentName = catagory.getmParentName();
                }
            }
            // The parent name is expected in lower case and without accents, unlike the accented
            // name the local rows were given.
            assertEquals("phu tung khung xe", parentName);

            // With "level" removed the server's answer is incomplete, and the sync is still
            // expected to go on to MainActivity.
            shop.edit(json -> Shop.find(json, "categories", "category_id", "22").remove("level"));
            new updateCategory(Robolectric.buildActivity(ActivityHoaDon.class).setup().get()).getJsonSysFromServer();
            assertEquals(MainActivity.class.getName(), Shop.className(Shop.nextActivity(10000)));
        } finally {
            shop.stop();
        }
    }

    @Test
    public void accentsWithTheHookAboveAreRemovedToo() {
        assertEquals("o khoa bao ve cua xe", ConvertVnToEn.ConvertText("Ổ khóa bảo vệ của xe"));
    }
}
