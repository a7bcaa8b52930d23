/*
 * Starts MainActivity under Robolectric, prints the action bar title and the text of each card,
 * and saves the drawn screen as a PNG. NATIVE graphics mode makes draw() produce real pixels. The
 * 640dp square screen sets the size of the picture.
 */
package com.example.helloclasstablew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** Starts the app as Android would, prints what it shows and saves a picture of the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This is the same start path as in MainActivityTest, and the looper is idled so the cards
        // are laid out before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        RecyclerView rv = activity.main_rv;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every card child is cast to TextView, so this relies on the direct children of
            // item_card all being TextViews.
            ViewGroup card = (ViewGroup) rv.getChildAt(i);
            StringBuilder line = new StringBuilder("Card " + (i + 1) + ":");
            for (int j = 0; j < card.getChildCount(); j++) {
                // Line breaks inside card text are shown as " / " to keep each card on one printed
                // line.
                line.append(" | ").append(((TextView) card.getChildAt(j)).getText().toString().replace("\n", " / "));
            }
            System.out.println(line);
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
