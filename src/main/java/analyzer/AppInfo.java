package analyzer;

import android.graphics.drawable.Drawable;

/** One installed heavy app found by the app analyser: its label, package name and icon. */
public class AppInfo {
    public final String appName;
    public final String packageName;
    public final Drawable icon;

    public AppInfo(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }
}
