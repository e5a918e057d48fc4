/*
 * Opens one activity under Robolectric and saves a picture of its window. The activity is named by
 * the screen system property and defaults to SplashActivity. NATIVE graphics mode makes drawing
 * onto a Canvas produce real pixels. The qualifiers fix a 360 by 640 dp screen at xhdpi, which is
 * 720 by 1280 pixels.
 */
package com.fentavio.greenshark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: opens the activity named by -Dscreen and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity, and
        // Class.forName throws ClassNotFoundException if it is not on the test classpath.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen", SplashActivity.class.getName())).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs pending main-looper work, so posted layout and content updates are drawn.
        ShadowLooper.idleMainLooper();
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A view that was never laid out would
        // have zero width, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing directories, so target must already exist. The
        // try-with-resources closes the file even if compression throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getName() + ", screenshot in target/screen.png");
    }
}
