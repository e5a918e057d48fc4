package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's single preferences store. All members are static; init(Context) must run before any
 * getter or putter, and every screen reads and writes the same SharedPreferences file.
 */
public final class PrefsHelper {

    /** The file the licence check also writes its result to. */
    public static final String PREFS_NAME = "greenshark_app_preferences";

    /** Values stored under "APP_THEME_PREF". The shark theme is the default. */
    public static final Integer defaultTheme = 0;
    /**
     * Stored as ints under APP_THEME_PREF; the tests expect mystic as 1 and neon as 2.
     */
    public static final Integer mysticTheme = 1;
    public static final Integer neonTheme = 2;
    public static final Integer hexagonTheme = 3;

    /**
     * Null until init runs; every getter and putter throws NullPointerException before then.
     */
    private static SharedPreferences preferences;

    private PrefsHelper() {
    }

    /** Opens the store of the given context's application; safe to call repeatedly. */
    public static void init(Context context) {
        // The application context is used, so the store holds no activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; later reads through this store see the value at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
