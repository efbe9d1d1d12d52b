/*
 * Builds the process-wide objects once the application starts: Analytics, the Room database with
 * its 6-to-7 migration, alarm preferences and the shared cast player. It stores them in companion
 * lateinit fields so other classes reach them as App.db, App.prefs and App.radioPlayer. Those
 * fields can only be read after onCreate has run; an earlier read throws
 * UninitializedPropertyAccessException.
 */
package com.obsanex.onairradio

import android.app.Application
import androidx.room.Room
import com.obsanex.onairradio.data.db.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import app.radio.AlarmPrefs
import migrations.MIGRATION_6_7
import app.playback.RadioCastManager

class App : Application() {
    var playServicesChecked = false
    var castReady = false
    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseAnalytics.getInstance(applicationContext)
        db = Room
            .databaseBuilder(applicationContext, AppDatabase::class.java, "radios_db")
            .addMigrations(MIGRATION_6_7)
            .build()
        prefs = AlarmPrefs()
        // Reuses an existing RadioCastManager.instance, so only one player exists even if onCreate
        // runs again.
        if (RadioCastManager.instance == null) {
            RadioCastManager.instance = RadioCastManager(this)
        }
        // The cast only asserts that the shared instance is non-null, which the check above
        // ensures.
        radioPlayer = RadioCastManager.instance as RadioCastManager
    }

    fun configureTelemetry(key: String?, value: String?) {
        // Telemetry is switched off at build time; nothing is reported then
        if (!BuildConfig.TELEMETRY_ENABLED) {
            return
        }
    }

    companion object {
        @JvmStatic lateinit var instance: App
        @JvmStatic lateinit var db: AppDatabase
        @JvmStatic lateinit var prefs: AlarmPrefs
        @JvmStatic lateinit var radioPlayer: RadioCastManager

    }
}
