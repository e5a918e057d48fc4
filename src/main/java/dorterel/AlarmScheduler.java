/*
 * Schedules and cancels exact AlarmManager alarms that fire a service PendingIntent for a work
 * spec id. setAlarm reuses the system id already stored for a work spec, cancelling its old alarm
 * first. For a new work spec it takes a fresh id from a counter kept in the work database's
 * preference store, records the pairing, then sets the alarm. The system id is also the
 * PendingIntent request code, so cancelAlarm and setExactAlarm must receive the same id to address
 * the same alarm.
 */
package dorterel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import logging.WorkLogger;

import storage.PreferenceEntry;
import storage.PreferenceStore;
import storage.PreferenceStoreImpl;
import storage.SystemIdEntry;
import storage.SystemIdStore;

import utils.IdAllocator;

import work.WorkRuntime;

public class AlarmScheduler {
	public static final String TAG = WorkLogger.createTag("Alarms");
	public static void setAlarm(Context context, WorkRuntime workManager, String workSpecId, long j) {
		WorkDatabase database = workManager.database;
		SystemIdStore dao = (SystemIdStore) database.n();
		SystemIdEntry workSpec = dao.getEntry(workSpecId);
		// A work spec that already has an entry keeps its id; its alarm is cancelled and then set
		// again for time j.
		if (workSpec != null) {
			cancelAlarm(context, workSpecId, workSpec.systemId);
			setExactAlarm(context, workSpecId, workSpec.systemId, j);
			return;
		}
		int nextAlarmManagerId;
		// Takes the stored id and saves its successor, wrapping to 0 after Integer.MAX_VALUE
		synchronized (IdAllocator.class) {
			database.c();
			try {
				Long storedId = ((PreferenceStoreImpl) database.m()).getLongValue("next_alarm_manager_id");
				if (storedId != null) {
					nextAlarmManagerId = storedId.intValue();
				} else {
					// A missing counter starts at 0, so the first new work spec gets id 0 and the
					// counter stores 1.
					nextAlarmManagerId = 0;
				}
				// Example: a stored 41 hands out 41 and saves 42, while a stored Integer.MAX_VALUE
				// hands out MAX_VALUE and saves 0 instead of overflowing to a negative value.
				int followingId = nextAlarmManagerId != Integer.MAX_VALUE ? nextAlarmManagerId + 1 : 0;
				PreferenceStore preferenceStore = database.m();
				PreferenceEntry entry = new PreferenceEntry("next_alarm_manager_id", followingId);
				((PreferenceStoreImpl) preferenceStore).insertPreference(entry);
				database.k();
			} finally {
				database.g();
			}
		}
		// The new pairing is saved after the counter is stored and outside the lock.
		dao.insertEntry(new SystemIdEntry(workSpecId, nextAlarmManagerId));
		setExactAlarm(context, workSpecId, nextAlarmManagerId, j);
	}

	public static void cancelAlarm(Context context, String str, int i) {
		PendingIntent service;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= 23) {
			service = PendingIntent.getService(context, i, CommandHandler.b(context, str), 603979776);
		} else {
			service = PendingIntent.getService(context, i, CommandHandler.b(context, str), PendingIntent.FLAG_NO_CREATE);
		}
		// When the lookup returns null or no AlarmManager is available, the cancel is skipped and
		// nothing is logged.
		if (service != null && alarmManager != null) {
			WorkLogger.get().log(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", str, Integer.valueOf(i)));
			alarmManager.cancel(service);
		}
	}

	public static void setExactAlarm(Context context, String str, int i, long j) {
		PendingIntent service;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= 23) {
			// FLAG_UPDATE_CURRENT reuses any matching PendingIntent with updated extras, and
			// FLAG_IMMUTABLE is added only on API 23 and up, where it exists.
			service = PendingIntent.getService(context, i, CommandHandler.b(context, str), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			service = PendingIntent.getService(context, i, CommandHandler.b(context, str), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if (alarmManager != null) {
			// Alarm type 0 is RTC_WAKEUP, so j is a wall-clock time in milliseconds since the
			// epoch.
			alarmManager.setExact(0, j, service);
		}
	}
}
