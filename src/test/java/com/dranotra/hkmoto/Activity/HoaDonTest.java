/*
 * Each test starts from the same state: member details saved in memberinfor, two products picked
 * into the bill (2 at 350000 and 1 at 45000), and ActivityHoaDon built with both rows shown. The
 * tests drive the real views, dialogs and database helper, then check the displayed text, the
 * stored rows and the intents the activity starts. Shop.idleUntil is given a condition and a time
 * limit in ms; a condition that is always false is used just to wait. Bill totals are shown with
 * grouping commas.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Bill;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.Proccesser.ProccesserBill;
import com.dranotra.hkmoto.R;
import com.dranotra.hkmoto.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The order: rows, totals, editing, deleting, sending the order and the invoice. */
@RunWith(RobolectricTestRunner.class)
public class HoaDonTest {
    Application app;
    ProcceserDataSql sql;
    /**
     * The controller is kept so rowsAndTotals can recreate the same activity.
     */
    ActivityController<ActivityHoaDon> controller;
    ActivityHoaDon activity;
    ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Uses the same application as the activity, so rows written here are the ones it loads.
        sql = new ProcceserDataSql(app);
        // These three values make up the header of the buy SMS checked in
        // buySendsTheOrderBySmsOrEmailAndClearsIt.
        SharedPreferences.Editor member = app.getSharedPreferences("memberinfor", Context.MODE_PRIVATE).edit();
        member.putString("tench", "Nguyễn Văn An");
        member.putString("sdt", "0912345678");
        member.putString("diachi", "12 Lê Lợi, Huế");
        member.commit();
        // Row totals are 2 × 350000 = 700000 and 1 × 45000 = 45000, so the bill total is 745000.
        order("1", "Phanh đĩa trước", "350000", "2");
        order("3", "Bugi NGK", "45000", "1");
        controller = Robolectric.buildActivity(ActivityHoaDon.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.lvbill);
        // The list fills after setup returns, so the test waits up to 2000 ms for both rows before
        // any assertion.
        Shop.idleUntil(() -> list.getChildCount() == 2, 2000);
    }

    /** A product picked in the list with a quantity, stored as the quantity popup stores it. */
    private void order(String id, String name, String price, String quantity) {
        // insertProduct, then updateProduct with mSTT "1", marks the product as picked; the delete
        // tests expect it back at "0".
        Product product = new Product();
        product.setmID(id);
        product.setmName(name);
        product.setmPRICE(price);
        sql.insertProduct(product);
        product.setmSTT("1");
        sql.updateProduct(product);
        BillAc billAc = new BillAc();
        billAc.setmIDPRODUCT(id);
        billAc.setmNAME(name);
        billAc.setmGIA(price);
        billAc.setmSL(quantity);
        sql.insertItemBill(billAc);
        sql.updateItemBill(billAc);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAndTotals() {
        View row = list.getChildAt(0);
        assertEquals("1. Phanh đĩa trước", text(row, R.id.txtbillname));
        // The row price shows the stored text unformatted, while row and bill totals get grouping
        // commas.
        assertEquals("350000", text(row, R.id.txtbillgia));
        assertEquals("2", text(row, R.id.edtbillsl));
        assertEquals("700,000", text(row, R.id.txttongtien));
        assertEquals("745,000", text(R.id.txthoadontienhang));
        assertEquals("745,000", text(R.id.txthoadontontien));

        ((EditText) activity.findViewById(R.id.edthoadonpdv)).setText(".");
        assertEquals("745,000", text(R.id.txthoadontontien));
        activity.findViewById(R.id.btnbillduyet).performClick();
        ListView invoice = ShadowDialog.getLatestDialog().findViewById(R.id.listduyet);
        // Invoice row 2 is the fee, after the two product rows.
        assertEquals("Tiền công: 0", text(invoice.getAdapter().getView(2, null, invoice), R.id.txtduyetname));
        ((EditText) activity.findViewById(R.id.edthoadonpdv)).setText("30000");
        assertEquals("745,000", text(R.id.txthoadontienhang));
        // 745,000 goods plus 30,000 fee gives 775,000; the goods total ignores the fee.
        assertEquals("775,000", text(R.id.txthoadontontien));

        // turning the screen restores the fee before the rows are loaded
        activity = controller.recreate().get();
        assertEquals("30000", text(R.id.edthoadonpdv));
        assertEquals("775,000", text(R.id.txthoadontontien));
    }

    @Test
    public void editingQuantityAndPriceStoresThemAndTotals() {
        // Clicking the quantity of the second row opens the edit popup for that product.
        list.getChildAt(1).findViewById(R.id.edtbillsl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bugi NGK", text(dialog.findViewById(R.id.txtdl_billname), R.id.txtdl_billname));
        ((EditText) dialog.findViewById(R.id.edtdl_billsl)).setText("4");
        // The condition never holds, so this just waits 100 ms for the list to redraw.
        Shop.idleUntil(() -> false, 100);
        assertEquals("180,000", text(dialog.findViewById(R.id.txtdl_tongtien), R.id.txtdl_tongtien));
        assertEquals("880,000", text(R.id.txthoadontienhang));
        Shop.idleUntil(() -> false, 100);
        assertEquals("4", text(list.getChildAt(1), R.id.edtbillsl));
        assertEquals("180,000", text(list.getChildAt(1), R.id.txttongtien));

        ((EditText) dialog.findViewById(R.id.edtdl_billgia)).setText(".");
        Shop.idleUntil(() -> false, 100);
        assertEquals("700,000", text(R.id.txthoadontienhang));
        ((EditText) dialog.findViewById(R.id.edtdl_billgia)).setText("50000");
        Shop.idleUntil(() -> false, 100);
        assertEquals("900,000", text(R.id.txthoadontienhang));
        BillAc stored = sql.getallBillAc().get(1);
        assertEquals("4", stored.getmSL());
        assertEquals("50000", stored.getmGIA());
        assertEquals("200000.0", stored.getmTongTien());

        ((EditText) dialog.findViewById(R.id.edtdl_billsl)).setText("");
        activity.findViewById(R.id.btnbillduyet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnduyet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbillsmsduyet).performClick();
        String body = shadowOf(app).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(body, body.contains("(2). Tên: Bugi NGK\n   SL: \n   Giá: 50,000\n   Tổng tiền:0"));
        assertTrue(body, body.endsWith("\n Tổng tiền: 700,000"));
    }

    @Test
    public void deletingARowOrAllWithNewFreesTheProducts() {
        // Deleting row 1 renumbers the other row as 1 and frees product 1 (mSTT "0"), while
        // product 3 stays picked.
        list.getChildAt(0).findViewById(R.id.btnbilldel).performClick();
        Shop.idleUntil(() -> list.getChildCount() == 1, 1000);

        assertEquals("1. Bugi NGK", text(list.getChildAt(0), R.id.txtbillname));
        assertEquals("45,000", text(R.id.txthoadontontien));
        assertEquals(1, sql.getallBillAc().size());
        assertEquals("0", sql.getArrayProductWithIDPRODUCT("1").getmSTT());
        assertEquals("1", sql.getArrayProductWithIDPRODUCT("3").getmSTT());

        // The new-bill button empties the rows, frees all products and resets the fee to "0"; the
        // empty totals show "0.0" without grouping.
        activity.findViewById(R.id.imanewhoadon).performClick();
        Shop.idleUntil(() -> list.getChildCount() == 0, 1000);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, sql.getallBillAc().size());
        assertEquals("0", sql.getArrayProductWithIDPRODUCT("3").getmSTT());
        assertEquals("0", text(R.id.edthoadonpdv));
        assertEquals("0.0", text(R.id.txthoadontienhang));
        assertEquals("0.0", text(R.id.txthoadontontien));
    }

    @Test
    public void aNewBillAfterAFinishedOneIsTheOneReturned() {
        // A finished bill (mTT "1") is stored first; makeBill must return the index of an open
        // bill after it, here 1, with mTT "0".
        Bill finished = new Bill();
        finished.setmTT("1");
        sql.insertBill(finished);
        int index = new ProccesserBill(activity).makeBill();
        assertEquals(1, index);
        assertEquals("0", sql.getAllBill().get(index).getmTT());
    }

    @Test
    public void buySendsTheOrderBySmsOrEmailAndClearsIt() {
        activity.findViewById(R.id.btnbillbuy).performClick();
        // Buy, then SMS: the body lists the name and quantity of each row, without prices.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbillsms).performClick();

        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("0900000000", sms.getStringExtra("address"));
        assertEquals("Tên CH: Nguyễn Văn An \n ĐT: 0912345678\n Địa chỉ: 12 Lê Lợi, Huế \n \n Đặt Hàng:"
                + "\n Tên: Phanh đĩa trước\n  Sl: 2\n Tên: Bugi NGK\n  Sl: 1", sms.getStringExtra("sms_body"));
        // Sending clears the bill rows, the products picked for the bill and the shown list.
        assertEquals(0, sql.getallBillAc().size());
        assertEquals(0, sql.getListProducforBill().size());
        assertEquals(0, list.getAdapter().getCount());

        // A new order after clearing, on a fresh activity, checks the email path.
        order("5", "Lọc gió", "120000", "3");
        activity = Robolectric.buildActivity(ActivityHoaDon.class).setup().get();
        activity.findViewById(R.id.btnbillbuy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbillemail).performClick();

        // The email is wrapped in a chooser, so the SEND intent is read from its EXTRA_INTENT.
        Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"orders@shop.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Đặt Hàng", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n Tên: Lọc gió\n  Sl: 3"));
        assertEquals(0, sql.getallBillAc().size());
    }

    @Test
    public void invoiceShowsRowsFeeTotalAndDateAndIsSent() {
        ((EditText) activity.findViewById(R.id.edthoadonpdv)).setText("30000");
        activity.findViewById(R.id.btnbillduyet).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        ListView rows = invoice.findViewById(R.id.listduyet);
        Shop.idleUntil(() -> false, 200);
        // Two product rows, then the fee row, then the total row.
        assertEquals(4, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("1. Phanh đĩa trước", text(first, R.id.txtduyetname));
        assertEquals("700,000", text(first, R.id.txtduyettongtien));
        assertEquals("Tiền công: 30,000", text(rows.getAdapter().getView(2, null, rows), R.id.txtduyetname));
        assertEquals("Tổng tiền: 775,000", text(rows.getAdapter().getView(3, null, rows), R.id.txtduyetname));
        // The total row leaves txtitemx empty.
        assertEquals("", text(rows.getAdapter().getView(3, null, rows), R.id.txtitemx));
        // The date is shown as year-month-day and 24-hour time with seconds.
        assertTrue(text(invoice.findViewById(R.id.duyetdate), R.id.duyetdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        invoice.findViewById(R.id.btnduyet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnbillsmsduyet).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        // Unlike the buy SMS, the invoice SMS has an empty address.
        assertEquals("", sms.getStringExtra("address"));
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("(1). Tên: Phanh đĩa trước\n   SL: 2\n   Giá: 350,000\n   Tổng tiền:700,000"));
        assertTrue(body, body.endsWith("\n Tiền công: 30,000\n Tổng tiền: 775,000"));

        activity.findViewById(R.id.btnbillduyet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnduyet).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.btnbillemailduyet).performClick();
        Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hóa Đơn", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n Tiền công: 30,000\n Tổng tiền: 775,000"));
        // Sending the invoice by email closes the dialog but keeps both bill rows, unlike buy.
        assertFalse(send.isShowing());
        assertEquals(2, sql.getallBillAc().size());
    }
}
