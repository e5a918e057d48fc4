// Stand-in for Remote Config's setConfigSettingsAsync task (obfuscated c.i.e.w.b_2): hands the settings on.
package c.i.e.w;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public class b_2 implements Callable<Void> {
    public final i_2 config;
    public final n settings;

    public b_2(i_2 config, n settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.h.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(settings.a).build());
        return null;
    }
}
