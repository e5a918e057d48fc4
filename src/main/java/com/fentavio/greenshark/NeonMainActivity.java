package com.fentavio.greenshark;

import app.main.MainActivity2;

/**
 * The Neon theme's main screen: empty until the issue that brings in this theme.
 */
public class NeonMainActivity extends MainActivity2 {
}
