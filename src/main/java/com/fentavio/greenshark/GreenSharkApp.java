package com.fentavio.greenshark;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: holds the app-open ad manager, which offers an ad each time an activity starts
 * and which SplashActivity asks before opening the main screen.
 */
public class GreenSharkApp extends Application {

    /**
     * Public so activities can reach it through their Application.
     */
    public AppOpenAdManager openAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        openAdManager = new AppOpenAdManager();
        // Registered in onCreate so every activity start, including the first, reaches it.
        registerActivityLifecycleCallbacks(openAdManager);
    }

    /** Told when the app-open ad is over, or at once when there is none to show. */
    public interface SharkAppListener {
        void onFinished();
    }

    /**
     * The app-open ad manager. No ad is ever loaded, so showAdIfAvailable only tells the listener
     * that it is finished.
     */
    public static class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

        public void showAdIfAvailable(Activity activity, SharkAppListener listener) {
            // The listener runs synchronously, before this returns, so callers continue at once.
            listener.onFinished();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A new callback is created on every activity start.
            showAdIfAvailable(activity, new SharkAppCallback(this));
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
