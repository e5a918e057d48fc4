// Stand-in for Firebase's RemoteConfigComponent.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
    public RemoteConfigComponent() {
    }

    /** The one Remote Config instance. */
    public FirebaseRemoteConfig getDefault() {
        return FirebaseRemoteConfig.getInstance();
    }
}
