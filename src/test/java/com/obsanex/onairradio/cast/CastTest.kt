/*
 * Tests Cast support with fakes for the SDK's session and remote media client. FakeReceiver
 * records load requests and commands and reports player states to its registered callbacks, and
 * FakeSession exposes it once it is set as connected. Statuses collects the strings posted on the
 * EventBus. Tests call MainActivity's castSessionCallbacks directly, as the SDK would, and check
 * how the player bar, the local service, audio focus and toasts follow the receiver. Other tests
 * check the Play services outcome at start and the options the manifest's provider builds.
 */
package com.obsanex.onairradio.cast

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzas
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.CastOptionsProvider
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Stands in for the receiver's media channel; states are MediaStatus.PLAYER_STATE_*. */
class FakeReceiver : RemoteMediaClient(zzas(null)) {
    /**
     * Starts idle. report changes it, and the is* overrides below derive from it.
     */
    var state = MediaStatus.PLAYER_STATE_IDLE
    var idle = MediaStatus.IDLE_REASON_NONE
    // Null while the SDK's constructor registers its own queue callback.
    private var registered: MutableList<Callback>? = mutableListOf()
    val callbacks: List<Callback> get() = registered!!
    /** Load requests and the names of the other commands, in order. */
    val requests = mutableListOf<Any>()
    private var media: MediaInfo? = null

    /** The receiver reports a new status, as the SDK does to every registered callback. */
    fun report(state: Int, idle: Int = MediaStatus.IDLE_REASON_NONE) {
        this.state = state
        this.idle = idle
        callbacks.toList().forEach { it.onStatusUpdated() }
    }

    override fun isPlaying() = state == MediaStatus.PLAYER_STATE_PLAYING
    override fun isPaused() = state == MediaStatus.PLAYER_STATE_PAUSED
    override fun isBuffering() = state == MediaStatus.PLAYER_STATE_BUFFERING
    override fun isPlayingAd() = false
    override fun isLoadingNextItem() = false
    override fun getPlayerState() = state
    override fun getIdleReason() = idle
    override fun getMediaInfo() = media
    override fun registerCallback(callback: Callback) { registered?.add(callback) }
    override fun unregisterCallback(callback: Callback) { registered?.remove(callback) }
    /**
     * Keeps the loaded MediaInfo, so getMediaInfo reflects the last load.
     */
    override fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> {
        media = request.mediaInfo
        return command(request)
    }
    override fun pause() = command("pause")
    override fun play() = command("play")
    override fun stop() = command("stop")
    /**
     * Every command returns an already-completed successful result, so callers get their answer at
     * once.
     */
    private fun command(c: Any): PendingResult<MediaChannelResult> {
        requests += c
        return PendingResults.immediatePendingResult(object : MediaChannelResult {
            override fun getStatus() = Status.RESULT_SUCCESS
            override fun getMediaError() = null
            override fun getCustomData() = null
        })
    }
}

/** A Cast session whose media channel is there once the receiver app has connected. */
class FakeSession : CastSession(RuntimeEnvironment.getApplication(), "cast", "s1",
    CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication()), null, null) {
    var connected: FakeReceiver? = null
    /**
     * Null until connected is set, as before the receiver app joins the session.
     */
    override fun getRemoteMediaClient() = connected
}

/** Records the statuses posted on the event bus. */
class Statuses {
    val seen = mutableListOf<String>()
    /**
     * Subscribes to String events, so every status string posted on the default bus is recorded.
     */
    @Subscribe fun on(status: String) { seen += status }
}

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val alpha = Radio("Alpha", "US", "http://127.0.0.1:9/alpha", "http://127.0.0.1:9/alpha.png", "#FF8800", "http://127.0.0.1:9/web", "audio/mpeg", false)
    private val statuses = Statuses()

    @After
    fun stopRecording() {
        if (EventBus.getDefault().isRegistered(statuses)) EventBus.getDefault().unregister(statuses)
    }

    private fun launchWithAlphaPlaying(): MainActivity {
        val activity = AppHost.launch().get()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        AppHost.replaceStations(alpha)
        // Waiting for exactly Alpha ensures the replacement has loaded before playRadio is called.
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Alpha") }
        activity.playRadio(alpha)
        EventBus.getDefault().register(statuses)
        return activity
    }

    @Test
    fun startRecordsUnusablePlayServicesWithoutCastContextAndTheManifestProviderBuildsTheOptions() {
        // Play services here answer SERVICE_INVALID (9): no dialog, nothing to resolve.
        val activity = AppHost.launch().get()
        // The check counts as done even though Cast cannot be used, and no sessionManager is
        // created.
        assertTrue(App.instance.playServicesChecked)
        assertFalse(App.instance.castReady)
        assertNull(activity.sessionManager)

        // CastContext reads the provider's class name from the manifest.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // Loads the class named in the manifest metadata and builds it with its no-argument
        // constructor, the way the framework does.
        val provider = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(app)
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, options.receiverApplicationId)
        val media = options.castMediaOptions!!
        assertEquals(MediaIntentReceiver::class.java.name, media.mediaIntentReceiverClassName)
        assertTrue(media.mediaSessionEnabled)
        val notification = media.notificationOptions!!
        // The notification offers the play/pause toggle and stop casting. Compat indices 0 and 1
        // put both in the compact view.
        assertEquals(listOf(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING), notification.actions)
        assertArrayEquals(intArrayOf(0, 1), notification.compatActionIndices)
        assertEquals(MainActivity::class.java.name, notification.targetActivityClassName)
    }

    @Test
    fun resolvablePlayServicesErrorShowsTheDialogAndRecordsTheRequest101Result() {
        // The Play Store is there, Play services are not: SERVICE_MISSING, which the user can resolve.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val activity = AppHost.launch().get()
        // With a resolvable error the check waits for the dialog's outcome, so playServicesChecked
        // is still false.
        assertFalse(App.instance.playServicesChecked)
        assertNull(activity.sessionManager)

        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the looper so the activity start posted by the button click is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val install = shadowOf(activity).nextStartedActivityForResult
        assertEquals(101, install.requestCode)
        // Feeding RESULT_OK back for request 101 is what marks the check as done.
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_OK, null)
        // Resolved, but CastContext cannot be had on this machine: Cast stays off.
        assertTrue(App.instance.playServicesChecked)
        assertFalse(App.instance.castReady)
        assertNull(activity.sessionManager)
    }

    @Test
    fun actionBarShowsTheCastButtonWithTheAppsDialogFactory() {
        val activity = AppHost.launch().get()
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.media_route_menu_item)
        // The toolbar's cast menu item hosts a MediaRouteButton that builds its dialogs with the
        // app's factory.
        assertTrue((item.actionView as MediaRouteButton).dialogFactory is RadioMediaRouteDialogFactory)
    }

    @Test
    fun resumedSessionTakesOverThePlayerBarAndEndingItResumesLocalPlayback() {
        val activity = launchWithAlphaPlaying()
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        // The local player's focus request. The test compares against it at the end to show that
        // focus is requested again when local playback resumes.
        val localFocus = audio.lastAudioFocusRequest
        assertNotNull(localFocus)
        val session = FakeSession()
        val receiver = FakeReceiver()

        // The SDK resumes a saved session: resuming before the receiver app is connected, resumed after.
        activity.castSessionCallbacks.onSessionResuming(session, "s1")
        session.connected = receiver
        activity.castSessionCallbacks.onSessionResumed(session, false)
        // Once resumed, the player holds the session and has stopped local playback. Exactly its
        // castListener is registered on the receiver.
        assertSame(session, App.radioPlayer.castSession)
        assertTrue("PLAYER_STOPPED" in statuses.seen)
        assertEquals(listOf(App.radioPlayer.castListener), receiver.callbacks)

        // Ending the session sends stop to the receiver, unregisters the listener and clears
        // castSession. A fresh focus request shows local playback starting again.
        activity.castSessionCallbacks.onSessionEnded(session, 0)
        assertNull(App.radioPlayer.castSession)
        assertEquals(listOf<Any>("stop"), receiver.requests)
        assertTrue(receiver.callbacks.isEmpty())
        assertNotSame(localFocus, audio.lastAudioFocusRequest)
    }

    @Test
    fun castingLoadsTheStationOnTheReceiverAndThePlayerBarFollowsIt() {
        val activity = launchWithAlphaPlaying()
        val session = FakeSession()
        val receiver = FakeReceiver()

        // The user picks a receiver: the session starts and the playing station goes there.
        activity.castSessionCallbacks.onSessionStarting(session)
        session.connected = receiver
        // Starting the session loads the locally playing station onto the receiver as a single
        // request.
        activity.castSessionCallbacks.onSessionStarted(session, "s1")
        assertEquals(listOf(App.radioPlayer.castListener), receiver.callbacks)
        val load = receiver.requests.single() as MediaLoadRequestData
        val info = load.mediaInfo!!
        assertEquals(alpha.stream_url, info.contentId)
        // The load is marked as a live stream with the station's MIME type. Its metadata carries
        // the station name and its logo as the only image.
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.streamType)
        assertEquals("audio/mpeg", info.contentType)
        assertEquals("Alpha", info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(alpha.logo_url, info.metadata!!.images.single().url.toString())
        assertEquals(true, load.autoplay)

        // Buffering on the receiver stops local playback; the receiver goes on.
        statuses.seen.clear()
        // Buffering on the receiver is posted as CAST_BUFFERING first and then stops local
        // playback. No further command goes to the receiver.
        receiver.report(MediaStatus.PLAYER_STATE_BUFFERING)
        assertEquals("CAST_BUFFERING", statuses.seen.first())
        assertTrue("PLAYER_STOPPED" in statuses.seen)
        assertEquals(1, receiver.requests.size)
        val bar = activity.binding.radioPlayerView.binding
        receiver.report(MediaStatus.PLAYER_STATE_PLAYING)
        // musicAnim follows the receiver's state: visible while playing and invisible once paused.
        assertEquals(View.VISIBLE, bar.musicAnim.visibility)

        // The bar's button on the station that is already there pauses it, then resumes it.
        statuses.seen.clear()
        // The station on the receiver is the one shown, so the button sends pause and play instead
        // of loading it again.
        bar.playPauseRadio.performClick()
        assertEquals("pause", receiver.requests.last())
        receiver.report(MediaStatus.PLAYER_STATE_PAUSED)
        assertEquals(View.INVISIBLE, bar.musicAnim.visibility)
        bar.playPauseRadio.performClick()
        assertEquals("play", receiver.requests.last())
        // The station is only recorded on the local service, which stays silent.
        val end = System.currentTimeMillis() + 1000
        AppHost.waitUntil { System.currentTimeMillis() > end }
        assertFalse("PLAYER_BUFFERING" in statuses.seen || "PLAYER_PLAYING" in statuses.seen)
        // The local player still records Alpha as current, though it is silent.
        assertEquals("Alpha", App.radioPlayer.currentRadio?.name)
    }

    @Test
    fun receiverErrorShowsNoStreamAndStopsTheBar() {
        val activity = launchWithAlphaPlaying()
        val session = FakeSession().apply { connected = FakeReceiver() }
        activity.castSessionCallbacks.onSessionStarted(session, "s1")
        session.connected!!.report(MediaStatus.PLAYER_STATE_PLAYING)
        // Going idle with IDLE_REASON_ERROR after playing shows the noStream toast and hides the
        // bar's animation.
        session.connected!!.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR)
        assertEquals(activity.getString(R.string.noStream), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, activity.binding.radioPlayerView.binding.musicAnim.visibility)
    }
}
