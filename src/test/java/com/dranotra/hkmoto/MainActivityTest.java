/*
 * Builds MainActivity once and clicks its four buttons in turn, matching each started activity's
 * class against the entry at the same index in screens. getNextStartedActivity removes the intent
 * it returns, so each check sees only the intent from its own click. The two arrays must keep the
 * same length and order.
 */
package com.dranotra.hkmoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dranotra.hkmoto.Activity.ActivityHoaDon;
import com.dranotra.hkmoto.Activity.ActivityProduct;
import com.dranotra.hkmoto.Activity.ActivityThongTin;
import com.dranotra.hkmoto.Activity.ActivityTinTuc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four entries. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnmainsanpham, R.id.btnmainhoadon, R.id.btnmaintintuc, R.id.btnmainthongtin};
        Class<?>[] screens = {ActivityProduct.class, ActivityHoaDon.class, ActivityTinTuc.class, ActivityThongTin.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
