package com.fentavio.greenshark.whatappCleaner.tabs;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat-media cleaner's test tab screen: empty until the issue that brings it in.
 */
public class TabLayoutActivity_test extends AppCompatActivity {
}
