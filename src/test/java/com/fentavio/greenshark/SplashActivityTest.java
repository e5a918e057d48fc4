/*
 * Checks the splash screen's two outcomes: refusing entry when the licence check fails, and
 * routing to the next screen. Routing goes to the GPU check until a renderer name is stored, and
 * after that to the main activity for the theme saved in preferences, with the shark theme as the
 * default. openNextScreen and openThemedMainScreen are called directly and each started intent is
 * read back at once. The preference writes between calls therefore decide each destination.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void licenceRefusalKeepsTheUserOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 200 ms of looper time lets the licence check reach its result.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PrefsHelper.getBoolean("PIRACY_DETECTED", false));
        // The default is true, so this only passes if the splash wrote valid_license as false.
        assertFalse(splash.getSharedPreferences("greenshark_app_preferences", 0).getBoolean("valid_license", true));
    }

    @Test
    public void routesToGpuCheckThenToTheChosenTheme() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.openNextScreen();
        // With no GPU_RENDERER stored, the splash sends the user to the GPU check first.
        assertEquals(GpuCheck.class.getName(), next(splash));
        PrefsHelper.putString("GPU_RENDERER", "Test GPU");
        splash.openNextScreen();
        // Once a renderer is stored and no theme is set, the default shark theme is chosen.
        assertEquals(SharkMainActivity.class.getName(), next(splash));
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.mysticTheme);
        splash.openNextScreen();
        assertEquals(MysticMainActivity.class.getName(), next(splash));
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.neonTheme);
        // openThemedMainScreen skips the renderer check and routes on the theme preference alone.
        splash.openThemedMainScreen();
        assertEquals(NeonMainActivity.class.getName(), next(splash));
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.hexagonTheme);
        splash.openThemedMainScreen();
        assertEquals(HexagonMainActivity.class.getName(), next(splash));
    }

    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
