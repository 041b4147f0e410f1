/*
 * Opens MainActivity on a TV-sized landscape screen with native graphics, waits for the welcome
 * view, draws the decor view into a PNG and prints each visible non-empty text in view order. The
 * test passes when the welcome view is visible and the welcome_add text is not empty.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.player.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, on a new install: the application from the manifest, then
 * MainActivity. Writes the first screen to target/start-screen.png and prints the texts it shows.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppStartTest {
    @Test
    public void launcherShowsFirstScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The guide's state comes from the database on background threads.
        View welcome = root.findViewById(R.id.welcome);
        // Up to 100 rounds 50 ms apart, about five seconds, idling the main looper each time so
        // results posted from background threads are delivered; it stops as soon as the welcome
        // view is visible.
        for (int i = 0; i < 100 && welcome.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Sized to the laid-out root; native graphics mode makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        // The target folder must already exist, as FileOutputStream does not create it;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + png.getAbsolutePath());
        for (String text : texts) System.out.println("  " + text);

        // Checked only after the picture and texts are written, so they are there even when the
        // test fails.
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.welcome_add)).getText().length() > 0);
    }

    /**
     * Depth first in child order; an invisible or gone view is skipped with all its children, and
     * any TextView subclass with text, such as a button, is listed.
     */
    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
