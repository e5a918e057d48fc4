// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (the library's base exception).
package com.google.firebase.remoteconfig;

/** A Remote Config failure, carrying a message and its cause. */
public class FirebaseRemoteConfigException extends Exception {
    /**
     * The library's class extends FirebaseException, but this one extends Exception, so a catch of
     * FirebaseException misses it.
     */
    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
