/*
 * Main screen of the radio app. A navigation drawer swaps one content frame between a station list
 * fragment and a settings fragment, and a player view sits beside it. Player and cast status
 * strings arrive through EventBus, which is registered in onStart and unregistered in onStop, and
 * they drive the player view's state and a refresh of the list. The Cast session listener is added
 * in onResume and removed in onPause. onCreate runs the Play services check once per process, and
 * onActivityResult finishes a resolved check. onResume connects the player, picks the first
 * screen, restores the last station and re-checks the alarm.
 */
package com.obsanex.onairradio.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView

import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.base.BaseActivity
import com.obsanex.onairradio.cast.RadioMediaRouteDialogFactory
import com.obsanex.onairradio.data.db.model.Radio
import app.databinding.NavigationDrawerBinding
import com.obsanex.onairradio.ui.view.RadioMoreContextMenu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import alarm.RadioListAdapter
import alarm.RadioListFragment
import alarm.SettingsFragment
import app.alarm.AlarmScheduler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseActivity() {

    /**
     * Stays null unless Cast can be used. It is set in onCreate, or in onActivityResult after a
     * resolved Play services error, and each access to it is null-safe.
     */
    var sessionManager: SessionManager? = null
    /**
     * One instance is kept so that onPause removes the same listener object that onResume added.
     */
    val castSessionCallbacks = CastSessionCallbacks()
    /**
     * Assigned in onCreate by DataBindingUtil. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : NavigationDrawerBinding

    /**
     * Shows the station list, either all stations or favorites only, and checks the matching
     * drawer item. A fragment already under RADIO_LIST_TAG is reused only when its favorites flag
     * equals favoritesOnly.
     */
    fun showRadioList(favoritesOnly: Boolean) {
        binding.navigationView.setCheckedItem(if (favoritesOnly) R.id.navigation_favorites else R.id.navigation_radio)
        var fragment = supportFragmentManager.findFragmentByTag(RADIO_LIST_TAG)
        // With no fragment under the tag, the left side is null, and null != false is true, so a
        // new fragment is made. If the existing list shows all stations (false) and favoritesOnly
        // is true, a new fragment replaces it.
        if (fragment?.arguments?.getBoolean("com.obsanex.onairradio.ui.fragments.ARG_FAVORITES_ONLY") != favoritesOnly) {
            fragment = RadioListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("com.obsanex.onairradio.ui.fragments.ARG_FAVORITES_ONLY", favoritesOnly)
                }
            }
        }
        // Screens opened from the settings (About, Alarm, Add a new station) are on the back stack.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.commit {
            // A fragment found by tag that is detached is reattached. Otherwise it is put into
            // frameLayoutContent under the tag so the next lookup finds it. A list showing the other
            // selection is replaced by a new fragment with the favoritesOnly argument.
            if (fragment!!.isDetached) attach(fragment)
            else replace(R.id.frameLayoutContent, fragment, RADIO_LIST_TAG)
        }
        supportActionBar?.setTitle(if (favoritesOnly) R.string.favorites else R.string.radios)
        // Passes the pair go_to / radio_list to App.instance.configureTelemetry. showSettings does
        // the same with settings.
        App.instance.configureTelemetry("go_to", "radio_list")
    }

    /**
     * Shows settings and reuses any fragment found under SETTINGS_TAG whatever its arguments.
     * Unlike showRadioList, it does not pop the back stack first.
     */
    fun showSettings() {
        binding.navigationView.setCheckedItem(R.id.navigation_settings)
        var fragment = supportFragmentManager.findFragmentByTag(SETTINGS_TAG)
        if (fragment == null) {
            fragment = SettingsFragment().apply {
                arguments = Bundle()
            }
        }
        // The !! holds because fragment is assigned just above when the lookup returns null.
        supportFragmentManager.commit {
            if (fragment!!.isDetached) attach(fragment)
            else replace(R.id.frameLayoutContent, fragment, SETTINGS_TAG)
        }
        supportActionBar?.setTitle(R.string.settings)
        App.instance.configureTelemetry("go_to", "settings")
    }

    /**
     * The status text is cleared before play starts, so the previous stream's title is not shown
     * next to the new station.
     */
    fun playRadio(radio: Radio){
        binding.radioPlayerView.setStatusText(null, true)
        binding.radioPlayerView.radioManager.play(radio)
        binding.radioPlayerView.updateRadioName()
    }

    /**
     * Refreshes the alarm marker in the station list only while a RecyclerView with id radioList
     * is on screen. Its adapter is cast to RadioListAdapter. Callers save the alarm station in
     * prefs separately, so nothing is lost when the list is absent.
     */
    fun updateAlarmRadio(radio: Radio?) {
        findViewById<RecyclerView>(R.id.radioList)?.adapter?.let { adapter ->
            (adapter as RadioListAdapter).let { radioAdapter ->
                radioAdapter.radios?.let { radios ->
                    var oldRow = -1
                    var newRow = -1
                    for (i in 0 until radios.size) {
                        // Rows are matched by name. oldRow is the row of the previous alarm radio
                        // and newRow is the row of the new one. If both names are the same, only
                        // oldRow is set, which still refreshes that row.
                        if (radios[i].name == radioAdapter.alarmRadio?.name) oldRow = i
                        else if (radios[i].name == radio?.name) newRow = i
                    }
                    // The new alarm radio is stored before the rows are notified, so rebinding
                    // them reads the new value.
                    radioAdapter.alarmRadio = radio
                    // For example, if the old alarm station is at row 2 and the new one at row 5,
                    // only rows 2 and 5 are rebound, not the whole list.
                    if (oldRow != -1) radioAdapter.notifyItemRangeChanged(oldRow, 1, null)
                    if (newRow != -1) radioAdapter.notifyItemRangeChanged(newRow, 1, null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // 101 is the request code passed to getErrorDialog in onCreate. Cast is used only if
            // resultCode is RESULT_OK and CastContext can be obtained. A RuntimeException leaves
            // castReady false.
            101 -> {
                // Starts false, so a cancelled resolution or a failing CastContext leaves Cast
                // off.
                var castEnabled = false
                if (resultCode == RESULT_OK) {
                    try {
                        CastContext.getSharedInstance(this)
                        castEnabled = true
                    } catch (ignore: RuntimeException) {
                    }
                }
                // This marks the Play services check as done, so onCreate skips it and reads
                // castReady instead.
                App.instance.playServicesChecked = true
                App.instance.castReady = castEnabled
                if (castEnabled) {
                    // onCreate skipped this step because the check was unresolved when it ran, so
                    // the session manager is fetched here.
                    sessionManager = CastContext.getSharedInstance(this).sessionManager
                }
            }
        }
    }

    /**
     * Set by the first back press on the station list. A Timer thread clears it again after 2000
     * ms.
     */
    var backPressedOnce = false

    override fun onBackPressed() {
        // When no resumed fragment is a RadioListFragment (settings is showing, or firstOrNull
        // returns null), back goes to the full station list instead of counting toward exit.
        if (supportFragmentManager.fragments.firstOrNull { it != null && it.isResumed } !is RadioListFragment) {
            showRadioList(false)
        } else if (!backPressedOnce) {
            backPressedOnce = true
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
            // The flag clears after 2000 ms, so a second press after that window shows the toast
            // again instead of exiting. The timer's thread then ends.
            val timer = Timer("ResetBackPressed", false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    backPressedOnce = false
                    timer.cancel()
                }
            }, 2000)
        } else {
            // A second press within the 2000 ms window gets the default back handling.
            super.onBackPressed()
        }
    }

    /**
     * The menu item ids are string resource ids, and menuInfo is cast to RadioContextInfo to get
     * the station. Any exception, such as a failed cast or no app able to open the URL, is printed
     * and swallowed. The result is always the superclass's.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val menuInfo = item.menuInfo
        if (menuInfo != null) {
            try {
                val radio = (menuInfo as RadioMoreContextMenu.RadioContextInfo).radio
                when (item.itemId) {
                    R.string.play -> {
                        playRadio(radio)
                    }
                    R.string.set_for_alarm -> {
                        App.instance
                                .configureTelemetry("set_alarm", radio.name)

                        // The choice is saved to prefs first, then the rows of the visible list
                        // are updated.
                        App.prefs.alarmRadio = radio
                        updateAlarmRadio(radio)
                    }
                    R.string.remove_for_alarm -> {
                        App.instance
                                .configureTelemetry("set_alarm", "<empty>")

                        App.prefs.alarmRadio = null
                        updateAlarmRadio(null)
                    }
                    R.string.add_to_favorites -> {
                        // The view model flag is changed by station name. If the station now
                        // playing has the same name, its own favorite field is set too, and
                        // updateRadioName redraws from that field.
                        binding.radioPlayerView.viewModel.setFavorite(radio.name, true)
                        App.instance
                                .configureTelemetry("fav_radio", radio.name)
                        App.radioPlayer.currentRadio?.let {
                            if (it.name == radio.name) {
                                it.favorite = true
                                binding.radioPlayerView.updateRadioName()
                            }
                        }
                    }
                    R.string.remove_from_favorites -> {
                        binding.radioPlayerView.viewModel.setFavorite(radio.name, false)
                        App.instance
                                .configureTelemetry("unfav_radio", radio.name)
                        App.radioPlayer.currentRadio?.let {
                            if (it.name == radio.name) {
                                it.favorite = false
                                binding.radioPlayerView.updateRadioName()
                            }
                        }
                    }
                    R.string.go_to_website -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // If no activity can handle this URI, startActivity throws and the catch
                        // below logs it.
                        intent.data = Uri.parse(radio.web_url)
                        startActivity(intent)
                        App.instance.configureTelemetry("go_to", radio.web_url)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return super.onContextItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts true and is turned off only by the unusable branches of the check below.
        var castEnabled = true
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // Draws the menu drawable into a bitmap at its intrinsic size, then scales it to a
            // square of action_bar_icon_size pixels. For example, a 48x48 drawable becomes px by
            // px.
            getDrawable(R.drawable.ic_menu_white_24dp)?.let { drawable ->
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }?.let { bitmap ->
                val px = resources.getDimensionPixelSize(R.dimen.action_bar_icon_size)
                setHomeAsUpIndicator(BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, px, px, true)))
            }
            setTitle(R.string.radios)
        }

        // Each drawer selection closes the drawers, and the listener returns true so the item is
        // shown as selected.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_radio -> showRadioList(false)
                R.id.navigation_favorites -> showRadioList(true)
                R.id.navigation_settings -> showSettings()
            }
            binding.drawerLayout.closeDrawers()
            true
        }

        // The Play services check runs only until playServicesChecked is set. Every branch below
        // sets it.
        if (!App.instance.playServicesChecked) {
            val api = GoogleApiAvailability.getInstance()
            val resultCode = api.isGooglePlayServicesAvailable(this)
            when (resultCode) {
                ConnectionResult.SUCCESS -> {
                    App.instance.playServicesChecked = true
                    App.instance.castReady = true
                }
                ConnectionResult.SERVICE_INVALID -> {
                    App.instance.playServicesChecked = true
                    App.instance.castReady = false
                    castEnabled = false
                }
                else -> {
                    if (api.isUserResolvableError(resultCode)) {
                        // Request code 101 is matched in onActivityResult. Cancelling the dialog
                        // marks the check done with castReady false.
                        val dialog = api.getErrorDialog(this, resultCode, 101) {
                            App.instance.playServicesChecked = true
                            App.instance.castReady = false
                        }
                        dialog?.show()
                        // show() does not wait for the user, so this reads castReady
                        // as currently stored.
                        castEnabled = App.instance.castReady
                    } else {
                        App.instance.playServicesChecked = true
                        App.instance.castReady = false
                        castEnabled = false
                    }
                }
            }
        } else {
            // Later activity creations in the same process reuse the stored result without asking
            // Play services again.
            castEnabled = App.instance.castReady
        }

        // CastContext is touched only when Play services were reported usable. Otherwise
        // sessionManager stays null, and every use of it is null-safe.
        if (castEnabled) {
            sessionManager = CastContext.getSharedInstance(this).sessionManager
        }
        // An alarm that rings while no MainActivity runs starts one with its intent: a repeating
        // alarm is set again here too (onResume then shows the radio the job saved).
        if (savedInstanceState == null && "action_alarm" == intent?.action) AlarmScheduler.restoreAlarm(this)
    }

    /**
     * The Cast button is set up with the application context and given the app's own route dialog
     * factory.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_bar_menu, menu)
        val context = applicationContext

        val mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item)

        // The action view is cast to MediaRouteButton so setDialogFactory can be called on it.
        val mediaRouteButton = mediaRouteMenuItem.actionView as MediaRouteButton
        mediaRouteButton.setDialogFactory(RadioMediaRouteDialogFactory())
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unbinds the player service only if the player's weakly held context still exists and the
     * service is bound. isBound is then cleared so the unbind is not repeated.
     */
    override fun onDestroy() {
        val radioPlayer = App.radioPlayer
        Log.d("d", "@radio: service unbind")
        val context = radioPlayer.contextRef.get()
        if (context != null && radioPlayer.isBound) {
            context.unbindService(radioPlayer.serviceConnection)
            radioPlayer.isBound = false
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home icon, given the scaled menu bitmap in onCreate, opens the drawer.
            android.R.id.home -> {
                binding.drawerLayout.openDrawer(Gravity.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Receives status strings on the main thread. Metadata strings carry the stream title after
     * their marker: "PLAYER_METADATA_CHANGED Song" gives desc "Song", and a blank remainder
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(status: String) {
        if (status.contains("PLAYER_METADATA_CHANGED")) {
            val desc = status.substringAfter("PLAYER_METADATA_CHANGED").trim()
            if (!TextUtils.isEmpty(desc)) {
                Log.i(TAG, "@radio: stream title: $desc")
                binding.radioPlayerView.setStatusText(desc, false)
            }
        } else {
            Log.v(TAG, "@radio: @cast: player status: $status")
            val radioList = findViewById<RecyclerView>(R.id.radioList)
            // Player view states: 1 = stopped, 2 = buffering, 3 = paused, 4 = playing
            when (status) {
                "PLAYER_STOPPED", "CAST_STOPPED" -> {
                    binding.radioPlayerView.onPlaybackStateChanged(1)
                }
                "PLAYER_ERROR", "CAST_ERROR" -> {
                    Toast.makeText(this, R.string.noStream, Toast.LENGTH_SHORT).show()
                    binding.radioPlayerView.onPlaybackStateChanged(1)
                }
                "PLAYER_PAUSED", "CAST_PAUSED" -> {
                    binding.radioPlayerView.onPlaybackStateChanged(3)
                }
                "PLAYER_PLAYING", "CAST_PLAYING" -> {
                    binding.radioPlayerView.onPlaybackStateChanged(4)
                }
                "PLAYER_BUFFERING" -> {
                    binding.radioPlayerView.onPlaybackStateChanged(2)
                    // Local buffering, and any status not listed, returns early and leaves the
                    // station list untouched.
                    return
                }
                "CAST_BUFFERING" -> {
                    binding.radioPlayerView.onPlaybackStateChanged(2)
                    val radioManager = binding.radioPlayerView.radioManager
                    // Cast buffering also stops local service playback, while the receiver goes on
                    // loading.
                    radioManager.service?.stopPlayback()
                }
                else -> return
            }
            // After the other state changes, every row of the list is rebound, if the list and its
            // adapter exist.
            if (radioList == null) return
            radioList.adapter ?: return
            radioList.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Handles an intent delivered to an activity that is already running.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.v(TAG, "onNewIntent ${intent?.action}")
        // An alarm intent reloads the radio once view model data is ready and schedules the alarm
        // again.
        // A station already playing (the alarm job may have started it) is left playing.
        if (intent != null && "action_alarm" == intent.action) {
            val view = binding.radioPlayerView
            val viewModel = view.viewModel
            // whenDataReady defers the refresh until the view model has its data.
            viewModel.whenDataReady { if (!App.radioPlayer.isPlaybackActive()) view.refreshRadio() }
            AlarmScheduler.restoreAlarm(view.context)
        }
    }

    override fun onPause() {
        // Mirrors the add in onResume with the same listener object and Session class.
        sessionManager?.removeSessionManagerListener(castSessionCallbacks, Session::class.java)
        super.onPause()
    }

    /**
     * The player is connected first, because setupCurrentRadio waits for its service to appear.
     */
    override fun onResume() {
        super.onResume()
        App.radioPlayer.connect()
        sessionManager?.addSessionManagerListener(castSessionCallbacks, Session::class.java)
        sessionManager?.let {
            val session = it.currentSession
            // Only a CastSession is attached. Other Session types are ignored.
            val currentCastSession = if (session != null && session is CastSession) session else null
            currentCastSession?.let { binding.radioPlayerView.attachCastSession(it) }
        }
        // was_playing decides playback unless there are no fragments yet. Then theme_changed false
        // shows the list and takes auto_play instead, and theme_changed true shows settings and
        // keeps was_playing.
        var play = App.prefs.prefs.getBoolean("was_playing", false)
        if(supportFragmentManager.fragments.size <= 0) {
            if (!App.prefs.prefs.getBoolean("theme_changed", false)) {
                showRadioList(false)
                play = App.prefs.prefs.getBoolean("auto_play", false)
            } else {
                showSettings()
            }
        }
        setupCurrentRadio(play)
        // The flag is cleared with a synchronous commit after it is read, so a later resume with
        // no fragments shows the list.
        App.prefs.prefs.edit().putBoolean("theme_changed", false).commit()
        Log.v(TAG, "onResume ${intent.action}")
        checkAlarm()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The block given to asyncAwait polls every 10 ms until App.radioPlayer.service is non-null.
     * It then rebuilds the last station from the last_radio_data string. If Radio(data) throws,
     * the stored last station is cleared and the result is null.
     */
    fun setupCurrentRadio(autoplay: Boolean) {
        AlarmScheduler.launchAsync {
            val radio = AlarmScheduler.asyncAwait {
                // Wait until the playback service is available
                while (true) {
                    if (App.radioPlayer.service != null) break
                    Thread.sleep(10)
                }
                val prefs = App.prefs
                var lastRadio: Radio? = null
                val data = prefs.prefs.getString("last_radio_data", null)
                if (data != null) {
                    try {
                        lastRadio = Radio(data)
                    } catch (e: Exception) {
                        prefs.setLastRadio(null)
                    }
                }
                lastRadio
            }
            // With autoplay, the station is played unless the player reports it as already
            // playing. Otherwise it is only set in the player view.
            if (autoplay) {
                if (!App.radioPlayer.isPlaying(radio)) {
                    binding.radioPlayerView.playRadio(radio)
                }
            } else {
                binding.radioPlayerView.setRadio(radio)
            }
        }
    }

    /**
     * If the alarm is on and its time is still ahead, for example 07:00 today when it is now
     * 06:30, the alarm is rescheduled. If it is on but the time has passed, nothing is done. If it
     * is off, the alarm is cancelled.
     */
    private fun checkAlarm() {
        Log.d("Utils", "@radio: @alarm: check")
        if (App.prefs.isAlarmOn) {
            if (App.prefs.alarmTime > Calendar.getInstance().timeInMillis) {
                AlarmScheduler.rescheduleAlarm(this)
            }
        } else {
            AlarmScheduler.cancelAlarm(this)
        }
    }

    /**
     * Keeps the player view in step with Cast. A started or resumed session is cast to CastSession
     * and attached, and an ended, failed or suspended session is detached. Each of these callbacks
     * also invalidates the options menu so it is rebuilt.
     */
    inner class CastSessionCallbacks : SessionManagerListener<Session> {

        override fun onSessionResuming(session: Session, sessionId: String) {}

        override fun onSessionStarted(session: Session, sessionId: String) {
            invalidateOptionsMenu()
            if (session != null) {
                val castSession = session as CastSession
                binding.radioPlayerView.attachCastSession(castSession)

                val remoteMediaClient = castSession.remoteMediaClient
                // The station is reloaded onto the receiver only when the receiver has a media
                // client and is not playing, so a stream already playing there is not restarted.
                if (remoteMediaClient != null && !remoteMediaClient.isPlaying) {
                    binding.radioPlayerView.refreshRadio()
                }
            }
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            invalidateOptionsMenu()
            val castSession = session as CastSession
            binding.radioPlayerView.attachCastSession(castSession)
        }

        override fun onSessionEnded(session: Session, error: Int) {
            invalidateOptionsMenu()
            binding.radioPlayerView.detachCastSession()
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            Log.e(TAG, "@radio: @cast: onSessionResumeFailed: $error")
            invalidateOptionsMenu()
            binding.radioPlayerView.detachCastSession()
        }

        override fun onSessionStarting(session: Session) {}

        override fun onSessionStartFailed(session: Session, error: Int) {
            Log.e(TAG, "@radio: @cast: onSessionStartFailed: $error")
            invalidateOptionsMenu()
            binding.radioPlayerView.detachCastSession()
        }

        override fun onSessionEnding(session: Session) {}

        override fun onSessionSuspended(session: Session, reason: Int) {
            Log.w(TAG, "@radio: @cast: onSessionSuspended: $reason")
            invalidateOptionsMenu()
            binding.radioPlayerView.detachCastSession()
        }
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * Tag for this class's Log.v, Log.i and Log.e output. onDestroy and checkAlarm log under
         * their own tags.
         */
        private const val TAG = "MainActivity"
        private const val RADIO_LIST_TAG = "radio_list"
        private const val SETTINGS_TAG = "settings"
    }
}
