package analyzer;

import android.graphics.drawable.Drawable;

/** One installed bloatware app: its label, package name, description string resource and icon. */
public class BloatwareInfo {
    public final String appName;
    public final String packageName;
    public final int labelText;
    public final Drawable icon;

    public BloatwareInfo(String appName, String packageName, int labelText, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.labelText = labelText;
        this.icon = icon;
    }
}
