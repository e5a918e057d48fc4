/*
 * Tests the app-analysis screen, which scans installed packages, splits them into a list of heavy
 * apps and a list of known bloatware, and shows a description for each. install registers a
 * package with a fixed label and icon through the shadow package manager before the screen opens.
 * The scan finishes on the main looper, so open() idles 500 ms after setup. The tests cover the
 * wait dialog during the scan, the empty state, the two buttons, and an ad banner whose presence
 * depends on the purchased preference.
 */
package com.fentavio.greenshark.appanalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.applovin.mediation.ads.MaxAdView;
import com.fentavio.greenshark.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AAMainActivityTest {

    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel makes the package's label resolve to this exact text, which the row
        // assertions compare against.
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // Gives each package an icon, so rows have one to draw.
        pm.setApplicationIcon(pkg, new ColorDrawable(0xFF00AA00));
    }

    private static AAMainActivity open() {
        ActivityController<AAMainActivity> c = Robolectric.buildActivity(AAMainActivity.class).setup();
        // 500 ms of looper time lets the scan finish and fill both lists.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return c.get();
    }

    private static String rowText(AAMainActivity a, int rv, int row, int id) {
        RecyclerView list = a.findViewById(rv);
        // getChildAt counts laid-out child views, so a row index matches an adapter position only
        // while the list is scrolled to the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheInstalledHeavyAppsAndBloatware() {
        install("com.instagram.android", "Instagram");
        install("com.miui.analytics", "Analytics");
        install("com.vivo.email", "Email");
        AAMainActivity a = open();
        // Of the three packages installed, one is listed as a heavy app and two as bloatware.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.app_rv)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.bloatware_rv)).getAdapter().getItemCount());
        assertEquals("Instagram", rowText(a, R.id.app_rv, 0, R.id.aa_app_name));
        assertEquals("com.miui.analytics", rowText(a, R.id.bloatware_rv, 0, R.id.aa_app_package));
        // Each bloatware row shows its package name and a description string picked for that
        // package.
        assertEquals(a.getString(R.string.app_analytics), rowText(a, R.id.bloatware_rv, 0, R.id.aa_app_description));
        // The second bloatware entry has no description of its own and holds the no_text resource.
        assertEquals(R.string.no_text, a.bloatwareList.get(1).labelText);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_app).getVisibility());
    }

    @Test
    public void waitDialogCoversTheScan() {
        install("com.tinder", "Tinder");
        // Only create() runs here, so the scan has not finished and the wait dialog is still up.
        ActivityController<AAMainActivity> c = Robolectric.buildActivity(AAMainActivity.class).create();
        assertTrue(c.get().progressDialog.isShowing());
        assertEquals(0, c.get().appList.size());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(c.get().progressDialog.isShowing());
        // After 500 ms of looper time, the dialog is gone and the single installed package is
        // listed.
        assertEquals(1, c.get().appList.size());
    }

    @Test
    public void showsTheEmptyStateWithoutBannerWhenNoneIsInstalled() {
        AAMainActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_app).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_container).getVisibility());
        // With no matching package installed, the empty state is shown and no banner view is
        // added.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void buttonsOpenRunningServicesAndCancel() {
        install("com.tinder", "Tinder");
        AAMainActivity a = open();
        a.findViewById(R.id.running_services_setting).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The running-services button opens the platform's developer-options settings.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, next.getAction());
        a.findViewById(R.id.cancel_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerShownUnpaidAndAbsentAfterPurchase() {
        install("com.tinder", "Tinder");
        ViewGroup banner = open().findViewById(R.id.banner_container);
        // While unpaid, the banner container's first child is the ad banner view.
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // The purchased flag is stored before the second activity opens, so its banner container
        // ends up empty.
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        assertEquals(0, ((ViewGroup) open().findViewById(R.id.banner_container)).getChildCount());
    }
}
