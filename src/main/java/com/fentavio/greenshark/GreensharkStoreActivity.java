package com.fentavio.greenshark;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.main.SpinAdTimer;
import app.main.StoreActionRunnable;

/**
 * The theme store (menu entry 6): a "watch an ad to spin" button that asks for an ad and then
 * cools down (SpinAdTimer); full screen like the main screens (StoreActionRunnable, setupWindow).
 */
public class GreensharkStoreActivity extends AppCompatActivity {
    public View spinButton;
    public TextView spinText;
    public MaxInterstitialAd interstitialAd;
    /**
     * Built on the main thread along with the activity, so the runnable posted in onPostCreate
     * runs on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greenshark_activity_store);
        spinButton = findViewById(R.id.spin_button);
        spinText = findViewById(R.id.spin_text);
        // Loading starts at once so that an ad can be ready by the first tap.
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        interstitialAd.loadAd();
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    Toast.makeText(GreensharkStoreActivity.this, R.string.store_no_ad, Toast.LENGTH_SHORT).show();
                    // Only a tap that finds no ready ad asks for a new one, so a later tap may
                    // find it loaded.
                    interstitialAd.loadAd();
                }
                // The button stays locked for the cool-down, with or without an ad.
                new SpinAdTimer(GreensharkStoreActivity.this, 10000L, 1000L).start();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted 100 ms after onPostCreate, which is the same delay MysticMainActivity uses before
        // it hides the system bars.
        handler.postDelayed(new StoreActionRunnable(this, 1), 100L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, because coming back to the screen can bring the system bars
        // back.
        setupWindow();
    }

    /** Hides the action bar and the system bars, as MainActivity2.hideSystemUi does. */
    public void setupWindow() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
