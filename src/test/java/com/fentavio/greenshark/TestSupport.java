/*
 * Shared helpers for the theme tests. idle advances the main looper clock. await alternates real
 * sleeping with looper steps until a condition holds or the bound runs out, and then asserts the
 * condition. installLauncherApp registers a package with the shadow package manager and gives it a
 * launchable main activity.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** What the theme tests share: looper steps, bounded waits and an installed launcher app. */
public final class TestSupport {

    public static void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds of looper time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until the condition holds, at most about 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each of at most 200 rounds sleeps 50 ms of wall time, so background threads can
        // progress, and then advances the looper 50 ms, so their posted results run.
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            Thread.sleep(50);
            idle(50);
        }
        // Checks the condition once more, so a timeout fails the test here instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Installs a user app with a launcher activity. */
    public static void installLauncherApp(String packageName) {
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = packageName;
        // The package points at a source path with no file behind it.
        game.applicationInfo.publicSourceDir = "/nonexistent.apk";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(game);
        // The main activity's class name is the package name plus ".Main".
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the MAIN and LAUNCHER filter, the package would be installed but would have no
        // launch intent.
        pm.addIntentFilterForActivity(main, launcher);
    }
}
