// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (a failure on the device side).
package com.google.firebase.remoteconfig;

/** A Remote Config failure raised on the client, e.g. when no installation id or token could be got. */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
