package com.fentavio.greenshark.cachecleaner.controllers;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cache cleaner's permission prompt: empty until the issue that brings it in.
 */
public class PromptActivity extends AppCompatActivity {
    public SettingsLauncher settingsLauncher;

    /** Unfinished: launches the settings screen for the prompt. */
    public static class SettingsLauncher {
        public void launch(Intent intent, Object options) {
        }
    }
}
