package com.fentavio.greenshark.nicknamemaker;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The nickname maker's screen: empty until the issue that brings it in.
 */
public class NMUnicodeActivity extends AppCompatActivity {
    public static int unicodeVersion;
}
