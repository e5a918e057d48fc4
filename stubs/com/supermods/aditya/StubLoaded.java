// Stand-in for an unidentified loader hook (com.supermods.aditya.StubLoaded) called first in onCreate: it does nothing.
package com.supermods.aditya;

import android.content.Context;

public final class StubLoaded {
    private StubLoaded() {
    }

    public static void aditya(Context context) {
    }
}
