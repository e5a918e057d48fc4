// Stand-in for firebase-installations' InstallationTokenResult (the installation auth token).
package com.google.firebase.installations;

/** The auth token of this app installation. */
public abstract class InstallationTokenResult {
    public abstract String getToken();
}
