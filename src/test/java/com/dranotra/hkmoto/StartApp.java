/*
 * Walks the app's screens starting from Activity_Splash. For each activity it lists the shown
 * texts, depth first, in screens.txt and draws the decor view into a numbered PNG. It then waits
 * up to 15 s for the next activity the app starts and builds that class from the same intent. The
 * walk ends when no activity starts in time. NATIVE graphics mode makes Robolectric draw real
 * pixels, and the qualifiers fix a 360 by 640 dp screen at xhdpi, which is 720 by 1280 pixels.
 */
package com.dranotra.hkmoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotra.hkmoto.Activity.Activity_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The start command (see README): runs the launcher with the web API stand-in, follows each
 * activity the app starts, and prints each screen's texts and saves it as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Path dir = Files.createDirectories(Paths.get("target/screens"));
        Shop shop = Shop.start();
        try (PrintWriter report = new PrintWriter(Files.newBufferedWriter(dir.resolve("screens.txt")))) {
            Activity activity = Robolectric.buildActivity(Activity_Splash.class).setup().get();
            for (int screen = 1; activity != null; screen++) {
                // The number keeps the files in order, and distinct when one activity class comes
                // up twice, as in "1-Activity_Splash".
                String name = screen + "-" + activity.getClass().getSimpleName();
                report.println("== " + name);
                texts(activity.getWindow().getDecorView(), report);
                save(activity.getWindow().getDecorView(), dir.resolve(name + ".png"));
                Intent next = Shop.nextActivity(15000);
                // asSubclass throws ClassCastException if the component is not an Activity.
                // Passing the intent gives the new activity its extras.
                activity = next == null ? null
                        : Robolectric.buildActivity(Class.forName(Shop.className(next)).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            shop.stop();
        }
        // Read only after the try block has closed the writer, so the whole report has been
        // flushed.
        System.out.print(Files.readString(dir.resolve("screens.txt")));
    }

    private static void texts(View view, PrintWriter report) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty EditText is listed by its hint in brackets; other empty texts are skipped.
            if (text.getText().length() > 0) {
                report.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                report.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), report);
            }
        }
    }

    private static void save(View view, Path file) throws Exception {
        // A view with zero width or height would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
