/*
 * Lists which apps from two fixed package-name lists are installed: one fills a general app list,
 * the other a bloatware list in which each app carries a description string. onCreate builds both
 * RecyclerViews over empty lists and shows a non-cancelable progress dialog. It then posts a step
 * to the handler that probes every package through PackageManager, dismisses the dialog, hides the
 * bars and switches to an empty-state view when both lists stay empty. After queuing that step,
 * onCreate sets the button listeners and, unless the purchase flag is set, adds and loads a
 * banner. The handler also runs the delayed immersive-mode and post-create runnables.
 */
package com.fentavio.greenshark.appanalizer;

import app.main.AdThresholds;

import util.AppListHelper;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analyzer.AppInfo;
import analyzer.AppListAdapter;
import analyzer.BloatwareAdapter;
import analyzer.BloatwareInfo;
import analyzer.ButtonClickListener;
import analyzer.DelayedRunnable;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fentavio.greenshark.R;
import com.google.android.material.button.MaterialButton;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AAMainActivity extends AppCompatActivity {
  /**
   * The ProgressDialog which shows "Please wait" to user.
   */
  public ProgressDialog progressDialog;
  /**
   * The main list of app installed.
   */
  public List<AppInfo> appList;
  /**
   * The main adapter for whole app installed.
   */
  public AppListAdapter appAdapter;
  /**
   * The main list of bloatware app installed.
   */
  public List<BloatwareInfo> bloatwareList;
  /**
   * The main adapter for bloatware app installed.
   */
  public BloatwareAdapter bloatwareAdapter;
  /**
   * The Banner Ad.
   */
  public MaxAdView adView;
  public RelativeLayout bannerContainer;
  
  /**
   * Created without a Looper argument during construction, so it is bound to the main thread's
   * looper; every runnable posted here runs on the UI thread in posting order.
   */
  public final Handler handler = new Handler();
  
  /**
   * DelayedRunnable with index 0; scheduleUiUpdate only ever removes it from the handler.
   */
  public final Runnable showActionBarRunnable = new DelayedRunnable(this, 0);
  
  public View decorView;
  /**
   * Serves as the "no label" value for addBloatwareApp and as colour 0, fully transparent, for the
   * banner background.
   */
  public static final int NONE = 0;
  
  /**
   * DelayedRunnable with index 1, posted 100 ms after onPostCreate.
   */
  public final Runnable postCreateRunnable = new DelayedRunnable(this, 1);
  /**
   * The layout flags keep content laid out as if the bars were absent, so hiding them does not
   * resize the views. Sticky immersive mode lets a swipe show the bars briefly before they hide
   * again. Reads decorView, so it must not run before onCreate assigns it.
   */
  public final Runnable hideSystemUiRunnable = new Runnable() {
    @Override
    public void run() {
      decorView.setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                      View.SYSTEM_UI_FLAG_LOW_PROFILE |
                      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                      View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  };
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aa_activity_main);
    decorView = getWindow().getDecorView();
    PrefsHelper.init(this);
    com.google.android.material.button.MaterialButton services = (MaterialButton) findViewById(R.id.running_services_setting);
    com.google.android.material.button.MaterialButton cancel = (MaterialButton) findViewById(R.id.cancel_button);
    // These locals hold the RecyclerViews and shadow the data-list fields of the same names;
    // this.appList and this.bloatwareList below are the data lists.
    androidx.recyclerview.widget.RecyclerView appList = (RecyclerView) findViewById(R.id.app_rv);
    androidx.recyclerview.widget.RecyclerView bloatwareList = (RecyclerView) findViewById(R.id.bloatware_rv);
    LinearLayout rvContainer = (LinearLayout) findViewById(R.id.rv_container);
    bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
    
    this.appList = new ArrayList<>();
    appAdapter = new AppListAdapter(AAMainActivity.this, this.appList);
    // Fixed size tells the RecyclerView that item changes never change its own dimensions, so it
    // skips relayout of itself on each notify.
    appList.setHasFixedSize(true);
    appList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    appList.setAdapter(appAdapter);
    
    this.bloatwareList = new ArrayList<>();
    bloatwareAdapter = new BloatwareAdapter(AAMainActivity.this, this.bloatwareList);
    bloatwareList.setHasFixedSize(true);
    bloatwareList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false));
    bloatwareList.setAdapter(bloatwareAdapter);
    
    // Already on the UI thread in onCreate, so this body runs right away; the scan is posted to a
    // later step so that the dialog is drawn and covers it.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        progressDialog = new ProgressDialog(AAMainActivity.this, R.style.WaCleanerProgressDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
      }
    });
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Found packages are appended in the order they are probed, which becomes the display
        // order. A missing package adds nothing, because addInstalledApp returns false.
        addInstalledApp("com.facebook.katana");
        addInstalledApp("com.facebook.orca");
        addInstalledApp("com.lenovo.anyshare.gps");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.ss.android.ugc.trill", "com.kwai.bulldog",
                "sg.bigo.live", "video.like");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.p1.mobile.putong", "com.vostic.android",
                "world.social.group.video.share", "com.instagram.android");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.viber.voip", "com.pure.indosat.care",
                "com.imo.android.imoim", "com.skype.raider");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.vkontakte.android", "com.gojek.app",
                "com.grabtaxi.passenger", "com.lazada.android");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.michatapp.im", "com.shopee.id",
                "jp.naver.line.android", "com.tinder");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.okcupid.okcupid", "co.vine.android",
                "com.telkomsel.telkomselcm", "com.maxstream");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.nbs.useetv", "com.vidio.android",
                "jd.cdyjy.overseas.market.indonesia", "com.tokopedia.tkpd");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.yy.hiyo", "com.huya.nimo",
                "com.huya.nimogameassist", "com.snapchat.android");
        AppListHelper.addInstalledApps(AAMainActivity.this, "mobisocial.arcade", "tv.twitch.android.app",
                "io.dlive", "com.facebook.games");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.machipopo.media17", "com.bstar.intl",
                "com.tencent.qqlivei18n", "com.vuclip.viu");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.iqiyi.i18n", "com.streamlabs",
                "com.rsupport.mobizen.live", "com.prism.live");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.ebay.mobile", "com.linkedin.android",
                "com.pinterest", "com.airbnb.android");
        AppListHelper.addInstalledApps(AAMainActivity.this, "com.contextlogic.wish",
                "com.amazon.mShop.android.shopping", "com.alibaba.aliexpresshd",
                "com.ss.android.article.master.id");
        addInstalledApp("com.kumparan");
        addInstalledApp("inktone.okezone.android");
        addInstalledApp("com.woi.liputan6.android");
        
        
        // The second argument is a description string resource; for the entries passed NONE,
        // addBloatwareApp substitutes R.string.no_text. The two gallery package names share one
        // label, and each is added separately when installed.
        addBloatwareApp("com.miui.msa.global", R.string.app_msa);
        addBloatwareApp("com.netflix.partner.activation", R.string.app_netflix);
        addBloatwareApp("com.zhiliaoapp.musically", R.string.app_musically);
        addBloatwareApp("ru.yandex.searchplugin", R.string.app_searchplugin);
        addBloatwareApp("com.ebay.carrier", R.string.app_ebay);
        addBloatwareApp("ru.ozon.app.android", R.string.app_ozon);
        addBloatwareApp("ru.auto.ara", R.string.app_auto);
        addBloatwareApp("com.yandex.zen", R.string.app_zen);
        addBloatwareApp("com.mi.global.shop", R.string.app_shop);
        addBloatwareApp("com.mi.global.bbs", R.string.app_bbs);
        addBloatwareApp("com.android.wallpaper.livepicker", R.string.app_analyzer);
        addBloatwareApp("com.miui.android.fashiongallery", R.string.app_fashiongallery);
        addBloatwareApp("com.mfashiongallery.emag", R.string.app_mfashiongallery);
        addBloatwareApp("mfashiongallery.emag", R.string.app_mfashiongallery);
        addBloatwareApp("com.miui.bugreport", R.string.app_bugreport);
        addBloatwareApp("com.miui.weather2", R.string.app_weather2);
        addBloatwareApp("com.miui.hybrid", R.string.app_hybrid);
        addBloatwareApp("com.miui.hybrid.accessory", R.string.app_accessory);
        addBloatwareApp("com.xiaomi.mipicks", R.string.app_mipicks);
        addBloatwareApp("com.miui.analytics", R.string.app_analytics);
        addBloatwareApp("com.facebook.services", R.string.app_fb_services);
        addBloatwareApp("com.facebook.system", R.string.app_fb_app_installer);
        addBloatwareApp("com.facebook.appmanager", R.string.app_fb_app_manager);
        addBloatwareApp("com.vivo.appstore", NONE);
        addBloatwareApp("com.vivo.compass", NONE);
        addBloatwareApp("com.vivo.email", NONE);
        addBloatwareApp("com.vivo.globalsearch", NONE);
        addBloatwareApp("com.google.android.apps.tachyon", NONE);
        addBloatwareApp("flipboard.boxer.app", NONE);
        addBloatwareApp("com.samsung.android.wellbeing", NONE);
        addBloatwareApp("com.samsung.android.da.daagent", NONE);
        addBloatwareApp("com.samsung.android.service.livedrawing", NONE);
        addBloatwareApp("com.cnn.mobile.android.phone", NONE);
        addBloatwareApp("com.bleacherreport.android.teamstream", NONE);
        addBloatwareApp("com.microsoft.skydrive", NONE);
        addBloatwareApp("com.oppo.market", NONE);
        // The dialog exists here because the first block created it before this step was posted.
        progressDialog.dismiss();
    
    // The empty checks below run in the same posted step, after the fill above, so counts are
    // final here and the banner (created at the end of onCreate) already exists.
    scheduleUiUpdate();
    TextView noApp1 = (TextView) findViewById(R.id.note_tv1);
    TextView noApp2 = (TextView) findViewById(R.id.note_tv2);
    LinearLayout noApp = (LinearLayout) findViewById(R.id.no_app);
    
    // An empty list hides only its own note. For example, 3 apps and 0 bloatware hides note_tv2
    // but keeps the list container visible.
    if (appAdapter.getItemCount() == 0) {
      noApp1.setVisibility(View.GONE);
    }
    if (bloatwareAdapter.getItemCount() == 0) {
      noApp2.setVisibility(View.GONE);
    }
    
    if (appAdapter.getItemCount() == 0 && bloatwareAdapter.getItemCount() == 0) {
      noApp.setVisibility(View.VISIBLE);
      rvContainer.setVisibility(View.GONE);
      // adView is non-null only when the purchase flag was unset, so the banner is cleared only in
      // that case.
      if (adView != null) {
        bannerContainer.removeAllViews();
      }
    } else {
      noApp.setVisibility(View.GONE);
      rvContainer.setVisibility(View.VISIBLE);
    }
      }
    });
    // One listener class serves both buttons, told apart by index: 0 for services, 1 for cancel.
    services.setOnClickListener(new ButtonClickListener(this, 0));
    cancel.setOnClickListener(new ButtonClickListener(this, 1));
    
    
    boolean isPurchased = PrefsHelper.getBoolean("IS_PURCHASED_PREF", false);
    if (!isPurchased) {
      Integer tier1 = AdThresholds.tier1Points;
      String bannerId = "YOUR_BANNER_AD_UNIT_ID";
      adView = new MaxAdView(bannerId, this);
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      // The banner is 90 dp tall on tablets and 50 dp otherwise, converted to pixels; at density
      // 2.0, a phone gets 100 px.
      int heightPx = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);
      adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
      adView.setBackgroundColor(NONE);
      
      // Step 2. - Add the AdView to your activity's ViewGroup.
      bannerContainer.removeAllViews();
      bannerContainer.addView(adView);
      
      // Step 3. - Load an ad.
      adView.loadAd();
    }
  };
  
  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    
    // Removing before posting leaves at most one pending postCreateRunnable if onPostCreate runs
    // again.
    handler.removeCallbacks(postCreateRunnable);
    handler.postDelayed(postCreateRunnable, 100);
  }
  
  /**
   * Add the specific {@link BloatwareInfo} to {@link BloatwareAdapter} based on given param.
   *
   * @param packageName String: the package name of the application.
   * @param labelText   Integer: the string resource describing the app, or 0 for none.
   */
  public final boolean addBloatwareApp(String packageName, int labelText) {
    // Returns true after adding an entry. An uninstalled package throws NameNotFoundException, so
    // false is returned and the list and adapter are left untouched.
    try {
      PackageManager packageManager = getApplicationContext().getPackageManager();
      ApplicationInfo appInformation = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      // A label may be styled text, so it is turned into a plain String.
      String appName = packageManager.getApplicationLabel(appInformation).toString();
      // The icon comes from a second PackageManager lookup by package name rather than from
      // appInformation.
      Drawable icon = getApplicationContext().getPackageManager().getApplicationIcon(packageName);
      if (labelText == NONE) { // labelText is 0
        labelText = R.string.no_text;
      }
      
      BloatwareInfo bloatwareInfo = new BloatwareInfo(appName, packageName, labelText, icon);
      bloatwareList.add(bloatwareInfo);
      // The whole adapter is notified on every addition, so a full scan triggers one refresh per
      // found package.
      bloatwareAdapter.notifyDataSetChanged();
      
      return true;
      
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  
  /**
   * Add the specific {@link AppInfo} to {@link AppListAdapter} based on given param.
   *
   * @param packageName String: the package name of the application.
   */
  public final boolean addInstalledApp(String packageName) {
    // Same lookup as addBloatwareApp without a description: true once added, false when the
    // package is not installed.
    try {
      PackageManager packageManager = getApplicationContext().getPackageManager();
      android.content.pm.ApplicationInfo appInformation = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      String appName = packageManager.getApplicationLabel(appInformation).toString();
      Drawable icon = getApplicationContext().getPackageManager().getApplicationIcon(packageName);
      
      AppInfo appInfo = new AppInfo(appName, packageName, icon);
      appList.add(appInfo);
      appAdapter.notifyDataSetChanged();
      
      return true;
      
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  
  public void scheduleUiUpdate() {
    // The action bar is hidden at once if the theme supplies one; getSupportActionBar returns null
    // when it does not.
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.hide();
    }
    handler.removeCallbacks(showActionBarRunnable);
    // Bars hide 300 ms later; showActionBarRunnable is only cancelled here, never posted.
    handler.postDelayed(hideSystemUiRunnable, 300L);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Repeats the hide on every resume, so the bars are hidden again after the activity returns to
    // the foreground.
    scheduleUiUpdate();
  }
  
  @Override
  public void onDestroy() {
    // A banner exists only when the purchase flag was unset; it is destroyed before
    // super.onDestroy tears down the activity.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}
