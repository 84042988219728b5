/*
 * Opens every activity declared in the app's manifest, expecting exactly nine, and checks that
 * each one shows a single visible root view inside its content frame. A server is started first,
 * so any screen that contacts it at startup has something to reach. The test waits 4 s before
 * stopping that server.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.dranotra.hkmoto.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity in the manifest opens with its layout and the fonts it loads from assets. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOpens() throws Exception {
        Shop shop = Shop.start();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.dranotra.hkmoto", PackageManager.GET_ACTIVITIES).activities;
        assertEquals(9, activities.length);
        for (ActivityInfo info : activities) {
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The activity's class name is the assertion message, so a failure names the screen.
            assertTrue(info.name, content.getChildCount() == 1 && content.getChildAt(0).isShown());
            if (activity instanceof Activity_Wait) {
                ((Activity_Wait) activity).rs = false;
            }
        }
        // The condition is never true, so this waits the full 4 s while the screens' delayed work
        // runs before the server stops.
        Shop.idleUntil(() -> false, 4000);
        shop.stop();
    }
}
