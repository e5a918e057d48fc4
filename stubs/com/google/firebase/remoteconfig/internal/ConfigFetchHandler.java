// Stand-in for Firebase Remote Config's internal ConfigFetchHandler: there is no server, so a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

/** Fetches configs from the backend; without a server every fetch answers "no updates". */
public class ConfigFetchHandler {
    /** The executor the fetch continuations run on (runs them at once). */
    public final Executor executor = Runnable::run;
    /** The cache of fetched configs; nothing is ever fetched. */
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();

    public FetchResponse fetchFromBackend(String installationId, String installationToken, Date fetchTime) throws FirebaseRemoteConfigException {
        return new FetchResponse(FetchResponse.BACKEND_HAS_NO_UPDATES, null);
    }

    /** Whatever is cached and however long ago, the server has nothing new. */
    public Task<FetchResponse> fetchIfCacheExpiredAndNotThrottled(Task<ConfigContainer> cachedFetchConfigsTask, long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(new FetchResponse(FetchResponse.BACKEND_HAS_NO_UPDATES, null));
    }

    /** The outcome of a fetch: its status and the fetched configs (null when there are none). */
    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        /**
         * The library also has LOCAL_STORAGE_USED (2), which this stub never reports.
         */
        public static final int BACKEND_HAS_NO_UPDATES = 1;

        private final int status;
        private final ConfigContainer fetchedConfigs;

        public FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
