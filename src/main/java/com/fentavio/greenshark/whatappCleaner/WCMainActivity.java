package com.fentavio.greenshark.whatappCleaner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The WhatsApp cleaner's main screen: empty until the issue that brings it in.
 */
public class WCMainActivity extends AppCompatActivity {
}
