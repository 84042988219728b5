/*
 * Checks the three actions on the info screen. The e-mail view opens a chooser around a send
 * intent with a fixed address and subject. The phone view starts a call only once the CALL_PHONE
 * permission has been granted. The image view opens a web page.
 */
package com.dranotra.hkmoto.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dranotra.hkmoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The info screen: e-mail, call and website. */
@RunWith(RobolectricTestRunner.class)
public class ThongTinTest {

    @Test
    public void emailCallAndWebsite() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityThongTin activity = Robolectric.buildActivity(ActivityThongTin.class).setup().get();

        activity.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@shop.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hỗ Trợ", email.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("SĐT: 01.2345.6789", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        activity.findViewById(R.id.phone).performClick();
        // Without CALL_PHONE granted, tapping the number starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.phone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the shown number without its label and dots.
        assertEquals("tel:0123456789", call.getDataString());

        activity.findViewById(R.id.imgvmgs).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://studio.example/", web.getDataString());
    }
}
