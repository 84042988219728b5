/*
 * Exercises the splash screen's routing and its news download against a server started before each
 * test. The tests cover several cases with different starting state. With no stored key the splash
 * goes to registration. A key the server does not know also goes to registration and sets the
 * RegisID state to -1. A known but inactive member goes to the waiting screen. Closing the splash
 * early opens nothing. News fetched on two launches is stored only once.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen: its routing and the news it fetches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Shop shop;
    Application app;

    @Before
    public void setUp() throws Exception {
        shop = Shop.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void freshInstallGoesToRegistration() {
        Robolectric.buildActivity(Activity_Splash.class).setup();

        assertEquals(ActivityRegister.class.getName(), Shop.className(Shop.nextActivity(10000)));
    }

    @Test
    public void leavingTheStartScreenOpensNothing() {
        // The splash is destroyed before anything it scheduled can run.
        Robolectric.buildActivity(Activity_Splash.class).setup().pause().stop().destroy();

        // Waits 4.5 s to be sure no activity is started later.
        assertNull(Shop.nextActivity(4500));
    }

    @Test
    public void keyTheServerNoLongerKnowsGoesToRegistration() {
        // The key is stored locally but never added to the server.
        new ProcceserDataSql(app).insertREGISKEY("forgotten-key");

        Robolectric.buildActivity(Activity_Splash.class).setup();

        assertEquals(ActivityRegister.class.getName(), Shop.className(Shop.nextActivity(10000)));
        assertEquals(-1, app.getSharedPreferences("RegisID", Context.MODE_PRIVATE).getInt("ResgisIDTrangThai", 0));
    }

    @Test
    public void memberNotYetActivatedWaits() throws Exception {
        // addMember returns the member's key, which is stored locally as if the member had
        // registered earlier.
        new ProcceserDataSql(app).insertREGISKEY(shop.addMember("key-new", false));

        Robolectric.buildActivity(Activity_Splash.class).setup();

        assertEquals(Activity_Wait.class.getName(), Shop.className(Shop.nextActivity(10000)));
    }

    @Test
    public void newsArriveOnce() {
        ProcceserDataSql sql = new ProcceserDataSql(app);
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Shop.idleUntil(() -> sql.getAllNews().size() == 3, 10000);
        // Consumes the activity started by the first launch, so that the next wait belongs to the
        // second launch.
        Shop.nextActivity(10000);

        Robolectric.buildActivity(Activity_Splash.class).setup();
        Shop.nextActivity(10000);

        // The second launch must not add the same three items again.
        assertEquals(3, sql.getAllNews().size());
        assertEquals("Lịch nghỉ Tết", sql.getAllNews().get(0).getmTitle());
        // The unread-message count matches the three downloaded items.
        assertEquals(3, app.getSharedPreferences("countmessage", Context.MODE_PRIVATE).getInt("countgcm", 0));
    }
}
