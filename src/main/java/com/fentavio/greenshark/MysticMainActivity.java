/*
 * Runs the mystic theme's main screen and, through the overridable mainLayout, statusPage,
 * gamePage and applyGradientBackground, the theme screens that extend it. onCreate binds the
 * bottom entries to listeners that swap pages with showFragment and restart the gradients when
 * gradientsPaused is set. It then starts the update check, loads Remote Config defaults from XML
 * and fetches, counts launches for the rate dialog and connects the billing client. Owned or newly
 * bought premium purchases flow through handlePurchases, which verifies, acknowledges and records
 * IS_PURCHASED_PREF; requestInAppReview reads that flag. hideSystemUi restores the immersive
 * window after dialogs, taps and resumes.
 */
package com.fentavio.greenshark;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.util.AppUtils;
import app.main.ui.AboutClickListener;
import app.main.ui.BottomRgbClickListener;
import app.main.ui.CloseDialogClickListener;
import app.main.ui.DecorClickListener;
import app.main.ui.HideActionBarRunnable;
import app.main.ui.GameClickListener;
import app.main.ui.QuitClickListener;
import app.main.ui.RemoteConfigCompleteListener;
import app.main.ui.ResetBackPressRunnable;
import app.main.ui.ReviewRunnable;
import app.main.ui.SkuDetailsListener;
import app.main.ui.StatusClickListener;
import app.main.ui.TitleLongClickListener;
import app.main.ui.TopRgbClickListener;
import app.main.ui.UpgradeClickListener;
import app.settings.SwitcherFragment;
import app.gameselect2.StatusFragment;

import app.main.MainActivity2;
import app.sequence.AnimationSequence;
import animation.AnimationConfig;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.a.a.a.d0;
import c.a.a.a.g_2;
import c.a.a.a.h_2;
import c.a.a.a.m;
import c.a.a.a.s;
import c.a.a.a.t;
import c.a.a.a.z;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.sanojpunchihewa.updatemanager.UpdateInfoListener;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.supermods.aditya.StubLoaded;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rate.RateConfig;
import rate.RateManager;
import rate.RateNegativeListener;
import rate.RateNeutralListener;
import rate.RatePositiveListener;
import toast.ToastUtil;

/**
 * C, overridden here, routes purchase results into handlePurchases; the billing client built in
 * onCreate is given this activity as two of its arguments.
 */
public class MysticMainActivity extends MainActivity2 implements h_2 {
    /**
     * Main-thread handler, created with the activity, that carries the delayed system-bar hide and
     * the 100 ms post from onPostCreate.
     */
    public final Handler handler = new Handler();
    public final Runnable hideActionBarRunnable = new HideActionBarRunnable(this);
    /**
     * Set by the first back press and cleared by ResetBackPressRunnable 2000 ms later; a second
     * press while it is set finishes the activity.
     */
    public boolean backPressedOnce = false;
    public RelativeLayout topRgbBackground, bottomRgbBackground;
    public RelativeLayout topRgbLayout, bottomRgbLayout;
    /**
     * Their backgrounds must be AnimationDrawable lists, since applyGradientBackground and
     * AboutClickListener cast them.
     */
    public RelativeLayout topGradientLayout, bottomGradientLayout;
    /**
     * Set by AboutClickListener when it stops both gradient animations; the status, game and quit
     * listeners restart them through applyGradientBackground and clear it, so the restart happens
     * once per pause.
     */
    public boolean gradientsPaused = false;

    /**
     * Hides the action bar at once and leaves the window flags to systemUiHideRunnable;
     * removeCallbacks targets hideActionBarRunnable, so two calls within 300 ms each queue their
     * own flag update.
     */
    public void hideSystemUi() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
            actionBar.hide();

        handler.removeCallbacks(hideActionBarRunnable);
        // The hide runs 300 ms later on the handler, after the action bar is hidden.
        handler.postDelayed(this.systemUiHideRunnable, 300);
    }

    /**
     * Assigned in onCreate; systemUiHideRunnable dereferences it when it runs, so the first
     * hideSystemUi must come after that assignment, as onPostCreate and onResume do.
     */
    public View decorView;
    public UpdateManager updateManager;
    /**
     * Default Remote Config instance; RemoteConfigCompleteListener activates it after a fetch and
     * copies it into MainActivity2's field of the same name, which this field hides.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Set once in onCreate to a new d_2; querySkuDetails, handlePurchases and onDestroy cast it
     * back to d_2 to reach its members.
     */
    public c.a.a.a.c_2 billingClient;
    /**
     * Queries the single in-app product greenshark_premium. Every path that sends no query still
     * calls SkuDetailsListener.a with a null list, which that listener logs as missing details; a
     * sent query delivers its answer later through the objects holding the listener.
     */
    public final void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<> ();
        skuList.add("greenshark_premium");
        final List<String> productIdList = new ArrayList<>(skuList);
        c.a.a.a.c_2 billingClient = this.billingClient ;
        SkuDetailsListener listener = new SkuDetailsListener (this);
        final String itemType = "inapp";
        c.a.a.a.d_2 billingClientImpl = (c.a.a.a.d_2) billingClient;
        // When billingClientImpl.a() is false the listener gets s.m at once and nothing is sent.
        if (!billingClientImpl.a()) {
            listener.a(s.m, null);
            return;
        }
        if (TextUtils.isEmpty(itemType)) {
            c.i.b.d.e.e.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.a(s.g, null);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (String sku : productIdList) {
            // An empty product id throws instead of being skipped, so a bad id aborts the whole
            // query; the only id here is the constant above.
            if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            arrayList.add(new t(sku, null));
        }
        // Submits m with the argument 30000 and a fallback x, both holding the listener; a null
        // future means nothing was scheduled, and the listener then receives
        // billingClientImpl.g().
        Future<?> future = billingClientImpl.e(new m(billingClientImpl, itemType, arrayList, null, listener), 30000, new c.a.a.a.x(listener));
        if (future == null) {
            listener.a(billingClientImpl.g(), null);
        }
    }
    /**
     * Receives the outcome of an acknowledgement sent by handlePurchases. Only a result whose a is
     * 0 stores IS_PURCHASED_PREF, toasts and recreates the activity, so onCreate runs again and
     * the new flag takes effect; any other result leaves the flag as it was.
     */
    public c.a.a.a.b_2 purchaseUpdateListener = new c.a.a.a.b_2() {
        @Override
        public void a(g_2 billingResult) {
            if (billingResult.a == 0) {
                // Acknowledgement succeeded
                AppUtils.putBoolean("IS_PURCHASED_PREF",true);

                Toast.makeText(getApplicationContext(),"Item Purchased",Toast.LENGTH_SHORT).show();

                // Restart the activity to apply changes
                recreate();
            }
        }
    };



    /**
     * Only a 0 with a non-null list is handled directly, so a 0 with a null list falls through to
     * the error toast. A 7 reloads the owned in-app purchases via billingClient.b and handles
     * them, so buying an item already owned still unlocks the app.
     */
    @Override
    public void C(g_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            // Purchase was successful, handle purchases here
            handlePurchases(purchases);
        } else if (billingResult.a == 7) {
            // The item is already owned by the user
            List<Purchase> itemList = billingClient.b("inapp").a;
            if (itemList != null) {
                handlePurchases(itemList); // Process the list of purchases
            }
        } else if (billingResult.a == 1) {
            // The user canceled the purchase
            Toast.makeText(getApplicationContext(),"Purchase Canceled",Toast.LENGTH_SHORT).show();

        } else {
            // Other error responses
            Toast toast = Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT);
            toast.show();
        }
    }




    /**
     * One shared method reference, so onPostCreate's removeCallbacks can find a post made earlier
     * with the same object; a fresh lambda would never match.
     */
    public final Runnable hideUiRunnable = this::hideSystemUi;
    /**
     * InterstitialAd that requestInAppReview shows to users without IS_PURCHASED_PREF; nothing
     * happens while it is null.
     */
    public InterstitialAd reviewManager;

    /**
     * Applies the immersive-sticky flag set; LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the
     * content laid out at full size, so it does not jump when a swipe briefly shows the bars.
     */
    public final Runnable systemUiHideRunnable = new Runnable() {
        @Override
        public void run() {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    };

    /**
     * Builds a new upgrade dialog on every call; setCancelable(false) means back and outside taps
     * do not close it, so only its two buttons dismiss it, each through its own listener holding
     * the dialog.
     */
    public void showUpgradeDialog() {
        Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.greenshark_dialog_upgrade_premium);
        Button closeDialog = myDialog.findViewById(R.id.close_btn);
        Button upgradeBtn = myDialog.findViewById(R.id.upgrade_btn);
        myDialog.show();
        myDialog.setCancelable(false);
        upgradeBtn.setOnClickListener(new UpgradeClickListener(this, myDialog));
        closeDialog.setOnClickListener(new CloseDialogClickListener(this, myDialog));
    }

    /** A dialog on a page is done: back to the immersive screen. */
    public void proceed() {
        hideSystemUi();
    }

    /** The hexagon status page's first-use dialog: its Upgrade button opens the upgrade dialog. */
    public void goBack() {
        showUpgradeDialog();
    }

    /** A page's dialog asked for the upgrade instead. */
    public void exitFlow() {
        showUpgradeDialog();
    }

    public void showUpgradeScreen() {
        showUpgradeDialog();
    }

    /**
     * Chooses the light drawables when RGB_PREF is true and the default ones otherwise, then
     * configures and starts both animations. Setting the resource loads new drawables, which is
     * why GameClickListener and the other entries can call this to restart gradients that
     * AboutClickListener stopped.
     */
    public void applyGradientBackground(){
        if(AppUtils.getBoolean("RGB_PREF", false)){
            topRgbBackground.setBackgroundResource(R.drawable.mistic_light_gradient_3);
            bottomRgbBackground.setBackgroundResource(R.drawable.mistic_light_gradient_3);
            topGradientLayout.setBackgroundResource(com.fentavio.greenshark.R.drawable.mystic_light_gradient_list);
            bottomGradientLayout.setBackgroundResource(com.fentavio.greenshark.R.drawable.mystic_light_gradient_list);
        } else{
            topRgbBackground.setBackgroundResource(R.drawable.gradient2);
            bottomRgbBackground.setBackgroundResource(R.drawable.gradient2);
            topGradientLayout.setBackgroundResource(R.drawable.gradient_list);
            bottomGradientLayout.setBackgroundResource(R.drawable.gradient_list);
        }

        AnimationDrawable topAnim = (AnimationDrawable) topGradientLayout.getBackground();
        // With 2000 ms in and 4000 ms out, each outgoing frame is still fading for 2000 ms after
        // the next one is fully shown.
        topAnim.setEnterFadeDuration(2000);
        topAnim.setExitFadeDuration(4000);

        AnimationDrawable bottomAnim = (AnimationDrawable) bottomGradientLayout.getBackground();
        bottomAnim.setEnterFadeDuration(2000);
        bottomAnim.setExitFadeDuration(4000);

        topAnim.start();
        bottomAnim.start();
    }
    /** The theme's main layout, status page and games page; HexagonMainActivity names its own. */
    public int mainLayout() { return R.layout.greenshark_activity_main; }
    /**
     * showFragment instantiates these by reflection and casts to SwitcherFragment, so each must be
     * a SwitcherFragment with a public no-argument constructor.
     */
    public Class statusPage() { return StatusFragment.class; }
    public Class gamePage() { return app.gameselect2.GameListFragment.class; }
    /**
     * Shows the interstitial, not a review prompt, and only when IS_PURCHASED_PREF is false and
     * reviewManager is set.
     */
    public void requestInAppReview() {
        boolean isAdsRemoved = AppUtils.getBoolean("IS_PURCHASED_PREF", false);
        if (!isAdsRemoved) {
            if (reviewManager != null) {
                reviewManager.show(this);
            }
        }
    }


    /**
     * Posts requestInAppReview to the UI thread through ReviewRunnable, so
     * CloseDialogClickListener and others may call it from any thread.
     */
    public void requestReviewOnUiThread() {
        runOnUiThread(new ReviewRunnable(this));
    }
    /**
     * Keeps the current page when the requested class is already shown, so repeated taps on one
     * entry do not rebuild it; otherwise replaces fragment_container's content with a new instance
     * and records it as currentFragment.
     */
    public final void showFragment(Class fragmentClass) {
        if (currentFragment != null && fragmentClass == currentFragment.getClass()) {
            return;
        }
        // Any exception, such as a missing public constructor or a class that is not a
        // SwitcherFragment, is swallowed, the current page stays and currentFragment is unchanged.
        try {
            SwitcherFragment fragment = (SwitcherFragment) fragmentClass.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, fragment, null);
            ft.commit();
            currentFragment = fragment;
        } catch (java.lang.Exception e) {
        }
    }

    /**
     * Two presses within 2000 ms leave. Example: a press at 0 ms shows the hint and a press at
     * 1500 ms finishes; a press at 2500 ms only shows the hint again, since the reset already ran.
     */
    @Override
    public void onBackPressed() {
        if(backPressedOnce){
            finish();
            return;
        }
        this.backPressedOnce = true;
        ToastUtil.makeToast(this, R.string.double_back_pressed_hint, Toast.LENGTH_LONG, true).show();
        // Each first press posts a fresh ResetBackPressRunnable on a new main-thread handler; it
        // is never cancelled.
        new Handler().postDelayed(new ResetBackPressRunnable(this), 2000);
    }
    /**
     * Order matters: the content view is set before the lookups, the lookups before
     * applyGradientBackground, and AppUtils.init before applyGradientBackground reads RGB_PREF.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StubLoaded.aditya(this);
        super.onCreate(savedInstanceState);
        // mainLayout is overridable, so a theme subclass's layout is inflated here; it must hold
        // every id looked up below or the later calls on those views throw.
        setContentView(mainLayout());
        AppUtils.init(this);
        decorView = getWindow().getDecorView();
        ImageView titleImage = findViewById(R.id.title_image);
        LinearLayout status = findViewById(R.id.ll_status);
        LinearLayout game = findViewById(R.id.ll_game);
        LinearLayout about = findViewById(R.id.ll_about);
        LinearLayout quit = findViewById(R.id.ll_quit);
        topRgbBackground = findViewById(R.id.rl_rgb_top_bg);
        bottomRgbBackground = findViewById(R.id.rl_rgb_down_bg);
        topRgbLayout = findViewById(R.id.rl_rgb_top);
        bottomRgbLayout = findViewById(R.id.rl_rgb_bottom);
        topGradientLayout = findViewById(R.id.rgb_gradient_top);
        bottomGradientLayout = findViewById(R.id.rgb_gradient_down);
        Glide.with(this).load(R.drawable.greenshark_image_title_main).into(titleImage);
        applyGradientBackground();
        if (currentFragment == null) {
            showFragment(statusPage());
        }
        decorView.setOnClickListener(new DecorClickListener(this));
        status.setOnClickListener(new StatusClickListener(this));
        game.setOnClickListener(new GameClickListener(this));
        about.setOnClickListener(new AboutClickListener(this));
        quit.setOnClickListener(new QuitClickListener(this));
        AnimationConfig.Builder configTop = AnimationConfig.forView(topRgbLayout);
        configTop.distance = -100;
        configTop.duration = 500;
        configTop.alpha = 0.0f;
        AnimationConfig topAnimation = configTop.build();
        AnimationConfig.Builder configBottom = AnimationConfig.forView(bottomRgbLayout);
        configBottom.distance = 100;
        configBottom.duration = 500;
        configBottom.alpha = 0.0f;
        AnimationConfig bottomAnimation = configBottom.build();
        AnimationSequence layouts = new AnimationSequence();
        layouts.add(topAnimation);
        layouts.add(bottomAnimation);
        layouts.start();
        topRgbLayout.setOnClickListener(new TopRgbClickListener(this));
        bottomRgbLayout.setOnClickListener(new BottomRgbClickListener(this));

        // In-app update check in immediate mode
        if (UpdateManager.instance == null) {
            UpdateManager.instance = new UpdateManager(this);
        }
        Log.d("InAppUpdateManager", "Instance created");
        UpdateManager manager = UpdateManager.instance;
        Log.d("InAppUpdateManager", "Set update mode to : IMMEDIATE");
        manager.mode = 1;
        updateManager = manager;
        Log.d("InAppUpdateManager", "Checking for updates");
        manager.appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(manager));

        // will try to use remote configuration values
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        FirebaseRemoteConfig config = firebaseApp.get(RemoteConfigComponent.class).getDefault();
        remoteConfig = config;
        Context configContext = config.context();
        HashMap<String, String> defaults = new HashMap<>();

        // Parse the defaults XML into a key/value map
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(com.fentavio.greenshark.R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Reads entry elements holding key and value tags. Text is assigned by the most
                // recently opened tag, and every closing tag clears it, so whitespace between tags
                // is ignored. Example: an entry with key k and value v stores k to v; an entry
                // lacking either tag is logged and dropped.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        if (tagName.equals("key")) {
                            key = xml.getText();
                        } else if (tagName.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
                xml.close();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the walk but keeps the entries stored before it, which are still
            // applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Apply the parsed defaults
        ConfigContainer defaultsContainer = null;
        try {
            // Wraps the parsed map in a ConfigContainer stamped with DEFAULTS_FETCH_TIME; an empty
            // map still yields a container.
            defaultsContainer = new ConfigContainer(new JSONObject(defaults), ConfigContainer.DEFAULTS_FETCH_TIME, new JSONArray(),
                    new JSONObject());
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultsContainer != null) {
            // Writes the defaults into the defaults cache; the continuation only turns the stored
            // container into a null result.
            config.defaultConfigsCache.put(defaultsContainer).onSuccessTask(unusedContainer -> Tasks.forResult(null));
        }

        // minimum fetch interval of one hour
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());

        // fetch and activate will be run here
        remoteConfig.activate();
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // With an interval of 0 the cached fetch always counts as expired, so a fetch is sent
        // unless throttled; the listener is tied to this activity's lifecycle, and on success
        // RemoteConfigCompleteListener activates the result and applies the flags.
        fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, cached -> fetchHandler.fetchIfCacheExpiredAndNotThrottled(cached, 0L))
                .onSuccessTask(unusedResponse -> Tasks.<Void>forResult(null))
                .addOnCompleteListener(this, new RemoteConfigCompleteListener(this));

        // Rate dialog setup
        if (RateManager.instance == null) {
            synchronized (RateManager.class) {
                if (RateManager.instance == null) {
                    RateManager.instance = new RateManager(this);
                }
            }
        }
        RateManager rate = RateManager.instance;
        rate.installDays = 3;
        rate.launchTimes = 7;
        rate.remindInterval = 7;

        RateConfig rateConfig = rate.config;
        rateConfig.showNeutralButton = true;
        rateConfig.showNegativeButton = false;
        rateConfig.title = getString(R.string.rate_title);
        rateConfig.message = getString(R.string.rate_text);
        rateConfig.neutralText = getString(R.string.rate_later);

        rateConfig.positiveText = "Rate";

        Context context = rate.context;
        // The install date is written only while the stored value is 0, that is, on the first
        // launch that finds none.
        if (context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0) == Long.valueOf(0).longValue()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }

        // Every onCreate counts as a launch, including a recreate after a purchase or a
        // configuration change.
        int launchTimes = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor editor = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        editor.putInt("android_rate_launch_times", launchTimes);
        editor.apply();


        if (context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getBoolean("android_rate_is_agree_show_dialog", true)) {

            // The dialog needs all three conditions: at least rate.launchTimes (7) launches, at least
            // rate.installDays (3) from the install date, and at least rate.remindInterval (7) from the
            // last reminder. For
            // example, the 7th launch shows it only once the install is 3 days old.
            if (context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0) >= rate.launchTimes) {
                long installDate = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0);
                if (RateManager.isOverDate(installDate, rate.installDays)) {
                    if (RateManager.isOverDate(context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval", 0), rate.remindInterval)) {
                        if (!isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? R.style.CustomLollipopDialogStyle : 0);
                            String dialogMessage = rateConfig.message;
                            // Each text falls back to a resource string when its config value is
                            // null; title, message, positive and neutral texts are all set above.
                            builder.setMessage(dialogMessage == null ? getString(R.string.rate_dialog_message) : dialogMessage);
                            String dialogTitle = rateConfig.title;
                            builder.setTitle(dialogTitle == null ? getString(R.string.rate_dialog_title) : dialogTitle);
                            builder.setCancelable(false);
                            String positiveText = rateConfig.positiveText;
                            builder.setPositiveButton(positiveText == null ? getString(R.string.rate_dialog_ok) : positiveText,
                                    new RatePositiveListener(rateConfig, this, null));
                            if (rateConfig.showNeutralButton) {
                                String neutralText = rateConfig.neutralText;
                                builder.setNeutralButton(neutralText == null ? getString(R.string.rate_dialog_cancel) : neutralText,
                                        new RateNeutralListener(this, null));
                            }
                            if (rateConfig.showNegativeButton) {
                                builder.setNegativeButton(getString(R.string.rate_dialog_no), new RateNegativeListener(this, null));
                            }
                            builder.create().show();
                        }
                    }
                }
            }
        }


        titleImage.setOnLongClickListener(new TitleLongClickListener(this));

        // Creates the billing client and starts its connection; when the ready callback gets a
        // result whose a is 0 it reloads owned in-app purchases.
        c.a.a.a.d_2 billingClientImpl = new c.a.a.a.d_2(true, this, this);
        billingClient = billingClientImpl;
        billingClientImpl.c(new c.a.a.a.e_2() {
            @Override
            public void a(g_2 billingResult) {
                if (billingResult.a ==  0) {
                    // The BillingClient is ready. You can query purchases here.
                    List<Purchase> itemList = billingClient.b("inapp").a;
                    // No owned purchase clears the premium flag, so a purchase the store no longer
                    // returns turns the ads back on at the next start; a result other than 0
                    // changes nothing.
                    if (itemList!=null && itemList.size()>0) {
                        handlePurchases(itemList);
                    }
                    else
                    {
                        AppUtils.putBoolean("IS_PURCHASED_PREF",false);

                    }
                }
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * Acts only on greenshark_premium; by purchase.a(), 1 is verified and then acknowledged or
     * recorded, 2 shows a pending toast and 0 clears the premium flag. Other products and states
     * are skipped.
     */
    public void handlePurchases(List<Purchase> purchaseList)
    {

        for (Purchase purchase : purchaseList) {
            if ("greenshark_premium".equals(purchase.b()) && purchase.a() == 1) {
                // Item is purchased
                boolean isValid;

                String base64PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqq7WRWWlIFKoVG2+FWrd0DK2dXgRLwYqqfK7n+J8LHLYqvuiyRMzuHuZs+9pVagY5n4bwHGb2JltGNxwta1rqMmjBMfmkhZ9kU+QFXnF/Cj/3YJ4FzcVNq7oSizYqlt8ceROWgQnarV/kArC9TDGLW+FewhbRRz38vOC19V2tUiX6VxnPbx/dMYXgWGGwHcarooolqfR3UZkwfbMKlzH+GpfAIYyjFnyg4c3bdoHTF2SgIZWmEVfFsIfw9Pk4ShiO02tZdFY1la6rC7Ue6eNjltwZhP9u1UyTkHYFfdTvnpXO5DkRNyYSzxRRYysipPbczyFA0HDpaSoyCmpa3B7YwIDAQAB";
                String originalJson = purchase.a;
                String signature = purchase.b;
                try {
                    isValid = AppUtils.verifyPurchase(base64PublicKey, originalJson, signature);
                } catch (IOException e) {
                    isValid = false;
                }
                if (!isValid) {
                    Toast.makeText(getApplicationContext(),"Error : Invalid Purchase",Toast.LENGTH_SHORT).show();
                    // return ends the whole loop, so purchases after an invalid one in the list
                    // are not handled.
                    return;
                }

                // optBoolean defaults to true, so purchase data without an acknowledged field is
                // treated as already acknowledged.
                if (!purchase.c.optBoolean("acknowledged", true)) {

                    JSONObject json = purchase.c;
                    // Tries token, then purchaseToken; a missing token arrives as an empty string,
                    // which the TextUtils.isEmpty branch below reports as s.j.
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    c.a.a.a.a_2 acknowledgePurchaseParams = new c.a.a.a.a_2 (null);
                    acknowledgePurchaseParams.a = purchaseToken;

                    // Acknowledge the purchase if it hasn't already been acknowledged
                    c.a.a.a.c_2 billingClient = this.billingClient;
                    c.a.a.a.b_2 listener = purchaseUpdateListener;
                    c.a.a.a.d_2 billingClientImpl = (c.a.a.a.d_2) billingClient;

                    // Every branch that sends nothing still calls purchaseUpdateListener, with
                    // s.m, s.j, s.b or g(), so its code runs for each attempt.
                    if (!billingClientImpl.a()) {
                        g_2 compat = s.m;
                        listener.a(compat);
                    } else {
                        if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                            c.i.b.d.e.e.a_2.f("BillingClient", "Please provide a valid purchase token.");
                            g_2 compat2 = s.j;
                            listener.a(compat2);
                        } else if (!billingClientImpl.m) {
                            g_2 compat3 = s.b;
                            listener.a(compat3);
                        } else if (billingClientImpl.e(new z(billingClientImpl, acknowledgePurchaseParams, listener), 30000, new d0(listener)) == null) {
                            g_2 compat4 = billingClientImpl.g();
                            listener.a(compat4);
                        }
                    }

                } else {
                    // Purchase is successful and already acknowledged
                    if(!AppUtils.getBoolean("IS_PURCHASED_PREF",false)) {
                        // Update your application logic to reflect the user's purchase
                        AppUtils.putBoolean("IS_PURCHASED_PREF", true);
                        // Reached only when the flag was still false: recreate runs onCreate
                        // again, whose purchase check ends here with the flag set, so the screen
                        // does not recreate in a loop.
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();

                        // Restart the activity to apply changes
                        recreate();
                    }
                }
            } else if ("greenshark_premium".equals(purchase.b()) && purchase.a() == 2) {
                // Purchase is pending
                Toast.makeText(getApplicationContext(),"Purchase is Pending. Please complete Transaction",Toast.LENGTH_SHORT).show();
            } else if ("greenshark_premium".equals(purchase.b()) && purchase.a() == 0) {
                // Purchase is in an unknown state
                AppUtils.putBoolean("IS_PURCHASED_PREF",false);
                Toast.makeText(getApplicationContext(),"Purchase Status Unknown",Toast.LENGTH_SHORT).show();
            }
        }
    }
        /**
         * Ends the billing connection after the normal teardown; the steps run in a try so a
         * failure in one is logged, and finally marks a as 3 in every case.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();

            if (billingClient != null) {
                c.a.a.a.d_2 billingClientImpl = (c.a.a.a.d_2) billingClient;
                try {

                    billingClientImpl.d.a();
                    if (billingClientImpl.h != null) {
                        c.a.a.a.d_2.a_2 connection = billingClientImpl.h;
                        synchronized (connection.k) {
                            connection.m = null;
                            connection.l = true;
                        }
                    }
                    // Unbinds only when both h and g are set, then nulls h so a repeated teardown
                    // cannot unbind the same connection twice.
                    if (!(billingClientImpl.h == null || billingClientImpl.g == null)) {
                        c.i.b.d.e.e.a_2.c("BillingClient", "Unbinding from service.");
                        billingClientImpl.f.unbindService(billingClientImpl.h);
                        billingClientImpl.h = null;
                    }
                    billingClientImpl.g = null;
                    if (billingClientImpl.r != null) {
                        billingClientImpl.r.shutdownNow();
                        billingClientImpl.r = null;
                    }
                } catch (Exception e) {
                    String valueOf2 = String.valueOf(e);
                    StringBuilder sb2 = new StringBuilder(valueOf2.length() + 48);
                    sb2.append("There was an exception while ending connection: ");
                    sb2.append(valueOf2);
                    c.i.b.d.e.e.a_2.f("BillingClient", sb2.toString());
                } finally {
                    billingClientImpl.a = 3;
                }
            }
        }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing first keeps a single pending hide, which runs 100 ms after creation has
        // finished.
        handler.removeCallbacks(hideUiRunnable);
        handler.postDelayed(hideUiRunnable, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the storage request, is handled; the repeat below reuses code 1, so each
        // denial with a rationale comes back here and may ask again.
        if (requestCode == 1) {
            // A denied storage permission is asked for again right away while the system still
            // offers the dialog; after don't-ask-again or a denial without a dialog it is not.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                synchronized (this) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-hides the bars on every return to the screen, since another activity or dialog may
        // have shown them.
        hideSystemUi();
    }

}
