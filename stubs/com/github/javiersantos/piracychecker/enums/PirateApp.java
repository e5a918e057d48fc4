// Stand-in for PiracyChecker's PirateApp (a detected piracy app); the stand-in never detects one.
package com.github.javiersantos.piracychecker.enums;

/** A piracy app found on the device. */
public final class PirateApp {
}
