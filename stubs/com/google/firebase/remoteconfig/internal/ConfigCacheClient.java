// Stand-in for Firebase Remote Config's internal ConfigCacheClient (a cache of fetched or activated configs).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Holds one ConfigContainer in memory; c(..) is the library's put(..). */
public class ConfigCacheClient {
    private ConfigContainer container;

    /** Stores the configs and completes with them. */
    public synchronized Task<ConfigContainer> c(ConfigContainer configContainer) {
        this.container = configContainer;
        return Tasks.forResult(configContainer);
    }
}
