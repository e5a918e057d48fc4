// Stand-in for Firebase Remote Config's internal ConfigContainer (a set of configs and the time they were fetched).
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

/** A set of fetched configs; c is the time of the fetch (the library's fetchTime). */
public class ConfigContainer {
    public Date c;
}
