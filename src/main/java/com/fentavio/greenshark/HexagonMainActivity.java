package com.fentavio.greenshark;

import app.main.MainActivity2;

/**
 * The Hexagon theme's main screen: empty until the issue that brings in this theme.
 */
public class HexagonMainActivity extends MainActivity2 {

    /** Called by app.settings.SettingsToggleListener when the RGB setting changes; filled in with this theme's screen. */
    public void applyGradientBackground() {
    }
}
