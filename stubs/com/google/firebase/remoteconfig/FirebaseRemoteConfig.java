// Stand-in for Firebase Remote Config: serves the app's in-app defaults (res/xml/remote_config_defaults.xml); a fetch brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * Remote Config without a server. The values are the in-app defaults given to
 * {@link #setDefaultsAsync(int)}; {@link #fetch(long)} succeeds with nothing new and
 * {@link #activate()} has nothing to activate.
 *
 * <p>Like the real library, which finds the application through its start-up provider,
 * {@link #getInstance()} takes no Context: the instance finds the running Application
 * ({@code ActivityThread.currentApplication()}) when it first needs resources.
 */
public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;

    /** The activated configs; the served values stay the defaults. */
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    /** The in-app defaults, the values that are served. */
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    /** The executor for activation continuations; runs them at once. */
    public final Executor executor = Runnable::run;
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Reads the {@code <defaultsMap><entry><key/><value/></entry>} XML resource into the defaults. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try {
            XmlResourceParser parser = context().getResources().getXml(resourceId);
            try {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName())) {
                            if (key != null && value != null) {
                                parsed.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (event == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) {
                            key = parser.getText();
                        } else if ("value".equals(tag)) {
                            value = parser.getText();
                        }
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            // The library logs a malformed defaults XML and keeps the entries read so far. Here
            // any error fails the task and sets no defaults.
            return Tasks.forException(e);
        }
        return setDefaultsAsync(parsed);
    }

    /** Sets the defaults from a map of keys to values. */
    public Task<Void> setDefaultsAsync(Map<String, ?> values) {
        try {
            defaultConfigsCache.put(new ConfigContainer(new JSONObject(values), ConfigContainer.DEFAULTS_FETCH_TIME,
                    new JSONArray(), new JSONObject()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** There is no server: the fetch succeeds and brings no values. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so nothing is activated: the result is false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /** The default for the key, or "" when there is none. */
    public String getString(String key) {
        ConfigContainer defaults = defaultConfigsCache.getBlocking();
        return defaults != null ? defaults.getConfigs().optString(key) : "";
    }

    /** The default read as a boolean (1/true/t/yes/y/on, case-insensitive); false otherwise. */
    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }

    /** The default read as a long; 0 when there is none or it is not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The running Application. */
    public Context context() {
        Object application;
        try {
            application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (application == null) {
            throw new IllegalStateException("No running Application to read the defaults from");
        }
        return (Context) application;
    }
}
