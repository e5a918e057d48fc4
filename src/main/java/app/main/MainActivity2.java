/*
 * Sets up billing and Firebase Remote Config, copies remote flags into PrefsHelper preferences,
 * and keeps the status and navigation bars hidden through runnables posted on one shared Handler.
 * It builds the exit, upgrade and menu dialogs and wires their buttons to listener classes picked
 * by a numeric selector. The exit dialog gets a banner ad only while IS_PURCHASED_PREF is false.
 * loadInterstitial must run before countAndShowInterstitial or showInterstitialIfReady, because
 * both dereference interstitialAd. Closing the menu runs a circular hide animation whose end
 * updates the rate-prompt counters and may show the rate dialog.
 */
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fentavio.greenshark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import billing.BillingConnector;
import app.settings.SwitcherFragment;
import billing.BillingListener;
import callbacks.RemoteConfigFetchListener;
import prefs.PrefsHelper;
import rate.RateConfig;
import rate.RateManager;
import rate.RateNegativeListener;
import rate.RateNeutralListener;
import rate.RatePositiveListener;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Created and connected in initServices; its billing client connection is ended in onDestroy
     * when it is ready.
     */
    public BillingConnector billingConnector;
    public static final int ZERO = 0;
    public MaxInterstitialAd interstitialAd;

    /**
     * Counts calls to countAndShowInterstitial since the last reset; it goes back to 0 when it
     * reaches AdThresholds.interstitialInterval.
     */
    public int interstitialCounter = 0;
    /**
     * Number of consecutive interstitial load failures; it sets the backoff delay in
     * onAdLoadFailed and is reset to 0 in onAdLoaded.
     */
    public int retryAttempt;
    /** Set once this screen's launch has been counted for the rate prompt. */
    public boolean launchCounted;
    /**
     * Assigned by showMenuDialog; onStop and onDestroy dismiss it and set it to null, so a later
     * null check skips the dismiss.
     */
    public Dialog menuDialog;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity; all
     * of the hide runnables share it.
     */
    public final Handler handler = new Handler();

    /**
     * Both runnables are kept as fields so that removeCallbacks can match the exact instance that
     * was posted earlier.
     */
    public final Runnable hideActionBarTask = new DeferredActionRunnable(this, 1);
    public final Runnable hideSystemUiTask = new DeferredActionRunnable(this, 2);

    public View decorView;
    public View menuView;

    /**
     * initServices appends to this list on every call, so calling it twice puts the same product
     * id in twice.
     */
    public final List<String> iapProductIds = new ArrayList<>();

    /** The page shown in R.id.fragment_container. */
    public SwitcherFragment currentFragment;

    /**
     * Swaps the page only when the requested class differs from the page shown now; for example,
     * asking for the current page's class again does nothing. Reflection needs a public
     * no-argument constructor. Any exception, including a failed cast to SwitcherFragment, is
     * caught and ignored, and currentFragment keeps its old value.
     */
    public void showFragment(Class fragmentClass) {

        if (currentFragment == null || fragmentClass != currentFragment.getClass()) {
            try {
                SwitcherFragment fragmentInstance = (SwitcherFragment) fragmentClass.newInstance();
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragmentInstance);
                fragmentTransaction.commit();
                // commit() is asynchronous, so currentFragment can point at a fragment that is not
                // yet attached when this method returns.
                currentFragment = fragmentInstance;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs the steps in this order: hide the bars, configure and connect billing, then set up
     * Remote Config, apply the stored flags and fetch new values.
     */
    public void initServices() {

        hideSystemUi();


        //billingConnector
        iapProductIds.add("greenshark_premium");

        // The listener is assigned after connect(), so any callback fired before that assignment reaches
        // whatever listener the connector held before.
        billingConnector = new BillingConnector(this, "YOUR_LICENSE_KEY");
        // The product ids and the auto-acknowledge, auto-consume and logging options are set
        // before connect(), so the connection starts with them in place.
        billingConnector.productIds = iapProductIds;
        billingConnector.autoAcknowledge = true;
        billingConnector.autoConsume = true;
        billingConnector.enableLogging = true;
        billingConnector.connect();

        billingConnector.billingListener = billingListener;

        //Firebase Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults come from the remote_config_defaults XML resource, so getBoolean and getLong
        // have values before any fetch succeeds.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

        // activate() returns a task, so the applyRemoteFlags call below can still read the values
        // that were active before activation finishes.
        remoteConfig.activate();
        applyRemoteFlags();

        // fetch(0L) ignores the 3600-second minimum fetch interval. The task from this first call
        // is not observed; only the second fetch gets the completion listener with selector 2.
        remoteConfig.fetch(0L);
        remoteConfig.fetch(0L)
                .addOnCompleteListener(this, new RemoteConfigFetchListener(this, 2));
    }

    //Firebase Remote Config flag logic
    public void applyRemoteFlags() {

        PrefsHelper.putBoolean("BUTTON_TO_STORE", remoteConfig.getBoolean("theme_store_button_visibility"));
        PrefsHelper.putBoolean("BUTTON_TO_LOGO_MAKER", remoteConfig.getBoolean("logo_maker_button_visibility"));
        // The long is cast to int, so a remote value above Integer.MAX_VALUE wraps around.
        PrefsHelper.putInt("REWARD_AD_DAILLY_LIMIT", (int)remoteConfig.getLong("reward_ad_daily_limit"));
        PrefsHelper.putBoolean("OPEN_AD_STATUS", remoteConfig.getBoolean("new_open_ad_status"));
        PrefsHelper.putBoolean("INTERSTITIAL_IN_DIALOG_STATUS", remoteConfig.getBoolean("interstitial_in_dialog_status_v21"));

    }

    //hide the system bars again when coming back
    @Override
    public void onResume() {
        super.onResume();

        // Returning to the activity can make the system bars visible again, so they are hidden on
        // every resume.
        hideSystemUi();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (menuDialog != null){
            // Dismissing in onStop keeps a dialog window from outliving the activity's visible
            // state.
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (menuDialog != null){
            menuDialog.dismiss();
            menuDialog = null;
        }

        // The connection is ended only when the connector, its client and a ready connection all
        // exist; a connect that never finished is left alone.
        if (billingConnector != null && billingConnector.billingClient != null && billingConnector.billingClient.isReady()) {

            if (billingConnector.enableLogging) {

                Log.d("BillingConnector", "BillingConnector instance release: ending connection...");
            }

            billingConnector.billingClient.endConnection();
        }

    }

    /**
     * An anonymous BillingListener with no overrides; initServices assigns it to the connector
     * after connect().
     */
    public BillingListener billingListener = new BillingListener() {};

    //remove status bar and navigation bar
    public void hideSystemUi() {
        // decorView is cached here because hideNavigationBarRunnable reads it 300 ms later; it
        // must be set before that runnable runs.
        decorView = getWindow().getDecorView();
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // The callback removed here is hideActionBarTask, while the one posted is
        // hideNavigationBarRunnable, so repeated calls can queue several hide runnables.
        this.handler.removeCallbacks(this.hideActionBarTask);
        this.handler.postDelayed(this.hideNavigationBarRunnable, 300L);
    }

    /**
     * The combined flags hide the status and navigation bars and keep the layout stable.
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again on their
     * own.
     */
    public final Runnable hideNavigationBarRunnable = new Runnable() {
        @Override
        public void run() {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                    View.SYSTEM_UI_FLAG_FULLSCREEN|
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Removing first keeps only one pending hideSystemUiTask if onPostCreate runs again.
        this.handler.removeCallbacks(this.hideSystemUiTask);
        // Posted 100 ms after post-create, once the window has been set up.
        this.handler.postDelayed(this.hideSystemUiTask, 100L);
    }

    /**
     * The dialog is made non-cancelable, so only its two buttons close it. The banner is created
     * only for users who have not purchased, and the dismiss listener destroys it whichever button
     * closes the dialog.
     */
    public void showExitDialog(){

        //exit popup
        Dialog exitPopup = new Dialog(MainActivity2.this);
        exitPopup.setContentView(R.layout.greenshark_dialog_exit);
        final MaterialButton exitbtn = exitPopup.findViewById(R.id.exitbtn);
        final MaterialButton cancelbtn = exitPopup.findViewById(R.id.cancelbtn);
        final RelativeLayout bannerContainer = exitPopup.findViewById(R.id.banner_container);

        if (!(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false))) {
            MaxAdView adView = new MaxAdView("YOUR_AD_UNIT_ID", MainActivity2.this);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The banner is 90 dp tall on a tablet and 50 dp otherwise, converted to pixels. For
            // example, at density 2.0 a phone gets 100 px.
            int height = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            adView.setLayoutParams(layoutParams);
            adView.setBackgroundColor(Color.TRANSPARENT);

            // Clearing the container first leaves exactly one banner view in it.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
            adView.loadAd();
            exitPopup.setOnDismissListener(dialog -> adView.destroy());
        }

        exitPopup.show();
        exitPopup.setCancelable(false);

        //exitbtn click
        exitbtn.setOnClickListener(new MenuClickListener(this, 0));

        //cancelbtn click
        cancelbtn.setOnClickListener(new DialogClickListener(this, exitPopup, 0));

    }

    /**
     * Each call builds a new MaxInterstitialAd and replaces the field. The listener reloads after
     * the ad is hidden or fails to display, so another ad is loading as soon as one is used.
     */
    public void loadInterstitial(String adUnitId) {

        interstitialAd = new MaxInterstitialAd(adUnitId, this);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) { retryAttempt = 0; }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {

                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // retryAttempt is reset in onAdLoaded, so the delay grows again from 2 s after a
                // success.
                retryAttempt++;
                // Worked example: the first failure waits 2^1 = 2 s, the second 4 s and the third
                // 8 s. From the sixth failure on, the exponent is capped at 6, so the wait stays
                // at 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(new Runnable()  {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

        });

        // Load the first ad
        interstitialAd.loadAd();
    }

    /**
     * Non-cancelable upgrade prompt; DialogClickListener selector 2 handles the upgrade button and
     * selector 3 handles the close button, and each receives the dialog.
     */
    public void showUpgradeDialog(){

        Dialog upgradeDialog = new Dialog(MainActivity2.this);
        upgradeDialog.setContentView(R.layout.greenshark_dialog_upgrade_premium);

        Button closeBtn = upgradeDialog.findViewById(R.id.close_btn);
        Button upgradeBtn = upgradeDialog.findViewById(R.id.upgrade_btn);

        //Prompt dialog
        upgradeDialog.show();
        upgradeDialog.setCancelable(false);

        //upgradeBtn
        upgradeBtn.setOnClickListener(new DialogClickListener(this, upgradeDialog, 2));

        //close btn
        closeBtn.setOnClickListener(new DialogClickListener(this, upgradeDialog, 3));

    }

    /**
     * Set by the first back press, so a second press can be recognised; a runnable with selector 0
     * is posted 2000 ms after the first press.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {

        // A second press while the flag is set goes to the default back handling, and the bars are
        // hidden again afterwards.
        if (backPressedOnce) {
            super.onBackPressed();
            hideSystemUi();
            return;
        }

        this.backPressedOnce = true;
        ToastUtil.makeToast(this, R.string.double_back_pressed_hint, Toast.LENGTH_LONG, true).show();

        new Handler().postDelayed(new DeferredActionRunnable(this, 0), 2000);
    }

    /**
     * Builds a new menu dialog on every call and overwrites menuDialog. Button visibility comes
     * from preferences. The show and key listeners receive the fab so that the reveal animation
     * can be centred on it.
     */
    public void showMenuDialog(final FloatingActionButton fab) {

        fab.setVisibility(View.VISIBLE);

        menuView = View.inflate(this, R.layout.greenshark_dialog_menu_main, null);
        menuDialog = new Dialog(this, R.style.MyRevealAlertDialogStyle);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(menuView);

        ImageView closeMenuDialogImg = menuDialog.findViewById(R.id.closeDialogImg);
        MaterialButton cacheCleaner = menuDialog.findViewById(R.id.ll_cache_cleaner);
        MaterialButton waClean = menuDialog.findViewById(R.id.wa_cleaner);
        MaterialButton logomaker = menuDialog.findViewById(R.id.avatar_maker);
        MaterialButton nickmaker = menuDialog.findViewById(R.id.nick_maker);
        MaterialButton appAnalizer = menuDialog.findViewById(R.id.app_analizer);
        MaterialButton storeButton = menuDialog.findViewById(R.id.get_theme);
        MaterialButton remove_ad = menuDialog.findViewById(R.id.remove_ad);

        // The flag defaults to false, so the logo maker button stays hidden until applyRemoteFlags
        // has stored true.
        if (!(PrefsHelper.getBoolean("BUTTON_TO_LOGO_MAKER", false))) {
            logomaker.setVisibility(View.GONE);
        }

        // The store button is shown only when the user has not purchased and BUTTON_TO_STORE is
        // true; a purchase hides it whatever the flag says.
        if (!(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false))) {

            if (PrefsHelper.getBoolean("BUTTON_TO_STORE", false)){
                storeButton.setVisibility(View.VISIBLE);
            }
            else {
                storeButton.setVisibility(View.GONE);
            }

        }
        else {
            storeButton.setVisibility(View.GONE);
        }

        if (!(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false))) {
            remove_ad.setVisibility(View.VISIBLE);
        } else {
            remove_ad.setVisibility(View.GONE);
        }

        closeMenuDialogImg.setOnClickListener(new CloseMenuListener(this, fab, 0));
        cacheCleaner.setOnClickListener(new MenuClickListener(this, 1));
        waClean.setOnClickListener(new MenuClickListener(this, 2));
        logomaker.setOnClickListener(new MenuClickListener(this, 3));
        nickmaker.setOnClickListener(new MenuClickListener(this, 4));
        appAnalizer.setOnClickListener(new MenuClickListener(this, 5));
        storeButton.setOnClickListener(new MenuClickListener(this, 6));
        remove_ad.setOnClickListener(new MenuClickListener(this, 7));

        menuDialog.setOnShowListener(new ShowListener(this, fab));

        menuDialog.setOnKeyListener(new DismissKeyListener(this, fab));

        // A transparent window background means only the dialog layout's own view is drawn, so the
        // circular reveal clip is the visible shape.
        menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuDialog.show();

    }

    /**
     * The radius animates between 0 and the dialog view's diagonal; for example, a 300×400 view
     * gives 500. Opening grows the circle. Closing shrinks it, and when it ends the dialog is
     * dismissed, the fab is hidden and the rate-prompt checks run.
     */
    public final void animateMenuReveal(View rootView, boolean shouldOpen, final Dialog dialog, FloatingActionButton fab) {
        View dialogView = rootView.findViewById(R.id.dialog);
        int diagonal = (int) Math.hypot(dialogView.getWidth(), dialogView.getHeight());

        // The centre is the fab's horizontal middle and a point 56 px below its bottom edge. For
        // example, a fab at y 1000 with height 112 gives y 1168.
        int x = (int) (fab.getX() + (fab.getWidth() / 2));
        int y = (int) fab.getY() + fab.getHeight() + 56;
        Animator anim;
        if (shouldOpen) {
            anim = ViewAnimationUtils.createCircularReveal(dialogView, x, y, 0, diagonal);
            // The view is made visible after the reveal is created so that its first drawn frame
            // is already clipped to radius 0.
            dialogView.setVisibility(View.VISIBLE);
        } else {
            anim = ViewAnimationUtils.createCircularReveal(dialogView, x, y, diagonal, 0);
            anim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    fab.setVisibility(View.GONE);
                    dialogView.setVisibility(View.INVISIBLE);

                    // Rate dialog: create the shared instance on first use
                    if (RateManager.instance == null) {
                        // Double-checked locking: the second null test inside the lock stops two
                        // threads from each creating an instance.
                        synchronized (RateManager.class) {
                            if (RateManager.instance == null)
                                RateManager.instance = new RateManager(MainActivity2.this);
                        }
                    }

                    RateManager rateManager = RateManager.instance;
                    // These thresholds are written again each time the menu closes: 3 days since
                    // install, 7 launches and a 7-day reminder interval.
                    rateManager.installDays = 3;
                    rateManager.launchTimes = 7;
                    rateManager.remindInterval = 7;

                    RateConfig rateConfig = rateManager.config;
                    rateConfig.showNeutralButton = true;
                    rateConfig.showNegativeButton = false;
                    rateConfig.title = getString(R.string.rate_title);
                    rateConfig.message = getString(R.string.rate_text);
                    rateConfig.neutralText = getString(R.string.rate_later);
                    rateConfig.positiveText = "Rate";

                    // Remember the date of the first launch
                    if (rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getLong("android_rate_install_date", 0L) == 0L) {
                        SharedPreferences.Editor installEditor = rateManager.context
                                .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                        installEditor.putLong("android_rate_install_date", new Date().getTime());
                        installEditor.apply();
                    }

                    // Count this launch, once per screen however often the menu closes
                    Context rateContext = rateManager.context;
                    // The launch count goes up by 1 only on the first close for this activity
                    // instance. For example, a stored 4 becomes 5, and later closes write 5 again;
                    // a new activity instance starts with launchCounted false and counts again.
                    int launchTimes = rateContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getInt("android_rate_launch_times", 0) + (launchCounted ? 0 : 1);
                    launchCounted = true;
                    SharedPreferences.Editor launchEditor = rateContext
                            .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                    launchEditor.putInt("android_rate_launch_times", launchTimes);
                    launchEditor.apply();

                    // Show the rate dialog once every condition is met
                    if (rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getBoolean("android_rate_is_agree_show_dialog", true)
                            && rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getInt("android_rate_launch_times", 0) >= rateManager.launchTimes
                            && RateManager.isOverDate(rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getLong("android_rate_install_date", 0L), rateManager.installDays)
                            && RateManager.isOverDate(rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                            .getLong("android_rate_remind_interval", 0L), rateManager.remindInterval)) {
                        // The dialog is skipped when the activity is finishing, because its window
                        // would no longer be valid.
                        if (!isFinishing()) {
                            RateConfig config = rateManager.config;
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this,
                                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? R.style.CustomLollipopDialogStyle : 0);
                            builder.setMessage(config.message == null
                                    ? getString(R.string.rate_dialog_message) : config.message);
                            builder.setTitle(config.title == null
                                    ? getString(R.string.rate_dialog_title) : config.title);
                            builder.setCancelable(false);
                            builder.setPositiveButton(config.positiveText == null
                                            ? getString(R.string.rate_dialog_ok) : config.positiveText,
                                    new RatePositiveListener(config, MainActivity2.this, null));
                            if (config.showNeutralButton) {
                                builder.setNeutralButton(config.neutralText == null
                                                ? getString(R.string.rate_dialog_cancel) : config.neutralText,
                                        new RateNeutralListener(MainActivity2.this, null));
                            }
                            if (config.showNegativeButton) {
                                builder.setNegativeButton(getString(R.string.rate_dialog_no),
                                        new RateNegativeListener(MainActivity2.this, null));
                            }
                            builder.create().show();
                        }
                    }
                }
            });
        }
        // Opening and closing both last 500 ms.
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Only users who have not purchased are counted. For example, with an interval of 5, calls 1
     * to 4 do nothing. The fifth call shows the ad if INTERSTITIAL_IN_DIALOG_STATUS is true and
     * the ad is loaded, and it resets the counter to 0 whether or not an ad was shown.
     */
    public void countAndShowInterstitial() {

        if (!(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false))) {
            interstitialCounter++;

            if (interstitialCounter == AdThresholds.interstitialInterval) {
                if (PrefsHelper.getBoolean("INTERSTITIAL_IN_DIALOG_STATUS", false)) {
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }

                interstitialCounter = 0; //reset
            }
        }
    }

    /**
     * Shows the interstitial whenever one is loaded for a user who has not purchased, without the
     * counter or the remote flag.
     */
    public void showInterstitialIfReady() {
        if (!(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false))) {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
    }

}
