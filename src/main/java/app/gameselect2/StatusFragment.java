/*
 * Builds the device-status screen and a single integer performance score. createView wires the
 * views and starts the entrance animation. It shows RAM usage, starts a ping, and registers a
 * battery receiver. It then adjusts score from storage free space and from four installed package
 * names. The battery receiver adds a one-time temperature bonus to the same score field whenever
 * its broadcast arrives. The value is only read when the performance panel finishes its reveal, so
 * the number shown depends on which of these updates have already run. togglePerformance and
 * toggleStatus swap the two panels with circular reveals, driven by the statusExpanded and
 * performanceExpanded flags.
 */
package app.gameselect2;

import app.main.AdThresholds;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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

import animation.AnimationConfig;
import app.settings.SwitcherFragment;
import app.main.CloseMenuListener;
import ping.Callbacks;
import prefs.PrefsHelper;
import app.sequence.AnimationSequence;
import strings.StringUtils;
import toast.ToastUtil;
import com.fentavio.greenshark.MysticMainActivity;
import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.CircleSegmentBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

/**Fragment showing device status (RAM, network, temperature) and a performance score.
 *
 */
public class StatusFragment extends SwitcherFragment implements View.OnClickListener {

    public TextView playerNameTv, ramTv, networkTv, temperatureTv;
    public ImageView performanceImageLayer1, performanceImageLayer2, performanceImageLayer3;
    public RelativeLayout rootLayout, statusLayout, statusContent, performanceContent, performanceStatus, performanceButton;
    /**
     * The status panel starts open and the performance panel closed. Both flags are flipped right
     * after an animation starts, not when it ends.
     */
    public boolean statusExpanded = true, performanceExpanded = false;
    public TextView performanceButtonTv;
    public ImageView miniMenuRam, miniMenuNet, miniMenuTemp, warningButton;
    /**
     * Base value that the battery receiver, checkStorage, the checkStorage failure path and the
     * package checks all add to or subtract from.
     */
    public int score = 10;

    public CircleSegmentBar performanceBar;
    /**
     * Guards the temperature bonus so that repeated battery broadcasts add it only once for this
     * fragment instance.
     */
    public boolean isBatteryBoosted = false;
    /**
     * Set to false after the first performance reveal, so the layer2/layer3 slide-in plays once
     * per fragment instance.
     */
    public boolean performanceAnimPending = true;

    /**
     * Handles battery broadcasts, which can arrive repeatedly while registered. It updates the
     * temperature text and colour every time, but changes score at most once.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            // BatteryManager reports temperature in tenths of a degree Celsius, so the integer
            // division below turns 415 into 41.
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            Bundle bundle = intent.getExtras();
            // Throws NullPointerException if the broadcast carries no extras, before anything is
            // displayed.
            Objects.requireNonNull(bundle);
            Log.i("BatteryLevel", bundle.toString());

            // When no battery is present nothing is changed, and the text keeps whatever it showed
            // before.
            if (present) {
                temp = temp / 10;
                temperatureTv.setText(String.valueOf(temp));
                // The checks run in order, so exactly 60 lands here (yellow, plus 10) and never
                // reaches the red branch. Only values of 61 and above are red, and red adds
                // nothing.
                if    (temp >= 40 && temp <= 60) {
                    temperatureTv.setTextColor(Color.YELLOW);

                    if(!isBatteryBoosted)
                    {
                        score += 10;
                        isBatteryBoosted = true;
                    }

                }
                else if(temp >= 60)
                    temperatureTv.setTextColor(Color.RED);
                else {
                    // Below 40 degrees the text is green and the larger bonus of 20 is applied.
                    // For example, 350 tenths becomes 35, giving +20.
                    temperatureTv.setTextColor(Color.GREEN);

                    if(!isBatteryBoosted)
                    {
                        score += 20;
                        isBatteryBoosted = true;
                    }

                }
            }

        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public StatusFragment() {

    }

    /**
     * Runs every setup step in one pass. After the views are bound, listeners are set, the
     * entrance animation is started and then the data sources run. Order matters: warningButton
     * must be bound before checkStorage toggles its visibility, and the battery receiver must be
     * registered here to match the unregister in onDestroyView.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.theme_greenshark_mystic_fargment_status, container, false);
        rootLayout = rootView.findViewById(R.id.rl_layout_main);
        statusContent = rootView.findViewById(R.id.status_layout_content);
        statusLayout = rootView.findViewById(R.id.layout_status);
        performanceContent = rootView.findViewById(R.id.performance_layout_content);
        performanceStatus = rootView.findViewById(R.id.performance_status);
        playerNameTv = rootView.findViewById(R.id.player_name_tv);
        ramTv = rootView.findViewById(R.id.ram_tv);
        networkTv = rootView.findViewById(R.id.network_tv);
        temperatureTv = rootView.findViewById(R.id.temperature_tv);
        miniMenuRam = rootView.findViewById(R.id.mini_menu_ram);
        miniMenuNet = rootView.findViewById(R.id.mini_menu_net);
        miniMenuTemp = rootView.findViewById(R.id.mini_menu_temp);
        warningButton = rootView.findViewById(R.id.button_warning);

        ImageView mysticBackground = rootView.findViewById(R.id.mystic_bg);

        Glide.with(getActivity()).load(R.drawable.mystic_bg).into(mysticBackground);
        
        performanceButton = rootView.findViewById(R.id.performance_btn);
        performanceButtonTv = rootView.findViewById(R.id.performance_btn_tv);

        performanceImageLayer1 = rootView.findViewById(R.id.performance_image_layer1);
        performanceImageLayer2 = rootView.findViewById(R.id.performance_image_layer2);
        performanceImageLayer3 = rootView.findViewById(R.id.performance_image_layer3);

        performanceBar = rootView.findViewById(R.id.performance_bar);
        performanceBar.setLinearGradientProgress(true);

        miniMenuRam.setOnClickListener(this);
        miniMenuNet.setOnClickListener(this);
        miniMenuTemp.setOnClickListener(this);
        warningButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);

        AnimationConfig.Builder builder1 = AnimationConfig.forView(rootLayout);
        builder1.distance = 50f;
        builder1.duration = 300;
        builder1.alpha = 0f;
        AnimationConfig config1 = builder1.build();
        AnimationConfig.Builder builder2 = AnimationConfig.forView(playerNameTv);
        builder2.distance = 200f;
        builder2.duration = 300;
        builder2.alpha = 0.5f;
        AnimationConfig config2 = builder2.build();

        // then() is called between the two adds here, while togglePerformance adds its two configs
        // without calling it.
        AnimationSequence sequence = new AnimationSequence();
        sequence.add(config1);
        sequence.then();
        sequence.add(config2);
        sequence.start();

        // Falls back to the player_name string resource when no name has been stored.
        if (PrefsHelper.getString("GAMER_NAME_PREF",null) == null) {
            playerNameTv.setText(getString(R.string.player_name));
        } else {
            playerNameTv.setText(PrefsHelper.getString("GAMER_NAME_PREF",null));
        }

        long totalRam = getTotalMemory();
        ActivityManager activityManager1 = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager1.getMemoryInfo(memoryInfo);
        long avalMemory = memoryInfo.availMem;
        // Free RAM as a whole percentage of total. For example, 2 GiB available of 4 GiB total
        // gives (2/4)*100 = 50.
        int percent = (int) (((float)avalMemory/(float) totalRam) * 100);
        // A result of 0 is treated as no reading, and no UI update is posted.
        if (percent != 0) {
            getActivity().runOnUiThread(new UiUpdateRunnable(this, percent, 0));
        }

        try {
            // Starts a ping run of ten probes, each with a 1000 ms timeout. Its results are handed
            // to ProgressListener, and any exception while starting it is only printed.
            Callbacks callbacks = Callbacks.forHost("8.8.8.8");
            callbacks.setTimeoutMillis(1000);
            callbacks.setCount(10);
            callbacks.start(new ProgressListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered on the activity, so it keeps receiving until onDestroyView unregisters it.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally fires right away
        // with the current battery state.
        getActivity().registerReceiver(batteryReceiver, ifilter);

        // If checkStorage throws, score gets a flat 15 instead of the per-volume amounts and the
        // memory-optimization preference is turned off.
        try {
            checkStorage();
        } catch (Exception e) {
            e.printStackTrace();
            score += 15;
            PrefsHelper.putBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", false);
        }

        // Each of these four installed packages lowers score by 5, so the deduction ranges from 0
        // to 20.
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

        Glide.with(this).load(R.drawable.performance_image_layer2).into(performanceImageLayer2);
        Glide.with(this).load(R.drawable.performance_image_layer3).into(performanceImageLayer3);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the registerReceiver in createView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_warning:
                // The storage dialog is only attempted on API 26 and above. Older devices, or a
                // failure while building the dialog, get the went_wrong toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        showStorageDialog();
                    } catch (Exception e) {
                        ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
                    }
                } else {
                    ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
                }
                break;
            case R.id.mini_menu_ram:
                // Builds a new RAM dialog on each tap, recomputing totals with the same formula
                // createView uses.
                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.greenshark_dialog_ram);

                ImageView background = dialog.findViewById(R.id.dialog_image_bg);
                TextView totalTv = dialog.findViewById(R.id.total_ram);
                TextView usedTv = dialog.findViewById(R.id.used_ram);
                TextView aviableTv = dialog.findViewById(R.id.available_ram);
                CircleProgressBar ramBar = dialog.findViewById(R.id.ram_progressbar);
                TextView percentTv = dialog.findViewById(R.id.ram_percent_tv);
                Button close = dialog.findViewById(R.id.close_btn);

                Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(background);

                long totalRam = getTotalMemory();
                ActivityManager activityManager1 = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager1.getMemoryInfo(memoryInfo);
                long avalMemory = memoryInfo.availMem;
                int percent = (int) (((float)avalMemory/(float) totalRam) * 100);
                // With a zero percentage the text views and progress bar keep their layout
                // defaults.
                if (percent != 0) {
                    totalTv.setText(formatBytes(totalRam, 0));
                    usedTv.setText(formatBytes(totalRam - avalMemory, 0));
                    aviableTv.setText(formatBytes(avalMemory, 0));
                    ramBar.setProgress(percent);
                    percentTv.setText(percent + "%");
                }

                dialog.show();
                // With cancelable set to false, the back key and outside touches do not dismiss
                // the dialog. The close button listener is attached below.
                dialog.setCancelable(false);
                close.setOnClickListener(new CloseMenuListener(this, dialog, 5));
                break;
            case R.id.mini_menu_net:
                // Reuses whatever text the ping results last wrote to networkTv, so the dialog can
                // show a stale or placeholder value.
                String ms = networkTv.getText().toString();
                showNetworkDialog(ms + " ms");
                break;
            case R.id.mini_menu_temp:
                String temperature = temperatureTv.getText().toString();
                showTemperatureDialog(temperature + " c");
                break;
            case R.id.performance_btn:

                // For users without the purchase flag there are three cases. If the first-open
                // flag is still true, a three-button dialog is shown and nothing toggles. If the
                // flag is false and the panel is open, the empty branch falls through so the panel
                // can still be closed. Otherwise the activity's upgrade dialog is shown instead of
                // opening the panel. Users with the purchase flag always reach togglePerformance.
                if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    if (PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.greenshark_icon);
                        builder.setTitle(getString(R.string.upgrade_to_pro));
                        builder.setMessage(getString(R.string.try_hint));
                        builder.setPositiveButton(getString(R.string.try_btn), new DialogClickListener(this, 0));
                        builder.setNegativeButton(getString(R.string.cancel), new DialogClickListener(this, 1));
                        builder.setNeutralButton(getString(R.string.upgrade_to_pro), new DialogClickListener(this, 2));
                        AlertDialog dialog1 = builder.create();
                        dialog1.show();
                        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.yellow));
                        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.yellow));
                        dialog1.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.greenshark_colorAccent));
                        return;
                    } else if ((!PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true)) && performanceExpanded) {
                    } else {
                        ((MysticMainActivity) getActivity()).showUpgradeDialog();
                        return;
                    }
                }
                togglePerformance();
                break;
        }
    }

    /**
     * Picks the unit by comparing against powers of 1024. B values have no decimals, KB and MB use
     * decimalPlaces, and GB always uses two. For example, 1536 with 0 places gives "2 KB", since
     * 1.5 rounds half-up. 3221225472 gives "3.00 GB". String.format uses the default locale, so
     * the decimal separator can be a comma.
     */
    @SuppressLint("DefaultLocale")
    public static String formatBytes(long bytes, int decimalPlaces) {
        // Bytes
        if (1024 > bytes) {
            return String.valueOf(bytes) + " B";
        }
        // Kilobytes
        else if (1024 * 1024 > bytes) {
            // decimalPlaces is spliced into the format pattern, so a value such as 2 builds
            // "%.2f".
            return String.valueOf(String.format("%." + decimalPlaces + "f", (float)bytes/1024f)) + " KB";
        }
        // Megabytes
        else if (1024L * 1024 * 1024 > bytes) {
            return String.valueOf(String.format("%." + decimalPlaces +"f", (float)bytes/(1024f*1024f))) + " MB";
        }
        // Gigabytes, always with two decimals
        else {
            return String.valueOf(String.format("%.2f", (float)bytes/(1024f*1024f*1024f))) + " GB";
        }
    }

    /**
     * Does nothing below API 26. Otherwise it visits every storage volume and, for each readable
     * one, sets warningButton's visibility and adds to score. With several volumes the bonuses add
     * up, and the last volume processed decides the button's visibility.
     */
    public final void checkStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            if (sm != null && storageStatsManager != null) {
                for (StorageVolume sv : sm.getStorageVolumes()) {
                    UUID id = null;
                    // A volume without a UUID string is taken as the primary volume, using
                    // StorageManager.UUID_DEFAULT.
                    if (sv.getUuid() == null) {
                        id = StorageManager.UUID_DEFAULT;
                    } else {
                        // A UUID string that does not parse as a UUID skips that volume entirely,
                        // so it affects neither score nor the warning button.
                        try {
                            id = UUID.fromString(sv.getUuid());
                        } catch (IllegalArgumentException e) {
                            continue;
                        }
                    }
                    try {
                        // Free space as a whole percentage of total, truncated. For example, 12 GB
                        // free of 64 GB gives 18.
                        int percent = (int) (((float)storageStatsManager.getFreeBytes(id)/(float) storageStatsManager.getTotalBytes(id)) * 100);
                        // The warning shows only when free space is at or below
                        // AdThresholds.tier1Points and MEMORY_PREF is true (the default when
                        // unset).
                        if (percent <= AdThresholds.tier1Points
                                && PrefsHelper.getBoolean("MEMORY_PREF", true)) {
                            warningButton.setVisibility(View.VISIBLE);
                        } else {
                            warningButton.setVisibility(View.GONE);
                        }

                        // The ranges share their edges. 20 percent free adds 5 and then 10, 30
                        // percent adds 10 and then 20, 25 adds only 10, and 50 adds only 20.
                        if (percent <= 20) {
                            score += 5;
                        }

                        if (percent >= 20 && percent <= 30) {
                            score += 10;
                        }

                        if (percent >= 30) {
                            score += 20;
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the first two lines of /proc/meminfo and returns total RAM in bytes. It returns 0 if
     * the file cannot be read, and callers treat a zero percentage as no data.
     */
    public long getTotalMemory() {
        String str1 = "tag";
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            //Actual total memory
            //Actual free memory


            for (int i = 0; i < 2; i++) {
                // The "tag" prefix plus the two lines split into tag, MemTotal:, value, kB,
                // MemFree:, value, kB. That puts total at index 2 and free at index 5.
                str1 = str1 + " " + localBufferedReader.readLine();
            }


            arrayOfString = str1.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(str1, num + "\t");
            }

            // Parsed with Integer.valueOf, so a kB figure above Integer.MAX_VALUE throws
            // NumberFormatException. That exception is not caught by the IOException handler.
            initial_memory = Integer.valueOf(arrayOfString[2]).intValue();

            Log.d("MEM", "FREE " + Integer.valueOf(arrayOfString[5]).intValue()/1024 + " MB");

            // meminfo reports kB, so multiplying by 1024 converts to bytes. For example, 3987456
            // kB becomes 4083154944 bytes.
            initial_memory = initial_memory*1024;

            Log.d("MEM", "INIT " + initial_memory + " MB");
            localBufferedReader.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
        return initial_memory;
    }

    /**
     * Opens or closes the performance panel and keeps the status panel in the opposite state.
     * Opening first collapses status if it is open. Closing re-expands status through
     * toggleStatus, because opening had collapsed it.
     */
    public final void togglePerformance() {
        if (statusExpanded) {
            toggleStatus();
        }
        // Layer 1 is loaded on each toggle, while layers 2 and 3 were already loaded in
        // createView.
        Glide.with(this).load(R.drawable.performance_image_layer1).into(performanceImageLayer1);

        if (!performanceExpanded) {


            // The reveal circle grows from the bottom-left corner of performanceContent.
            int cx = performanceContent.getLeft();
            int cy = performanceContent.getBottom();

            // The root layout's diagonal is at least the distance to any point inside it, so the
            // circle ends up covering the whole panel.
            int finalRadius = (int) Math.hypot(rootLayout.getWidth(), rootLayout.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(performanceStatus, cx, cy, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible only when the reveal starts, so it does not flash
                    // at full size before the animation.
                    performanceStatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // performanceAnimPending makes the layer2/layer3 slide-in run only on the
                    // first reveal. Later reveals only refresh the bar.
                    if(performanceAnimPending) {
                        AnimationConfig.Builder firstBuilder = AnimationConfig.forView(performanceImageLayer2);
                        firstBuilder.distance = -100f;
                        firstBuilder.duration = 300;
                        firstBuilder.alpha = 0.5f;
                        AnimationConfig firstConfig = firstBuilder.build();
                        AnimationConfig.Builder secondBuilder = AnimationConfig.forView(performanceImageLayer3);
                        secondBuilder.distance = 100f;
                        secondBuilder.duration = 300;
                        secondBuilder.alpha = 0.5f;
                        AnimationConfig secondConfig = secondBuilder.build();

                        AnimationSequence sequence = new AnimationSequence();
                        sequence.add(firstConfig);
                        sequence.add(secondConfig);
                        sequence.start();
                        performanceAnimPending = false;
                    }

                    performanceBar.setVisibility(View.VISIBLE);
                    // score is read here, at the end of the reveal, so any change made after
                    // createView, such as a late battery broadcast, appears on the next reveal.
                    performanceBar.setProgress(score);
                    Toast.makeText(getActivity(), StringUtils.builderOf("value").append(score).toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            anim.start();
            // The flag is set right after start, not on animation end. A second tap during the
            // reveal therefore already takes the closing path.
            performanceExpanded = true;
            performanceButtonTv.setText(getString(R.string.status));
        } else {
            // The status panel is reopened at the same time this panel starts shrinking.
            toggleStatus();

            int cx = performanceStatus.getLeft();
            int cy = performanceStatus.getBottom();

            // The shrink starts from the larger side of performanceContent, not from the root
            // diagonal used when opening.
            int initialRadius = Math.max(performanceContent.getWidth(), performanceContent.getHeight());
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(performanceStatus, cx, cy, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is marked GONE only after the circle reaches zero, so the hide
                    // animation stays visible until then.
                    performanceStatus.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            performanceButtonTv.setText(getString(R.string.performance));
            performanceExpanded = false;
        }

    }

    /**
     * Reveals or hides statusLayout with the same circular technique as the performance panel.
     * Only togglePerformance calls it here, which keeps the two panels alternating.
     */
    public final void toggleStatus() {

        if (!statusExpanded) {
            int cx = statusContent.getLeft();
            int cy = statusContent.getBottom();

            // Grows to the root diagonal so the circle covers the whole layout, as in the
            // performance reveal.
            int finalRadius = (int) Math.hypot(rootLayout.getWidth(), rootLayout.getHeight());
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(statusLayout, cx, cy, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    statusLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            // As with the performance flag, the state flips immediately, so repeated calls
            // alternate even while an animation is still running.
            statusExpanded = true;
        } else {
            int cx = statusLayout.getLeft();
            int cy = statusLayout.getBottom();

            // The hide starts from the larger side of statusContent and is centred on
            // statusLayout's bottom-left corner.
            int initialRadius = Math.max(statusContent.getWidth(), statusContent.getHeight());
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(statusLayout, cx, cy, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE at the end removes the collapsed panel from layout so it does
                    // not take space or touches.
                    statusLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            statusExpanded = false;
        }

    }

}
