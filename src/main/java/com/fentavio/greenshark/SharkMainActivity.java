/*
 * Sets up the main screen of the shark theme: it inflates the layout, loads the title image, and
 * picks animated gradient backgrounds from a stored preference. If no fragment is current, it
 * shows the status fragment, then wires five menu entries to one listener type that tells them
 * apart by index. It plays an entry animation on the top and bottom bars. Preferences must be
 * initialised, and the four background layouts found, before updateRgbBackground runs. An
 * interstitial is loaded only when the purchase flag is not set.
 */
package com.fentavio.greenshark;

import app.main.AdThresholds;
import app.main.MainActivity2;
import app.main.SharkMenuClickListener;
import app.main.SharkRunnable;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.status.StatusFragment;

import prefs.PrefsHelper;

import app.sequence.AnimationSequence;

import animation.AnimationConfig;

public class SharkMainActivity extends MainActivity2 {
  public FloatingActionButton fab;
  public RelativeLayout topRgbLayout;
  public RelativeLayout bottomRgbLayout;
  public RelativeLayout topRgbBgLayout;
  public RelativeLayout downRgbBgLayout;
  public RelativeLayout gradientTopLayout;
  public RelativeLayout gradientDownLayout;
  public AnimatorSet animatorSet;
  public boolean gradientsPaused = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.theme_greenshark_shark_activity_main);
    // PrefsHelper must be initialised before updateRgbBackground and the purchase check below read
    // preferences through it.
    PrefsHelper.init(this);
    LinearLayout leftMenuButton = findViewById(R.id.ll_menu_button);
    ImageView title = findViewById(R.id.title_image);
    LinearLayout statusButton = findViewById(R.id.ll_status);
    LinearLayout gameButton = findViewById(R.id.ll_game);
    LinearLayout aboutButton = findViewById(R.id.ll_about);
    LinearLayout quitButton = findViewById(R.id.ll_quit);

    fab = findViewById(R.id.fab);


    topRgbBgLayout = findViewById(R.id.rl_rgb_top_bg);
    downRgbBgLayout = findViewById(R.id.rl_rgb_down_bg);

    topRgbLayout = findViewById(R.id.rl_rgb_top);
    bottomRgbLayout = findViewById(R.id.rl_rgb_bottom);

    gradientTopLayout = findViewById(R.id.rgb_gradient_top);
    gradientDownLayout = findViewById(R.id.rgb_gradient_down);

    Glide.with(this)
            .load(R.drawable.greenshark_image_title_main)
            .into(title);

    // Needs the background layout fields assigned above; called earlier, the setBackgroundResource
    // calls would hit null fields.
    updateRgbBackground();
    // The status fragment is shown only when no fragment is current yet, so a fragment that is
    // already current is not replaced.
    if (null == currentFragment) {
      showFragment(StatusFragment.class);
    }

    // Each entry gets the same listener class with this activity and its own index, 0 for the left
    // menu through 4 for quit, so one class handles all five.
    leftMenuButton.setOnClickListener(new SharkMenuClickListener(this, 0));
    statusButton.setOnClickListener(new SharkMenuClickListener(this, 1));
    gameButton.setOnClickListener(new SharkMenuClickListener(this, 2));
    aboutButton.setOnClickListener(new SharkMenuClickListener(this, 3));
    quitButton.setOnClickListener(new SharkMenuClickListener(this, 4));

    // The top bar is configured with distance -100, duration 500 and alpha 0; the bottom bar
    // mirrors it with distance +100, so the two move apart while fading. The top bar's config is
    // added to the sequence first.
    AnimationConfig.Builder anim1Config = AnimationConfig.forView(topRgbLayout);
    anim1Config.distance = -100.00f;
    anim1Config.duration = 500;
    anim1Config.alpha = 0.f;
    AnimationConfig anim1 = anim1Config.build();
    AnimationConfig.Builder anim2Config = AnimationConfig.forView(bottomRgbLayout);
    anim2Config.distance = 100.00f;
    anim2Config.duration = 500;
    anim2Config.alpha = 0.f;
    AnimationConfig anim2 = anim2Config.build();
    AnimationSequence sequence = new AnimationSequence();
    sequence.add(anim1);
    sequence.add(anim2);
    sequence.start();

    initServices();

    // The purchase flag defaults to false, so with nothing stored the interstitial is loaded.
    if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
      Integer tier1 = AdThresholds.tier1Points;
      String bannerId = "YOUR_AD_UNIT_ID";
      loadInterstitial(bannerId);
    }
  }

  /**
   * Either branch must assign a gradient list that inflates to an AnimationDrawable, because both
   * backgrounds are cast to that type below and the cast throws otherwise.
   */
  public void updateRgbBackground() {
    if (PrefsHelper.getBoolean("RGB_PREF", false)) {
      topRgbBgLayout.setBackgroundResource(R.drawable.light_gradient_3);
      downRgbBgLayout.setBackgroundResource(R.drawable.light_gradient_3);
      gradientTopLayout.setBackgroundResource(R.drawable.animating_light_gradient_list);
      gradientDownLayout.setBackgroundResource(R.drawable.animating_light_gradient_list);
    } else {
      topRgbBgLayout.setBackgroundResource(R.drawable.gradient2);
      downRgbBgLayout.setBackgroundResource(R.drawable.gradient2);
      gradientTopLayout.setBackgroundResource(R.drawable.gradient_list);
      gradientDownLayout.setBackgroundResource(R.drawable.gradient_list);
    }
    AnimationDrawable gradientTopAnimated = (AnimationDrawable) gradientTopLayout.getBackground();
    // Each frame of both gradients fades in over 2000 ms and out over 4000 ms; start is called
    // only after the fades are set, so they apply from the first frame.
    gradientTopAnimated.setEnterFadeDuration(2000);
    gradientTopAnimated.setExitFadeDuration(4000);
    AnimationDrawable gradientDownAnimated = (AnimationDrawable) gradientDownLayout.getBackground();
    gradientDownAnimated.setEnterFadeDuration(2000);
    gradientDownAnimated.setExitFadeDuration(4000);
    gradientTopAnimated.start();
    gradientDownAnimated.start();
  }

  /**
   * Hands SharkRunnable with index 0 to the UI thread, so this can be called from any thread.
   */
  public void refreshOnUiThread() {
    runOnUiThread(new SharkRunnable(this, 0));
  }

}
