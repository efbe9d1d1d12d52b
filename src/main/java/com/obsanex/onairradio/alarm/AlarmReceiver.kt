/*
 * Both steps run in onReceive without looking at the incoming intent. Because the job id is fixed,
 * scheduling again replaces an alarm job that is still pending instead of adding a second one.
 */
package com.obsanex.onairradio.alarm

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.obsanex.onairradio.ui.MainActivity

/**
 * Receives the alarm broadcast: starts the job that plays the alarm radio, and brings up
 * MainActivity with action_alarm.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("AlarmReceiver", "@radio: @alarm: ring")
        // An override deadline of 0 lets the job run as soon as the scheduler can, without waiting
        // on other constraints.
        val job = JobInfo.Builder(ALARM_JOB_ID, ComponentName(context, AlarmJobService::class.java))
            .setOverrideDeadline(0)
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            action = "action_alarm"
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    companion object {
        const val ALARM_JOB_ID = 1
    }
}
