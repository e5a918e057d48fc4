/*
 * Builds a status screen that shows the player name, free RAM, battery temperature and a
 * low-storage warning, and adds up a performance score from storage, battery and installed-package
 * checks. createView does the one-time setup: it finds the views, reads memory, starts a ten-count
 * ping, registers the battery receiver and runs checkStorage. The receiver keeps updating the
 * temperature label until onDestroyView unregisters it. The performance button switches between
 * the status panel and the performance panel with circular reveal animations. The two visibility
 * flags choose which way each switch goes, and the performance bar shows the score as it stands
 * when the panel opens.
 */
package app.status;

import animation.AnimationConfig;
import app.main.AdThresholds;
import app.main.CloseMenuListener;
import ping.Callbacks;
import prefs.PrefsHelper;
import app.sequence.AnimationSequence;
import app.settings.SwitcherFragment;
import toast.ToastUtil;

import android.animation.Animator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.bumptech.glide.Glide;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.CircleSegmentBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

/**
 * Acts as its own click listener, so a single onClick switch handles the three mini-menu icons,
 * the warning icon and the performance button.
 */
public class StatusFragment extends SwitcherFragment implements View.OnClickListener {

    public static final int ZERO = 0;
    public RelativeLayout mainLayout;
    public RelativeLayout statusContent;
    public RelativeLayout statusLayout;
    public RelativeLayout performanceContent;
    public RelativeLayout performanceLayout;
    /**
     * These flags track which panel is shown. togglePerformance and toggleStatus flip them when an
     * animation starts, not when it ends, so a second tap during an animation already takes the
     * opposite branch.
     */
    public boolean statusVisible = true;
    public boolean performanceVisible = false;
    public TextView ramText;
    public TextView networkText;
    public TextView temperatureText;
    public ImageView warningButton;
    public TextView performanceButtonText;
    public ImageView performanceLayer1;
    public ImageView performanceLayer2;
    public ImageView performanceLayer3;
    public CircleSegmentBar performanceBar;
    /**
     * Starts at 10 and only changes through side effects: storage percent bonuses, the temperature
     * bonus, a flat 15 when checkStorage throws, and minus 5 for each listed package found
     * installed. Nothing clamps it before it is passed to the progress bar.
     */
    public int score = 10;
    /**
     * Lets only the first battery broadcast that lands in a bonus band add to score, because
     * ACTION_BATTERY_CHANGED is delivered again on every battery change.
     */
    public boolean tempBonusApplied = false;
    /**
     * Makes the layer slide-in run only on the first reveal of the performance panel.
     */
    public boolean firstPerformanceAnim = true;

    /**
     * Runs the whole setup on each view creation. It registers batteryReceiver, so every call
     * needs a matching onDestroyView to unregister it. Score checks run in order: storage first,
     * then packages, while the temperature bonus arrives later, asynchronously.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.theme_greenshark_shark_fargment_status, container,
                false);

        // Main layout
        mainLayout = view.findViewById(R.id.rl_layout_main);

        // Status layout
        statusContent = view.findViewById(R.id.status_layout_content);
        statusLayout = view.findViewById(R.id.layout_status);

        // Performance
        performanceContent = view.findViewById(R.id.performance_layout_content);
        performanceLayout = view.findViewById(R.id.performance_status);

        // Layout content
        TextView welcome = view.findViewById(R.id.welcome_tv);
        TextView playerName = view.findViewById(R.id.player_name_tv);
        ramText = view.findViewById(R.id.ram_tv);
        networkText = view.findViewById(R.id.network_tv);
        temperatureText = view.findViewById(R.id.temperature_tv);
        ImageView ramMenu = view.findViewById(R.id.mini_menu_ram);
        ImageView networkMenu = view.findViewById(R.id.mini_menu_net);
        ImageView tempMenu = view.findViewById(R.id.mini_menu_temp);
        warningButton = view.findViewById(R.id.button_warning);

        // Performance
        RelativeLayout performanceButton = view.findViewById(R.id.performance_btn);
        performanceButtonText = view.findViewById(R.id.performance_btn_tv);
        performanceLayer1 = view.findViewById(R.id.performance_image_layer1);
        performanceLayer2 = view.findViewById(R.id.performance_image_layer2);
        performanceLayer3 = view.findViewById(R.id.performance_image_layer3);
        performanceBar = view.findViewById(R.id.performance_bar);
        performanceBar.setLinearGradientProgress(true);

        // The main layout config is added before then() and the welcome and name configs after it.
        // The whole sequence starts as soon as the views are found, before any text is set.
        AnimationConfig.Builder allBuilder = AnimationConfig.forView(mainLayout);
        allBuilder.distance = 50f;
        allBuilder.duration = 300;
        allBuilder.alpha = 0f;
        AnimationConfig all = allBuilder.build();

        AnimationConfig.Builder welcomeBuilder = AnimationConfig.forView(welcome);
        welcomeBuilder.distance = -30f;
        welcomeBuilder.duration = 200;
        welcomeBuilder.alpha = 0.2f;
        AnimationConfig welcomeAnim = welcomeBuilder.build();

        AnimationConfig.Builder gamerNameBuilder = AnimationConfig.forView(playerName);
        gamerNameBuilder.distance = 200f;
        gamerNameBuilder.duration = 300;
        gamerNameBuilder.alpha = 0.5f;
        AnimationConfig gamerNameAnim = gamerNameBuilder.build();

        AnimationSequence sequence = new AnimationSequence();
        sequence.add(all);
        sequence.then();
        sequence.add(welcomeAnim);
        sequence.add(gamerNameAnim);
        sequence.start();


        welcome.setText(R.string.welcome);

        // Falls back to the bundled player-name string when no name has been saved. Otherwise it
        // reads the pref a second time to fill the label.
        if (PrefsHelper.getString("GAMER_NAME_PREF", null) == null) {
            playerName.setText(getString(R.string.player_name));
        } else {
            playerName.setText(PrefsHelper.getString("GAMER_NAME_PREF", null));
        }

        // Example: a total of 4 GiB read from /proc/meminfo with 1 GiB reported available gives
        // (1/4)·100 = 25. The float division keeps the fraction until the cast truncates it.
        long total = readTotalMemory();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(
                Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        int percentAvail = (int) ((float) mi.availMem / total * 100);

        // A zero percent posts nothing, so the RAM label keeps its layout text.
        if (percentAvail != 0) {
            getActivity().runOnUiThread(new UiUpdateRunnable(this, percentAvail, ZERO));
        }

        try {
            // Pings the host ten times with a one-second timeout and sends progress to
            // ProgressListener. Any setup exception is only logged, so the rest of createView
            // still runs.
            Callbacks ping = Callbacks.forHost("8.8.8.8");
            ping.setTimeoutMillis(1000);
            ping.setCount(10);
            ping.start(new ProgressListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering normally delivers the
        // current battery state to batteryReceiver straight away, and the temperature label fills
        // without waiting for a change.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryReceiver, ifilter);

        // If the storage check throws, the score still gets a flat 15 and the memory-optimization
        // pref is switched off for the rest of the app.
        try {
            checkStorage();
        } catch (Exception e) {
            e.printStackTrace();
            score += 15;
            PrefsHelper.putBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", false);
        }

        // Set listeners
        ramMenu.setOnClickListener(this);
        networkMenu.setOnClickListener(this);
        tempMenu.setOnClickListener(this);
        warningButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);

        // Checks if app is installed
        if (isPackageInstalled("com.facebook.katana")) {
            score -= 5;
        }
        if (isPackageInstalled("com.lenovo.anyshare.gps")) {

            score -= 5;
        }
        if (isPackageInstalled("com.ss.android.ugc.trill")) {
            score -= 5;
        }
        if (isPackageInstalled("com.kwai.bulldog")) {
            score -= 5;
        }

        // Load images
        Glide.with(this).load
                (R.drawable.performance_image_layer2).into(performanceLayer2);
        // Layers 2 and 3 load once here. Layer 1 is loaded on each togglePerformance call instead.
        Glide.with(this).load
                (R.drawable.performance_image_layer3).into(performanceLayer3);

        return view;
    }

    /**
     * Converts Bytes to human readable format.
     */
    public static String formatBytes(long bytes, int precision) {
        // Picks the largest unit under which the value stays at or above 1 and formats it with the
        // given number of decimals. For example, 1536 with precision 1 gives "1.5 KB", and
        // 5368709120 with precision 0 gives "5 GB". Values under 1024, including negatives, are
        // printed as whole bytes. String.format uses the default locale, so the decimal separator
        // may be a comma.
        if (1024L > bytes) {
            return String.valueOf(bytes) + " B";
        } else if (1024L * 1024 > bytes) {
            return String.valueOf(String.format("%." + precision + "f", bytes / 1024f)) + " KB";
        } else if (1024L * 1024 * 1024 > bytes) {
            return String.valueOf(String.format("%." + precision + "f", bytes / (1024f * 1024f)))
                    + " MB";
        } else {
            return String.valueOf(String.format("%." + precision + "f", bytes / (1024f * 1024f * 1024f))) + " GB";
        }
    }

    /**
     * The RAM case builds its dialog inline. The network and temperature cases pass on the text
     * currently in their labels, the warning case is gated by API level, and the performance case
     * checks purchase and first-open prefs.
     */
    @Override
    public void onClick(View v) {
        Toast toast;
        switch (v.getId()) {
            case R.id.mini_menu_ram: {
                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.greenshark_dialog_ram);

                ImageView dialogBg = dialog.findViewById(R.id.dialog_image_bg);
                TextView totalRam = dialog.findViewById(R.id.total_ram);
                TextView usedRam = dialog.findViewById(R.id.used_ram);
                TextView availableRam = dialog.findViewById(R.id.available_ram);
                CircleProgressBar ramProgressbar = dialog.findViewById(R.id.ram_progressbar);
                TextView ramPercentText = dialog.findViewById(R.id.ram_percent_tv);
                Button closeDialogButton = dialog.findViewById(R.id.close_btn);

                Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(dialogBg);

                // The values are read again on each open rather than reusing the figure from
                // createView, so the dialog reflects memory at tap time. Used memory is total
                // minus availMem, for example 4 GiB minus 1 GiB shows "3 GB".
                long total = readTotalMemory();
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(
                        Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                long freeMemory = mi.availMem;
                int percentAvail = (int) ((float) freeMemory / total * 100);

                // When the percent comes out as 0, all four fields keep their layout defaults, but
                // the dialog is still shown.
                if (percentAvail != 0) {
                    // Total
                    totalRam.setText(formatBytes(total, 0));

                    // Used
                    usedRam.setText(formatBytes(total - freeMemory, 0));

                    // Available
                    availableRam.setText(formatBytes(freeMemory, 0));

                    // Progress
                    ramProgressbar.setProgress(percentAvail);

                    ramPercentText.setText(percentAvail + "%");
                }

                dialog.show();
                // Non-cancelable, so the back key and outside taps do not close it; only the close
                // button's listener handles it.
                dialog.setCancelable(false);
                closeDialogButton.setOnClickListener(new CloseMenuListener(this, dialog, 7));

                break;
            }

            case R.id.mini_menu_net:
                // Passes whatever the label shows at tap time, which may still be its layout text
                // if no ping result has been written yet.
                showNetworkDialog(networkText.getText().toString());
                break;

            case R.id.mini_menu_temp:
                showTemperatureDialog(temperatureText.getText().toString());
                break;

            case R.id.button_warning:
                // StorageStatsManager exists only from API 26 (O). Older devices get the error
                // toast, and so does any exception from the dialog itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        showStorageDialog();
                    } catch (Exception e) {
                        toast = ToastUtil.makeToast(getActivity(),
                                getString(R.string.went_wrong),
                                Toast.LENGTH_LONG, true);
                        toast.show();
                    }
                } else {
                    toast = ToastUtil.makeToast(getActivity(),
                            getString(R.string.went_wrong),
                            Toast.LENGTH_LONG, true);
                    toast.show();
                }
                break;

            case R.id.performance_btn:
                // Non-purchasers who have never opened the panel (the pref defaults to true) get a
                // three-button dialog. DialogClickListener receives 0, 1 or 2 depending on which
                // button was tapped. The button colors are set after show() because getButton
                // returns the buttons only once the dialog has been created and shown.
                if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    if (PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setIcon(R.drawable.greenshark_icon);
                        builder.setTitle(getString(R.string.upgrade_to_pro));
                        builder.setMessage(getString(R.string.try_hint));
                        builder.setPositiveButton(getString(R.string.try_btn),
                                new DialogClickListener(this, 0));
                        builder.setNegativeButton(getString(R.string.cancel),
                                new DialogClickListener(this, 1));
                        builder.setNeutralButton(getString(R.string.upgrade_to_pro),
                                new DialogClickListener(this, 2));
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                getResources().getColor(R.color.yellow));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                getResources().getColor(R.color.yellow));
                        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                                getResources().getColor(R.color.greenshark_colorAccent));
                    } else if (PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF",
                            true) || !performanceVisible) {
                        ((SharkMainActivity) getActivity()).showUpgradeDialog();
                    } else {
                        // Reached only when the first-open pref is false and performanceVisible is
                        // true, since the else-if condition then reduces to !performanceVisible.
                        // So a non-purchaser can close an open performance panel, but opening it
                        // shows the upgrade dialog instead.
                        togglePerformance();
                    }
                } else {
                    // Purchasers skip every pref check and switch panels directly.
                    togglePerformance();
                }
                break;
        }
    }

    /**
     * @return Total memory in bytes, read from /proc/meminfo
     */
    public long readTotalMemory() {
        // Returns kilobytes times 1024, so if reading fails with IOException, myTotal stays 0 and
        // the method returns 0.
        long myTotal = ZERO;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The "tag" prefix takes slot 0 of the split. Splitting "tag MemTotal: N kB MemFree: M
            // kB" on whitespace then puts the MemTotal number at index 2 and the MemFree number at
            // index 5.
            String tag = "tag";
            for (int i = 0; i < 2; ++i) {
                String line = localBufferedReader.readLine();
                tag += " " + line;
            }
            String[] memoryStats = tag.split("\\s+");
            for (String element : memoryStats) {
                Log.i(tag, element + "\t");
            }
            // Example: "MemTotal: 3891200 kB" gives 3891200, returned as 3891200·1024 = 3984588800
            // bytes. Integer.valueOf throws NumberFormatException on non-numeric text, and the
            // IOException catch does not handle it.
            myTotal = Integer.valueOf(memoryStats[2]);
            long freeMem = Integer.valueOf(memoryStats[5]) / 1024L;
            Log.d("MEM", "FREE " + freeMem + " MB");
            Log.d("MEM", "INIT " + myTotal * 1024L + " MB");
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myTotal * 1024L;
    }

    //  Check the storage memory
    public final void checkStorage() {
        // Below API 26 this does nothing: the warning button keeps its layout visibility and no
        // storage bonus is added.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager =
                    (StorageStatsManager) getActivity().getSystemService(
                            Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager =
                    (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            if ((null != storageManager) && (null != storageStatsManager)) {
                for (StorageVolume volume : storageManager.getStorageVolumes()) {
                    // A volume with no UUID string is looked up as the primary storage,
                    // StorageManager.UUID_DEFAULT. Strings that UUID.fromString cannot parse throw
                    // and are skipped by the catch below.
                    String uuidStr = volume.getUuid();
                    try {
                    UUID uuid =
                            uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                        long freeBytes = storageStatsManager.getFreeBytes(uuid);
                        long totalBytes = storageStatsManager.getTotalBytes(uuid);
                        // Example: 12 GB free of 64 GB gives (12/64)·100 = 18.75, truncated to 18.
                        int freeSpacePercent = (int) ((float) freeBytes / totalBytes * 100);

                        // Every volume sets the visibility again, so the last volume whose stats
                        // can be read decides whether the warning shows. Setting MEMORY_PREF to
                        // false hides it whatever the free space.
                        if (freeSpacePercent <= AdThresholds.tier1Points.intValue() && PrefsHelper.getBoolean(
                                "MEMORY_PREF", true)) {
                            warningButton.setVisibility(View.VISIBLE);
                        } else {
                            warningButton.setVisibility(View.GONE);
                        }
                        // The bonus is added once for each readable volume, so a device with
                        // several volumes adds several times. For example, a single volume with
                        // 45% free adds 20.
                        if (freeSpacePercent <= 20) {
                            score += 5;
                        }
                        if (freeSpacePercent >= 20 && freeSpacePercent <= 30) {
                            score += 10;
                        }
                        if (freeSpacePercent >= 30) {
                            score += 20;
                        }
                    } catch (Exception e) {
                        // Volumes without a UUID-form id or whose stats can't be read are skipped
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver in createView. It uses getActivity, so it expects the
        // fragment to still be attached at this point.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    /**
     * Runs on the main thread, so it can write the label and score directly. The bundle check
     * throws if the broadcast carries no extras, before the temperature is used.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            Bundle bundle = intent.getExtras();
            Objects.requireNonNull(bundle);
            Log.i("BatteryLevel", bundle.toString());
            if (isPresent) {
                // The battery temperature is reported in tenths of a degree Celsius
                int celsius = temperature / 10;
                // Integer division truncates the reading. For example, 345 tenths shows "34 C" and
                // lands in the green band for +20, while 399 shows "39 C".
                temperatureText.setText(celsius + " C");
                // Bands: 40 to 60 is yellow with a +10 bonus, above 60 is red with no bonus, and
                // under 40 is green with +20. Exactly 60 matches the first test, so it shows
                // yellow. The color still updates after the bonus has been used.
                if (celsius >= 40 && celsius <= 60) {
                    temperatureText.setTextColor(Color.YELLOW);
                    if (!tempBonusApplied) {
                        score += 10;
                        tempBonusApplied = true;
                    }
                } else if (celsius >= 60) {
                    temperatureText.setTextColor(Color.RED);
                } else {
                    temperatureText.setTextColor(Color.GREEN);
                    if (!tempBonusApplied) {
                        score += 20;
                        tempBonusApplied = true;
                    }
                }
            }
        }
    };

    public final void togglePerformance() {
        // Hiding the status panel first means both panels are never revealed at the same time.
        if (statusVisible) {
            toggleStatus();
        }

        Glide.with(this).load(R.drawable.performance_image_layer1).into(
                performanceLayer1);

        // Reveal performance
        if (!performanceVisible) {

            // The circle grows from the bottom-left corner of performanceContent up to the
            // diagonal of mainLayout, so it covers the whole screen from any corner. For example,
            // 1080×1920 gives a radius of about 2202.
            int cx = performanceContent.getLeft();
            int cy = performanceContent.getBottom();
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            final Animator anim =
                    ViewAnimationUtils.createCircularReveal(performanceLayout, cx, cy, ZERO,
                            finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The layout is set visible when the animation starts because a GONE view does
                    // not draw, and the reveal would otherwise show nothing.
                    performanceLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the first reveal, layers 2 and 3 slide in from opposite sides
                    // (distance -100 and 100).
                    if (firstPerformanceAnim) {
                        AnimationConfig.Builder layer2Builder = AnimationConfig.forView(performanceLayer2);
                        layer2Builder.distance = -100f;
                        layer2Builder.duration = 300;
                        layer2Builder.alpha = 0.5f;
                        AnimationConfig layer2Anim = layer2Builder.build();

                        AnimationConfig.Builder layer3Builder = AnimationConfig.forView(performanceLayer3);
                        layer3Builder.distance = 100f;
                        layer3Builder.duration = 300;
                        layer3Builder.alpha = 0.5f;
                        AnimationConfig layer3Anim = layer3Builder.build();

                        AnimationSequence sequence = new AnimationSequence();
                        sequence.add(layer2Anim);
                        sequence.add(layer3Anim);
                        sequence.start();

                        firstPerformanceAnim = false;
                    }
                        // The bar is set again on every reveal, so score gains that arrive after
                        // createView, such as the battery bonus, show up the next time the panel
                        // opens.
                        performanceBar.setVisibility(View.VISIBLE);
                        performanceBar.setProgress(score);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // do nothing
                }
            });

            anim.start();
            performanceVisible = true;
            performanceButtonText.setText(getString(R.string.status));
        }
        // Hide performance
        else {
            // Hiding performance brings the status panel back. toggleStatus takes its reveal
            // branch here because statusVisible was cleared when performance opened.
            toggleStatus();

            int cx = performanceLayout.getLeft();
            int cy = performanceLayout.getBottom();
            // The circle shrinks from the larger side of performanceContent down to 0 at the
            // layout's bottom-left corner. It is only set GONE at the end, so the panel stays
            // visible while it shrinks.
            int initialRadius =
                    Math.max(performanceContent.getWidth(), performanceContent.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(performanceLayout, cx, cy, (float)
                            initialRadius, ZERO);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    performanceLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // do nothing
                }
            });

            anim.start();
            performanceButtonText.setText(getString(R.string.performance));
            performanceVisible = false;
        }
    }

    /**
     * Mirrors togglePerformance for the status panel and is called only from it: it reveals the
     * panel when hidden and hides it when shown.
     */
    public final void toggleStatus() {
        // Reveal status layout
        if (!statusVisible) {

            int cx = statusContent.getLeft();
            int cy = statusContent.getBottom();
            // As with the performance reveal, the circle is centered on statusContent's
            // bottom-left corner and grows to mainLayout's diagonal, so it covers the whole
            // screen.
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            final Animator anim =
                    ViewAnimationUtils.createCircularReveal(statusLayout, cx, cy, ZERO,
                            finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    statusLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // do nothing
                }
            });

            anim.start();
            statusVisible = true;
        }
        // Hide status layout
        else {

            int cx = statusLayout.getLeft();
            int cy = statusLayout.getBottom();
            // The hide animation starts from the larger side of statusContent rather than the
            // diagonal, so it shrinks over a shorter distance than the reveal grows.
            int initialRadius =
                    Math.max(statusContent.getWidth(), statusContent.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(statusLayout, cx, cy, (float)
                            initialRadius, ZERO);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel is hidden only when the animation ends, so it stays on screen
                    // while it shrinks.
                    statusLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // do nothing
                }
            });

            anim.start();
            // Cleared as soon as the hide starts, so statusVisible reads false while the panel is
            // still shrinking on screen.
            statusVisible = false;
        }
    }

}
