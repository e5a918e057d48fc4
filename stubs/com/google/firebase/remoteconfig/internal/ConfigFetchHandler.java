// Stand-in for Firebase Remote Config's internal ConfigFetchHandler: there is no server, so a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

/** Fetches configs from the backend; without a server every fetch answers "no updates". */
public class ConfigFetchHandler {
    /** The executor the fetch continuations run on (runs them at once). */
    public final Executor c = Runnable::run;
    /** The cache of fetched configs. */
    public final ConfigCacheClient f_2 = new ConfigCacheClient();

    /** The library's fetchFromBackend(installationId, installationToken, fetchTime). */
    public FetchResponse b(String installationId, String installationToken, Date fetchTime) throws FirebaseRemoteConfigException {
        return new FetchResponse(FetchResponse.BACKEND_HAS_NO_UPDATES, null);
    }

    /** The outcome of a fetch: a is the status, b the fetched configs (null when there are none). */
    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;

        public final int a;
        public final ConfigContainer b;

        public FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.a = status;
            this.b = fetchedConfigs;
        }
    }
}
