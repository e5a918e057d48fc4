// Stand-in for PiracyChecker's Display enum (how a refusal is shown).
package com.github.javiersantos.piracychecker.enums;

public enum Display {
    /**
     * Only ACTIVITY here; the library also offers DIALOG.
     */
    ACTIVITY
}
