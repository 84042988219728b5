/*
 * Exercises the shop registration form against a server object that is started before each test
 * and stopped after it. A valid form must reach the waiting screen and create an inactive member
 * on the server. It must also store that member's ukey in the local database, set the RegisID
 * state to 1 and save the owner's details in shared preferences. Invalid input, no network and an
 * unreachable server must each show a toast and leave the server, the local key and the screen
 * flow untouched. A last test checks that the reset button clears the form.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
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
import org.robolectric.shadows.ShadowToast;

/** Registering a shop. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    Shop shop;
    Application app;
    ActivityRegister activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so it is already up by the time the
        // form can send anything.
        shop = Shop.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(ActivityRegister.class).setup().get();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * The e-mail field always gets the same valid value, so no case here exercises e-mail
     * validation.
     */
    private void fill(String name, String phone, String shopName, String staff, String address) {
        ((EditText) activity.findViewById(R.id.edtdkname)).setText(name);
        ((EditText) activity.findViewById(R.id.edtdkemail)).setText("an@mail.example");
        ((EditText) activity.findViewById(R.id.edtdksdt)).setText(phone);
        ((EditText) activity.findViewById(R.id.edtdktencuahang)).setText(shopName);
        ((EditText) activity.findViewById(R.id.edtdktennv)).setText(staff);
        ((EditText) activity.findViewById(R.id.edtdkdiachi)).setText(address);
    }

    @Test
    public void goodFormRegistersAndWaitsForActivation() throws Exception {
        fill("Nguyễn Văn An", "0912345678", "Phụ tùng An Phát", "Bình", "12 Lê Lợi, Huế");
        activity.findViewById(R.id.btndkdk).performClick();

        // Waits up to 10 s for the next activity the app starts.
        assertEquals(Activity_Wait.class.getName(), Shop.className(Shop.nextActivity(10000)));
        // Looks the new member up by phone in the server's "members" array.
        JsonObject member = Shop.find(shop.read(), "members", "phone", "0912345678");
        assertEquals("Phụ tùng An Phát", member.get("brand_name").getAsString());
        assertEquals("Bình", member.get("staff").getAsString());
        assertEquals(false, member.get("activated").getAsBoolean());
        // The key saved locally must be the one the server issued.
        assertEquals(member.get("ukey").getAsString(), new ProcceserDataSql(app).getAllRegis());
        assertEquals(1, app.getSharedPreferences("RegisID", Context.MODE_PRIVATE).getInt("ResgisIDTrangThai", 0));
        SharedPreferences info = app.getSharedPreferences("memberinfor", Context.MODE_PRIVATE);
        assertEquals("Nguyễn Văn An", info.getString("tench", null));
        assertEquals("12 Lê Lợi, Huế", info.getString("diachi", null));
    }

    @Test
    public void badFormSendsNothingAndNamesTheFirstBadField() throws Exception {
        // Each row holds five field values followed by the toast they should raise. Fields are
        // checked in order: name, phone, shop name, staff, address. The second row has both a bad
        // phone and an empty address, so only the phone message appears. A nine-digit number
        // without its leading zero and a four-digit number both fail. A shop name of one space
        // counts as empty.
        String[][] cases = {
                {"", "0912345678", "Shop", "Bình", "Huế", "Vui lòng nhập họ và tên."},
                {"An", "912345678", "Shop", "Bình", "", "Vui lòng nhập đúng số điện thoại."},
                {"An", "0912", "Shop", "Bình", "Huế", "Vui lòng nhập đúng số điện thoại."},
                {"An", "0912345678", " ", "Bình", "Huế", "Vui lòng nhập tên của hàng."},
                {"An", "0912345678", "Shop", "", "Huế", "Vui lòng nhập tên nhân viên."},
                {"An", "0912345678", "Shop", "Bình", "", "Vui lòng nhập địa chỉ."},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4]);
            activity.findViewById(R.id.btndkdk).performClick();
            // The condition is never true, so this waits out the full 300 ms before reading the
            // toast.
            Shop.idleUntil(() -> false, 300);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // The last case has an empty address, and that field ends up focused, so the failing field
        // receives focus.
        assertTrue(activity.findViewById(R.id.edtdkdiachi).isFocused());

        // With no active network the check fails before any request, so the toast can be read
        // without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill("An", "0912345678", "Shop", "Bình", "Huế");
        activity.findViewById(R.id.btndkdk).performClick();
        assertEquals("Không Có Kết Nối Mạng, Xin Vui Lòng Kiểm Tra Lại", ShadowToast.getTextOfLatestToast());

        // Across all the attempts above, no screen is opened, no member reaches the server and no
        // key is stored.
        assertNull(Shop.nextActivity(500));
        assertEquals(0, shop.read().getAsJsonArray("members").size());
        assertNull(new ProcceserDataSql(app).getAllRegis());
    }

    @Test
    public void unreachableServerLeavesTheUserOnTheForm() {
        // Stopping the server first makes the request fail after a valid form passes every check.
        shop.stop();
        fill("An", "0912345678", "Shop", "Bình", "Huế");
        activity.findViewById(R.id.btndkdk).performClick();

        Shop.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Đăng ký không thành công, xin vui lòng thử lại", ShadowToast.getTextOfLatestToast());
        assertNull(Shop.nextActivity(0));
        assertNull(new ProcceserDataSql(app).getAllRegis());
    }

    @Test
    public void nhapLaiClearsTheForm() {
        fill("An", "0912345678", "Shop", "Bình", "Huế");
        activity.findViewById(R.id.btndknl).performClick();

        assertEquals("", ((EditText) activity.findViewById(R.id.edtdkname)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.edtdksdt)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.edtdkdiachi)).getText().toString());
    }
}
