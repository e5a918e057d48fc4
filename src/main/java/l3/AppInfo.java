package l3;

import android.graphics.drawable.Drawable;

/**
 * One app in the game picker and the saved-games list. The picker's checkbox and the save button
 * share the selected flag.
 */
public class AppInfo {
    public String name;
    /**
     * The key of the saved-games table (PackageName).
     */
    public String packageName;
    /**
     * Not stored in the table; getAllApps leaves icon null and selected false.
     */
    public Drawable icon;
    /** Formatted APK size, as FileSizeFormatter.format gives it. */
    public String size;
    /** First install time in milliseconds, as a decimal string. */
    public String installDate;
    /** Ticked in the picker. */
    public boolean selected;

    public AppInfo() {
    }
}
