/*
 * Starts MainActivity from a launcher intent as a user would, lets the looper run its start-up
 * tasks, then draws the decor view into a bitmap and writes it out as a PNG. NATIVE graphics mode
 * is what makes the draw produce real pixels.
 */
package com.rennenia.ruler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rennenia.ruler.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: runs the app as a user does (MainActivity from the launcher intent) and saves what the
 * screen shows to target/screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.exatools.ruler", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the posted start-up work, such as dialogs and fragment views, before the screen is
        // drawn.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if either dimension is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
