// Stand-in for Firebase Remote Config's internal ConfigCacheClient (a cache of default, fetched or activated configs).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Holds one ConfigContainer in memory. */
public class ConfigCacheClient {
    private ConfigContainer container;

    /** Stores the configs and completes with them. */
    public synchronized Task<ConfigContainer> put(ConfigContainer configContainer) {
        this.container = configContainer;
        return Tasks.forResult(configContainer);
    }

    /** Completes with the stored configs, or null when there are none. */
    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    /** The stored configs, or null when there are none. */
    public synchronized ConfigContainer getBlocking() {
        return container;
    }
}
