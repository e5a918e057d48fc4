package com.fentavio.greenshark;

import app.main.MainActivity2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.games.GameFragment;
import app.games.StatusFragment;
import app.settings.AboutFragment;

import prefs.PrefsHelper;

/**
 * The Neon theme's main screen: the Shark main screen without its RGB strips (the settings page
 * tells that RGB is unavailable for neon), hosting the app.games pages and AboutFragment. No
 * listener class in the tree names this screen, so it takes its bottom bar clicks itself.
 */
public class NeonMainActivity extends MainActivity2 implements View.OnClickListener {

  public FloatingActionButton fab;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.theme_greenshark_neon_activity_main);
    // PrefsHelper has to be initialised before the purchase flag is read below.
    PrefsHelper.init(this);
    ImageView title = findViewById(R.id.title_image);
    fab = findViewById(R.id.fab);

    Glide.with(this)
            .load(R.drawable.neon_image_title_main)
            .into(title);

    // Status is the start page, shown only when no page is current yet.
    if (null == currentFragment) {
      showFragment(StatusFragment.class);
    }

    // Bottom bar: menu, status, game, about, quit.
    findViewById(R.id.ll_menu_button).setOnClickListener(this);
    findViewById(R.id.ll_status).setOnClickListener(this);
    findViewById(R.id.ll_game).setOnClickListener(this);
    findViewById(R.id.ll_about).setOnClickListener(this);
    findViewById(R.id.ll_quit).setOnClickListener(this);

    initServices();

    // Interstitials are loaded only when no purchase has been recorded.
    if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
      String bannerId = "YOUR_AD_UNIT_ID";
      loadInterstitial(bannerId);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_menu_button:
        showMenuDialog(fab);
        break;
      case R.id.ll_status:
        showFragment(StatusFragment.class);
        break;
      case R.id.ll_game:
        showFragment(GameFragment.class);
        break;
      case R.id.ll_about:
        showFragment(AboutFragment.class);
        break;
      // Of the five views registered above, only ll_quit gets here, so this branch is the quit
      // button.
      default:
        showExitDialog();
        break;
    }
  }
}
