/*
 * Exercises the product list screen against a local database that setUp fills with three
 * categories and 151 products: four named products plus 147 generated ones. The tests open
 * ActivityProduct and check several behaviours of the list: it loads a first page and fetches the
 * rest on scroll, a spinner narrows it by category, and a search box narrows it further. They also
 * cover expanding a row into its details, ordering through the quantity popup (which writes bill
 * rows and the product's STT flag), and the order button text that AdapterProduct shows. Each test
 * builds its own activity from the same seeded data.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotra.hkmoto.Adapter.AdapterProduct;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.R;
import com.dranotra.hkmoto.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The product list: paging, category filter, search, details and the quantity popup. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    Application app;
    ProcceserDataSql sql;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sql = new ProcceserDataSql(app);
        addCategory("2", "Phụ tùng khung xe", "1", "0", "Phụ tùng khung xe");
        addCategory("21", "Phanh", "2", "2", "Phụ tùng khung xe");
        addCategory("11", "Bugi", "2", "1", "Phụ tùng động cơ");
        addProduct("1", "Phanh đĩa trước", "21", "350000");
        addProduct("2", "Đèn pha", "11", "90000");
        addProduct("3", "Ắc quy khô", "11", "400000");
        addProduct("4", "Dây phanh", "21", "40000");
        // Generates ids 10 to 156, which is 147 products; with the four above the total is 151,
        // the count expected once the whole list has loaded.
        for (int i = 10; i < 157; i++) {
            addProduct("" + i, "Xích số " + i, "11", "1000");
        }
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
     * Fills each field the list and its detail row show. The code is "MA-" plus the id, so id 4
     * gives "MA-4". The category name is "Phanh" for category 21 and "Bugi" for any other id.
     */
    private void addProduct(String id, String name, String category, String price) {
        Product product = new Product();
        product.setmID(id);
        product.setmName(name);
        product.setmNAMECODE("MA-" + id);
        product.setmCATAGORYID(category);
        product.setmCATAGORY(category.equals("21") ? "Phanh" : "Bugi");
        product.setmORIGIN("Việt Nam");
        product.setmMANUFACTURER("Honda");
        product.setmPRICE(price);
        product.setmDES("null");
        sql.insertProduct(product);
    }

    /**
     * Builds the group view straight from the adapter with no recycled view, so it reads rows that
     * are not on screen as well.
     */
    private static String name(ExpandableListView list, int group) {
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Strips the leading "N. " numbering so that filter results can be compared by name alone,
     * whatever their position.
     */
    private static ArrayList<String> names(ExpandableListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(name(list, i).replaceFirst("^\\d+\\. ", ""));
        }
        return names;
    }

    @Test
    public void listPagesFiltersAndSearches() {
        ActivityProduct activity = Robolectric.buildActivity(ActivityProduct.class).setup().get();
        ExpandableListView list = activity.getExpandableListView();
        // The condition is never true, so this waits out the full 200 ms and lets the first page
        // load.
        Shop.idleUntil(() -> false, 200);
        // Only the first page of 100 rows is shown out of 151.
        assertEquals(100, list.getExpandableListAdapter().getGroupCount());
        // The expected order treats accented letters like their base letters: "Ắc" sorts as "Ac"
        // and "Đèn" as "Den", after "Dây".
        assertEquals("1. Ắc quy khô", name(list, 0));
        assertEquals("2. Dây phanh", name(list, 1));
        assertEquals("3. Đèn pha", name(list, 2));
        assertEquals("4. Phanh đĩa trước", name(list, 3));
        // The stored price "350000" is shown with a thousands separator.
        assertEquals("350,000", ((TextView) list.getExpandableListAdapter().getGroupView(3, false, null, list).findViewById(R.id.gia)).getText().toString());

        // The listener is read from a private field of AbsListView because the list has no public
        // getter for it. A touch-scroll state change loads the remaining 51 rows: 100 + 51 = 151.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(151, list.getExpandableListAdapter().getGroupCount());

        Spinner spinner = activity.findViewById(R.id.spncatagory);
        // Position 0 holds an "all categories" entry that is not one of the three inserted
        // categories.
        assertEquals("Tìm tất cả nhóm hàng", ((Catagory) spinner.getAdapter().getItem(0)).getmNAME());
        // Searches for category 21 instead of assuming its position in the spinner.
        int phanh = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Catagory) spinner.getAdapter().getItem(i)).getmNAMEID().equals("21")) {
                phanh = i;
            }
        }
        spinner.setSelection(phanh);
        Shop.idleUntil(() -> false, 200);
        // Only products 1 and 4 belong to category 21.
        assertEquals("[Dây phanh, Phanh đĩa trước]", names(list).toString());

        SearchView search = activity.findViewById(R.id.edtsearch);
        // Passing false means the query is not submitted, so the list must filter as the text
        // changes. "dia" has to match "đĩa", so matching ignores accents.
        search.setQuery("dia", false);
        assertEquals("[Phanh đĩa trước]", names(list).toString());

        // Going back to all categories keeps the current query applied.
        spinner.setSelection(0);
        Shop.idleUntil(() -> false, 200);
        assertEquals("[Phanh đĩa trước]", names(list).toString());
        search.setQuery("phanh", false);
        assertEquals("[Dây phanh, Phanh đĩa trước]", names(list).toString());
        // "phanh tr" is not a substring of either name. The match requires each word to appear on
        // its own, and only "Phanh đĩa trước" also contains "tr".
        search.setQuery("phanh tr", false);
        assertEquals("[Phanh đĩa trước]", names(list).toString());
        // A query containing an apostrophe must give an empty list rather than fail.
        search.setQuery("d'a", false);
        assertEquals("[]", names(list).toString());
        // This product is inserted after the activity opened. The search still has to find it, so
        // it reads current data.
        addProduct("200", "Ổ khóa bảo vệ", "21", "90000");
        search.setQuery("khoa bao", false);
        assertEquals("[Ổ khóa bảo vệ]", names(list).toString());
    }

    @Test
    public void rowExpandsToItsDetails() {
        ActivityProduct activity = Robolectric.buildActivity(ActivityProduct.class).setup().get();
        ExpandableListView list = activity.getExpandableListView();
        Shop.idleUntil(() -> list.getChildCount() > 0, 2000);

        // Clicking group 1 ("Dây phanh") expands it. Its detail row then becomes child 2, directly
        // below it.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Shop.idleUntil(() -> false, 200);

        View details = list.getChildAt(2);
        // The category name, code "MA-4" and origin all come from product 4 as built in
        // addProduct.
        assertEquals("Phanh", ((TextView) details.findViewById(R.id.txtloai)).getText().toString());
        assertEquals("Honda", ((TextView) details.findViewById(R.id.txtnxs)).getText().toString());
        assertEquals("MA-4", ((TextView) details.findViewById(R.id.txtmasp)).getText().toString());
        assertEquals("Việt Nam", ((TextView) details.findViewById(R.id.txtnguocgoc)).getText().toString());
    }

    @Test
    public void checkBoxOrdersUpdatesAndCancels() {
        ActivityProduct activity = Robolectric.buildActivity(ActivityProduct.class).setup().get();
        ExpandableListView list = activity.getExpandableListView();
        Shop.idleUntil(() -> list.getChildCount() > 0, 2000);
        // Child 3 is group 3, "Phanh đĩa trước", because no group is expanded. The order helper
        // asserts that name in the popup.
        View box = list.getChildAt(3).findViewById(R.id.imgArrow);

        order(box, "3", R.id.dlnnumber_dat);
        // The view is looked up again because the first order may rebind the row.
        order(list.getChildAt(3).findViewById(R.id.imgArrow), "5", R.id.dlnnumber_dat);
        ArrayList<BillAc> rows = sql.getallBillAc();
        // Two orders of the same product leave a single bill row holding the later quantity, 5,
        // not a second row.
        assertEquals(1, rows.size());
        assertEquals("Phanh đĩa trước", rows.get(0).getmNAME());
        assertEquals("5", rows.get(0).getmSL());
        assertEquals("350000", rows.get(0).getmGIA());
        // STT "1" marks the product as ordered, and the row's checkbox drawable follows it.
        assertEquals("1", sql.getArrayProductWithIDPRODUCT("1").getmSTT());
        assertEquals(R.drawable.checkbox_yes, shadowOf(list.getChildAt(3).findViewById(R.id.imgArrow).getBackground()).getCreatedFromResId());

        // Cancelling with an empty quantity removes the bill row and sets STT back to "0".
        order(list.getChildAt(3).findViewById(R.id.imgArrow), "", R.id.dlnumber_huy);
        assertEquals(0, sql.getallBillAc().size());
        assertEquals("0", sql.getArrayProductWithIDPRODUCT("1").getmSTT());
        assertEquals(R.drawable.checkbox_no, shadowOf(list.getChildAt(3).findViewById(R.id.imgArrow).getBackground()).getCreatedFromResId());
    }

    @Test
    public void productRowButtonFollowsTheOrderState() {
        ActivityProduct activity = Robolectric.buildActivity(ActivityProduct.class).setup().get();
        // Takes the first two rows by limit and offset. Only the in-memory copy of the first is
        // marked as ordered.
        ArrayList<Product> products = sql.getListProductLimit(2, 0);
        products.get(0).setmSTT("1");
        AdapterProduct adapter = new AdapterProduct(activity, products);
        View row = adapter.getView(0, null, null);
        assertEquals("Hủy", ((TextView) row.findViewById(R.id.btn_itemproduct_dat)).getText().toString());
        // The first row is passed back as the recycled view, so the button text must be rebound
        // for the unordered product.
        row = adapter.getView(1, row, null);
        assertEquals("Đặt", ((TextView) row.findViewById(R.id.btn_itemproduct_dat)).getText().toString());
    }

    /**
     * Opens the popup from a row's checkbox, enters the quantity and presses either the order or
     * the cancel button. It asserts the popup names "Phanh đĩa trước", so it suits only that row.
     */
    private static void order(View box, String quantity, int button) {
        box.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Phanh đĩa trước", ((TextView) popup.findViewById(R.id.dlnumber_name)).getText().toString());
        ((EditText) popup.findViewById(R.id.dlnumber_editext)).setText(quantity);
        popup.findViewById(button).performClick();
        Shop.idleUntil(() -> false, 100);
    }
}
