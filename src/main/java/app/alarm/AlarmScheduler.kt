/*
 * Schedules one exact wake-up broadcast to AlarmReceiver at a given hour and minute, moves it
 * forward to the next day allowed by the stored repeat bits, and records the alarm state in shared
 * preferences. Scheduling and cancelling both use createAlarmIntent with the same request code, so
 * a new schedule replaces the last one and a cancel removes it. rescheduleAlarm reads the saved
 * time and schedules it again.
 */
package app.alarm

import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.content.Context
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.util.Log
import android.util.SparseArray
import com.obsanex.onairradio.App
import com.obsanex.onairradio.alarm.AlarmReceiver
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.FRIDAY
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONDAY
import java.util.Calendar.SATURDAY
import java.util.Calendar.SECOND
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private const val UTILS = "Utils"
private const val NOTIFICATION_ID = "NOTIFICATION_ID"

object AlarmScheduler {

/**
 * Maps each Calendar weekday constant to its own bit, so a repeat mask of 17 (1 + 16) selects
 * Monday and Friday.
 */
@JvmField
val DAY_FLAG = object : SparseArray<Int>() {
  init {
    append(MONDAY, 1)
    append(TUESDAY, 2)
    append(WEDNESDAY, 4)
    append(THURSDAY, 8)
    append(FRIDAY, 16)
    append(SATURDAY, 32)
    append(SUNDAY, 64)
  }
}

@JvmStatic
suspend fun <T> asyncAwait(block: suspend CoroutineScope.() -> T): T =
  CoroutineScope(Dispatchers.IO).async { block() }.await()

@JvmStatic
fun launchAsync(block: suspend CoroutineScope.() -> Unit): Job =
  CoroutineScope(Dispatchers.Main).launch { block() }

@JvmStatic
fun scheduleAlarm(
  context: Context,
  hour: Int,
  minute: Int
) {
  val calendar = Calendar.getInstance()

  // Rolls to tomorrow when the target time is not later than now: at 14:30, a request for 14:30 or
  // for 09:00 lands on the next day.
  when {
    hour < calendar[HOUR_OF_DAY] -> calendar.add(DAY_OF_MONTH, 1)
    hour == calendar[HOUR_OF_DAY] && minute <= calendar[MINUTE] -> calendar.add(DAY_OF_MONTH, 1)
  }
  calendar[HOUR_OF_DAY] = hour
  calendar[MINUTE] = minute
  calendar[SECOND] = 0
  calendar[MILLISECOND] = 0

  App.prefs.repeatFlag.takeIf { it != 0 }
    ?.let { repeatFlag ->
      var weekday = calendar[DAY_OF_WEEK]

      Log.d(UTILS, "@radio: @alarm: check repeatFlag: " + (repeatFlag.toLong() and 0xFFFFFFFFL).toString(2))
      // Advances one day at a time until the weekday's bit is in the mask; e.g. mask 17 with a
      // Wednesday target moves on to Friday.
      while (DAY_FLAG[weekday].and(repeatFlag) == 0) {
        calendar.add(DAY_OF_MONTH, 1)
        weekday = calendar[DAY_OF_WEEK]
      }
    }

  val intent = createAlarmIntent(context, 1234567)
  val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
  if (SDK_INT >= M) {
    // Wakeup device even in idle mode
    alarmManager.setExactAndAllowWhileIdle(RTC_WAKEUP, calendar.timeInMillis, intent)
  } else {
    alarmManager.setExact(RTC_WAKEUP, calendar.timeInMillis, intent)
  }

  App.prefs.prefs.edit().putLong("alarm_time", calendar.timeInMillis).commit()
  App.prefs.prefs.edit().putBoolean("alarm_on", true).commit()
  Log.d(UTILS, "@radio: @alarm: set: ${calendar[DAY_OF_MONTH]} $hour:$minute")
}

@JvmStatic
fun cancelAlarm(context: Context) {
  // Built with the same receiver and request code as in scheduleAlarm, so it matches the pending
  // alarm that cancel must remove.
  val intent = createAlarmIntent(context, 1234567)
  // If the alarm has been set, cancel it.
  (context.getSystemService(ALARM_SERVICE) as AlarmManager).cancel(intent)

  App.prefs.prefs.edit().putBoolean("alarm_on", false).commit()
  Log.d(UTILS, "@radio: @alarm: stop")
}

@JvmStatic
fun createAlarmIntent(context: Context, notificationId: Int): PendingIntent {
  // Set up the Notification Broadcaster.
  val notificationIntent = Intent(context, AlarmReceiver::class.java).apply {
    putExtra(NOTIFICATION_ID, notificationId)
  }
  // The request code is also the extra's value; FLAG_UPDATE_CURRENT reuses a matching
  // PendingIntent and replaces its extras.
  return PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
}

@JvmStatic
fun restoreAlarm(context: Context) {
  // Only a repeating alarm is brought back; with no repeat days the alarm is cancelled and marked
  // off.
  if (App.prefs.repeatFlag != 0) {
    rescheduleAlarm(context)
  } else {
    cancelAlarm(context)
  }
}

@JvmStatic
fun Context.getColorCompat(id: Int) = when {
  SDK_INT >= M -> resources.getColor(id, theme)
  else         -> resources.getColor(id)
}

@JvmStatic
fun rescheduleAlarm(context: Context) {
  val time = App.prefs.alarmTime
  val calendar = Calendar.getInstance().apply {
    // With no saved time, the current hour and minute are used, which scheduleAlarm then pushes to
    // the same time tomorrow.
    if (time != 0L) {
      timeInMillis = time
    }
  }
  scheduleAlarm(context, calendar[HOUR_OF_DAY], calendar[MINUTE])
}
}
