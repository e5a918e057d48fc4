/*
 * Runs one of five unrelated jobs, picked by the action code, with the four Object fields cast to
 * that job's types. Code 0 launches the game selected in GameListAdapter, 1 starts a hint
 * countdown on a swipe button, 2 opens a settings activity, 3 hands an event to a transport
 * scheduler, and any other code reports an upstream discard to a media listener. Callers must pass
 * the objects in the order each case casts them, or run() throws ClassCastException. The jobs
 * share no state beyond what the passed objects hold.
 */
package app.gameselect;

import app.main.MainActivity2;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;


import app.settings.HintCountDownTimer;
import app.settings.SwitcherFragment;

import in.shadowfax.proswipebutton.ProSwipeButton;


import prefs.PrefsHelper;

import toast.ToastUtil;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the case in run(); any value other than 0 to 3 takes the media-event branch.
     */
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable(
            final Object first,
            final Object second,
            final Object third,
            final Object fourth,
            final int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {

        switch (this.action) {

            case 2:
                // Action 2 expects, in order: the timer, the swipe button, the dialog and the hint
                // text view.
                HintCountDownTimer hint = (HintCountDownTimer) this.first;
                ProSwipeButton swipeButton = (ProSwipeButton) this.second;
                Dialog dialog = (Dialog) this.third;
                TextView hintView = (TextView) this.fourth;
                swipeButton.showResultIcon(false);
                try {

                    // If starting this activity throws, the catch stores the net-switch pref as
                    // false and shows the not-supported text plus the device model both in the
                    // hint view and as a long toast; the dialog then stays open.
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.setClassName("com.android.settings", "com.android.settings.RadioInfo");
                    hint.fragment.startActivity(intent2);

                    // The dialog is dismissed and the note dialog shown only after startActivity
                    // returned without throwing.
                    dialog.dismiss();
                    hint.fragment.showNoteDialog();

                } catch (Exception exc) {
                    PrefsHelper.putBoolean("NET_SWITCH_SUPPORT_PREF", false);
                    String str = hint.fragment.getString(R.string.setting_not_supported)
                            + " " + Build.MODEL;

                    hintView.setText(str);
                    ToastUtil.makeToast(
                            hint.fragment.getActivity(),
                            hint.fragment.getString(R.string.setting_not_supported) + " " + Build.MODEL,
                            Toast.LENGTH_LONG, true).show();
                }

                break;


            case 0:
                // Action 0 expects, in order: the adapter, the open-game layout, the close icon
                // and the delete icon, which is the order OpenGameClickListener passes them.
                GameListAdapter adapter = (GameListAdapter) this.first;
                RelativeLayout layout = (RelativeLayout) this.second;
                ImageView closeIcon = (ImageView) this.third;
                ImageView deleteIcon = (ImageView) this.fourth;
                // Used as a flag: 1 when the package lookup succeeds, 0 after
                // NameNotFoundException.
                int packageFound = 1;
                // Reset before counting so repeated launches do not add to the previous total.
                adapter.installedCount = 0;
                PackageManager pm = adapter.context.getPackageManager();

                // Count installed non-system apps
                for (ApplicationInfo applicationInfo : pm.getInstalledApplications(0)) {
                    // System apps are skipped, as is "mypackage".
                    if (((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || applicationInfo.packageName.equals("mypackage")) {
                        continue;
                    }
                    adapter.installedCount++;

                    Log.d("!1212", "" + adapter.installedCount);
                }

                // The three dialog controls are disabled while launching; they are turned back on
                // only when no launch intent exists, because on success the activity finishes.
                layout.setClickable(false);
                closeIcon.setClickable(false);
                deleteIcon.setClickable(false);
                Context context = adapter.context;
                String gamePackage = adapter.selectedPackage;
                PackageManager packageManager = context.getPackageManager();

                try {
                    packageManager.getPackageInfo(gamePackage, PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    packageFound = 0;
                }
                // Priority-only interruption is set only when the package exists and is enabled,
                // the DND pref is on, the API level is at least 23, and notification policy access
                // is granted; any exception from setting the filter is printed and the launch goes
                // on.
                if (packageFound == 1) {

                    boolean enabled = false;
                    try {
                        ApplicationInfo app = context.getPackageManager().getApplicationInfo(gamePackage, 0);
                        if (app != null) {
                            enabled = app.enabled;
                        }
                    } catch (PackageManager.NameNotFoundException exc) {
                        exc.printStackTrace();
                    }

                    if (enabled) {
                        boolean dndEnabled = PrefsHelper.getBoolean("DND_PREF", false);
                        if (dndEnabled) {
                            int sdk = Build.VERSION.SDK_INT;
                            // isNotificationPolicyAccessGranted and setInterruptionFilter exist
                            // only from API 23.
                            if (sdk >= Build.VERSION_CODES.M) {
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                boolean accessGranted = notificationManager.isNotificationPolicyAccessGranted();
                                if (accessGranted) {
                                    try {
                                        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }
                }

                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; the game then cannot be opened and the dialog buttons work again.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(gamePackage);
                if (intent == null) {
                    layout.setClickable(true);
                    closeIcon.setClickable(true);
                    deleteIcon.setClickable(true);
                    ToastUtil.makeToast(context, R.string.app_not_found, Toast.LENGTH_LONG, true).show();
                    break;
                }
                // After the game starts the hosting MainActivity2 is finished, so adapter.context
                // must be that activity.
                context.startActivity(intent);
                ((MainActivity2) adapter.context).finish();
                break;

            case 1:


                // Action 1 expects, in order: the fragment, the swipe button, the hint text view
                // and the dialog.
                SwitcherFragment fragment2 = (SwitcherFragment) this.first;
                ProSwipeButton swipeButton2 = (ProSwipeButton) this.second;
                TextView hintView2 = (TextView) this.third;
                Dialog dialog2 = (Dialog) this.fourth;
                swipeButton2.showResultIcon(false);
                // The timer receives 3000 and 9999 as its two long arguments, then the same
                // fragment, hint view, swipe button and dialog this case was given.
                HintCountDownTimer hintCountDownTimer = new HintCountDownTimer(
                        fragment2, 3000L,
                        9999L, hintView2,
                        swipeButton2, dialog2);
                hintCountDownTimer.start();
                break;
            case 3:
                // Action 3 expects scheduler, transport context, callback, event; note that
                // schedule takes them as context, event, callback.
                DefaultScheduler scheduler = (DefaultScheduler) this.first;
                TransportContext context2 = (TransportContext) this.second;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.third;
                EventInternal internal = (EventInternal) this.fourth;

                // The scheduler's backend registry, guard and logger are private in the library;
                // its public schedule() runs this same lookup, persist and callback report.
                scheduler.schedule(context2, internal, callback);
                break;
            default:

                // The default branch expects dispatcher, listener, period id and load data;
                // windowIndex is read from the dispatcher when this runs, not when it was built.
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.second;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.third;
                MediaLoadData eventData = (MediaLoadData) this.fourth;

                mediaSourceEventListener.onUpstreamDiscarded(eventDispatcher.windowIndex, mediaPeriodId, eventData);
        }
    }
}
