// Stand-in for PiracyChecker's PiracyCheckerError enum.
package com.github.javiersantos.piracychecker.enums;

/** Why the check refused. */
public enum PiracyCheckerError {
    /**
     * Only NOT_LICENSED here; the library defines more reasons for a refusal.
     */
    NOT_LICENSED
}
