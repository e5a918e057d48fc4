package util;

import com.fentavio.greenshark.appanalizer.AAMainActivity;

/** Helpers for the app analyser's list of known apps. */
public final class AppListHelper {

    private AppListHelper() {
    }

    /** Adds each of the four packages that is installed; the others are skipped. */
    public static void addInstalledApps(AAMainActivity activity, String first, String second,
            String third, String fourth) {
        // Four separate calls in this fixed order; which packages are added depends on
        // addInstalledApp.
        activity.addInstalledApp(first);
        activity.addInstalledApp(second);
        activity.addInstalledApp(third);
        activity.addInstalledApp(fourth);
    }
}
