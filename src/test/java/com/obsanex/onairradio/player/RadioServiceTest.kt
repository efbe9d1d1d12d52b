/*
 * Drives the radio service end to end under Robolectric. Each test launches the app, swaps the
 * catalogue for stations served by a local StreamServer, and plays them through the list, the
 * player bar or notification actions. It then checks the service's status strings, the bar's icon
 * and animations, the notification and the saved preferences. StreamServer answers on loopback
 * with generated MP3 or HLS responses and records every requested path, so a test can see which
 * URLs the player fetched. RoutedMediaSession and RoutedTransportControls, installed through
 * @Config, let session metadata and controller commands reach the test. Playback changes that
 * finish later are awaited with AppHost.waitUntil.
 */
package com.obsanex.onairradio.player

import android.app.Notification
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.playback.RadioCastManager
import com.google.android.exoplayer2.Player
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedMediaSession::class, RoutedTransportControls::class])
class RadioServiceTest {
    /**
     * JUnit makes one test instance per test method, so each test gets its own server. closeServer
     * closes its socket afterwards, which also ends its accept loop.
     */
    private val server = StreamServer()

    @After
    fun closeServer() = server.close()

    /**
     * Read anew on every access, so after a restart it is whichever service RadioCastManager holds
     * then.
     */
    private val service: RadioService get() = RadioCastManager.service

    private fun station(name: String, path: String, favorite: Boolean = false) =
        Radio(name, "US", server.url(path), "", "", "", "audio/mpeg", favorite)

    /** Starts the app and puts these stations in place of the catalogue. */
    private fun launchWith(vararg radios: Radio): MainActivity {
        val activity = AppHost.launch().get()
        // The catalogue's first load has to show before replaceStations is called.
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        AppHost.replaceStations(*radios)
        // Names are compared as sets because the list orders the stations itself.
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).toSet() == radios.map { it.name }.toSet() }
        return activity
    }

    /** The player bar: its button's icon and the animation it shows. */
    private fun bar(activity: MainActivity): String {
        // createdFromResId tells which drawable resource the button was given, so the icon is
        // compared by resource id.
        val icon = shadowOf(activity.findViewById<ImageView>(R.id.playPauseRadio).drawable).createdFromResId
        val shown = { id: Int -> activity.findViewById<View>(id).visibility == View.VISIBLE }
        // Examples: a station that is loading gives "pause buffering", one that is playing gives
        // "pause music", and a paused or idle bar gives "play".
        return (if (icon == R.drawable.ic_pause_black_24dp) "pause" else "play") +
            (if (shown(R.id.musicAnim)) " music" else "") + (if (shown(R.id.bufferingAnim)) " buffering" else "")
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The flag the app keeps in its shared preferences: true after a tap to play, false after a
     * pause.
     */
    private fun wasPlaying() = App.prefs.prefs.getBoolean("was_playing", false)

    /**
     * The notification last given to startForeground, as Robolectric's service shadow records it.
     */
    private fun notification() = shadowOf(service).lastForegroundNotification

    /** Taps an action of the notification: Android starts the service with the action's intent. */
    private fun tap(title: String) =
        service.onStartCommand(shadowOf(notification().actions.first { it.title == title }.actionIntent).savedIntent, 0, 1)

    @Test
    fun aStationPlaysPausesSwitchesAndStopsAndTheBarFollows() {
        val alpha = station("Alpha", "/alpha.mp3")
        val beta = station("Beta", "/beta.m3u8")
        val activity = launchWith(alpha, beta)
        val list = activity.findViewById<RecyclerView>(R.id.radioList)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name).text == "Alpha" }.performClick()
        // Right after the click, the bar already shows pause with the buffering animation, before
        // any audio has arrived. It switches to the music animation only once the service is
        // playing.
        assertEquals("pause buffering", bar(activity))
        AppHost.waitUntil { service.isPlaying }
        assertEquals("pause music", bar(activity))
        assertEquals("Live: Alpha", text(activity, R.id.radioTitle))
        assertTrue(wasPlaying())

        // the bar's button toggles the current station
        activity.findViewById<View>(R.id.playPauseRadio).performClick()
        // Checked without waiting, so the toggle must change the status synchronously.
        assertEquals("PLAYER_PAUSED", service.playbackStatus)
        assertEquals("play", bar(activity))
        assertFalse(wasPlaying())
        activity.findViewById<View>(R.id.playPauseRadio).performClick()
        AppHost.waitUntil { service.isPlaying }

        // another station switches; its .m3u8 plays as HLS
        activity.playRadio(beta)
        AppHost.waitUntil { service.isPlaying }
        assertEquals("Beta", service.currentRadio?.name)
        // The playlist for /beta.m3u8 names beta0.mp3 to beta2.mp3 relative to itself, so a
        // request for /beta0.mp3 shows the player resolved and fetched a segment.
        assertTrue("/beta0.mp3" in server.requested)
        // so does a playlist whose URL has a query
        activity.playRadio(station("Gamma", "/gamma.m3u8?k=v"))
        // The server drops the query, so the segment is still gamma0.mp3, and its request path
        // carries no query.
        AppHost.waitUntil { service.isPlaying && "/gamma0.mp3" in server.requested }

        // Playing null stops everything: the status goes idle, the bar returns to play, and the
        // saved last station is removed.
        App.radioPlayer.playRadio(null)
        assertEquals("PLAYER_IDLE", service.playbackStatus)
        assertEquals("play", bar(activity))
        assertNull(App.prefs.prefs.getString("last_radio_data", null))
    }

    @Test
    fun aStreamThatCannotBeReachedShowsNoStream() {
        // Binding port 0 takes a free loopback port, and use closes it at once, so nothing from
        // this test listens there when the player connects.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val gone = Radio("Gone", "US", "http://127.0.0.1:$port/gone.mp3", "", "", "", "audio/mpeg", false)
        val activity = launchWith(gone)
        activity.playRadio(gone)
        // The failure shows as a toast with the noStream text.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.noStream) }
        assertEquals("play", bar(activity))
    }

    @Test
    fun theStreamTitleShowsInTheBar() {
        // Set before playing, so the MP3 response carries ICY metadata with this title when the
        // player asks for it.
        server.icyTitle = "Night Drive"
        val alpha = station("Alpha", "/alpha.mp3")
        val activity = launchWith(alpha)
        activity.playRadio(alpha)
        AppHost.waitUntil { text(activity, R.id.liveBroadcast) == "Night Drive" }
    }

    @Test
    fun theNotificationShowsTheStationAndItsActionsDrivePlayback() {
        val alpha = station("Alpha", "/alpha.mp3", favorite = true)
        val activity = launchWith(alpha)
        activity.playRadio(alpha)
        AppHost.waitUntil { service.isPlaying }
        // A favourite station's notification title gets the ★ prefix.
        assertEquals("★ Alpha", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("On Air Radio", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notification().getLargeIcon())
        // These titles are what tap looks up, in this order.
        assertEquals(listOf("prev", "playOrPause", "stop", "next"), notification().actions.map { it.title })
        // Read from the shadow, which keeps what the session last set as metadata.
        assertEquals("Alpha", RoutedMediaSession.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE))

        tap("playOrPause")
        AppHost.waitUntil { service.playbackStatus == "PLAYER_PAUSED" }
        tap("playOrPause")
        AppHost.waitUntil { service.isPlaying }
        tap("stop")
        AppHost.waitUntil { service.playbackStatus == "PLAYER_IDLE" }
        // Stop also takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals("play", bar(activity))
    }

    @Test
    fun nextAndPreviousWalkTheFavouritesOrAllStationsAndWrapAround() {
        val alpha = station("Alpha", "/alpha.mp3")
        val beta = station("Beta", "/beta.mp3")
        val gamma = station("Gamma", "/gamma.mp3")
        val activity = launchWith(alpha, beta, gamma)
        activity.playRadio(gamma)
        AppHost.waitUntil { service.isPlaying }
        // Taps an action, waits until the current station's name differs from before, then returns
        // the new name. A skip that kept the same station would leave the wait unmet.
        val skip = { action: String ->
            val from = service.currentRadio?.name
            tap(action)
            AppHost.waitUntil { service.currentRadio?.name != from }
            service.currentRadio?.name
        }
        // With no favourites, all three stations form the ring: next from Gamma wraps to Alpha,
        // and prev from Alpha wraps back to Gamma.
        assertEquals("Alpha", skip("next"))
        assertEquals("Gamma", skip("prev"))

        // Once Alpha and Gamma are favourites, only they are walked, so Beta is skipped. From
        // Gamma, next gives Alpha, then Gamma again.
        AppHost.replaceStations(alpha.copy(favorite = true), beta, gamma.copy(favorite = true))
        assertEquals("Alpha", skip("next"))
        assertEquals("Gamma", skip("next"))
        AppHost.waitUntil { service.isPlaying }
    }

    @Test
    fun audioFocusLossPausesDuckingLowersTheVolumeAndGainResumes() {
        val alpha = station("Alpha", "/alpha.mp3")
        launchWith(alpha).playRadio(alpha)
        AppHost.waitUntil { service.isPlaying }
        // the player is the service's own; its volume is what ducking changes
        val player = RadioService::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(service) as Player
        // The listener from the service's last focus request, as Robolectric's audio manager
        // shadow records it. Calling it delivers focus changes as the system would.
        val focus = shadowOf(service.audioManager).lastAudioFocusRequest.listener

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Ducking sets 0.1 and gain restores 0.8. Both are compared with zero tolerance, so they
        // must be exact.
        assertEquals(0.1f, player.volume, 0f)
        // focus back after the duck: the volume returns and the stream plays on, not loaded again
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(0.8f, player.volume, 0f)
        assertEquals("PLAYER_PLAYING", service.playbackStatus)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // A full loss after a duck pauses. The later gain both resumes and restores 0.8 rather
        // than the ducked 0.1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals("PLAYER_PAUSED", service.playbackStatus)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        AppHost.waitUntil { service.isPlaying }
        assertEquals(0.8f, player.volume, 0f)
    }

    @Test
    fun noisyOutputPausesAndACallStopsWhatItEndsResumes() {
        val alpha = station("Alpha", "/alpha.mp3")
        val activity = launchWith(alpha)
        activity.playRadio(alpha)
        AppHost.waitUntil { service.isPlaying }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // The broadcast is queued on the main looper; idling it delivers the broadcast before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PLAYER_PAUSED", service.playbackStatus)

        activity.playRadio(alpha)
        AppHost.waitUntil { service.isPlaying }
        val phone = shadowOf(service.getSystemService(TelephonyManager::class.java))
        // The telephony shadow reports the new call state to the app at once. Ringing must stop
        // playback, leaving the status idle rather than paused.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        assertEquals("PLAYER_IDLE", service.playbackStatus)
        assertEquals("play", bar(activity))
        // The end of the call resumes the station that the call stopped.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        AppHost.waitUntil { service.isPlaying }
    }

    @Test
    fun aCallWhilePausedResumesNothingAndARefusedFocusStopsInsteadOfTheAction() {
        val alpha = station("Alpha", "/alpha.mp3")
        launchWith(alpha).playRadio(alpha)
        AppHost.waitUntil { service.isPlaying }
        tap("playOrPause")
        AppHost.waitUntil { service.playbackStatus == "PLAYER_PAUSED" }
        val phone = shadowOf(service.getSystemService(TelephonyManager::class.java))
        // The call rings and ends while playback is paused. Since nothing was playing when it
        // rang, nothing resumes.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertEquals("PLAYER_PAUSED", service.playbackStatus)

        // The next focus request is refused, so the play tap cannot start playback, and the
        // service ends idle rather than staying paused.
        shadowOf(service.audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        tap("playOrPause")
        assertEquals("PLAYER_IDLE", service.playbackStatus)
    }

    @Test
    fun theLastStationIsSetAgainAtStartAndAutoPlayPlaysIt() {
        var app = AppHost.launch()
        // Waits until RadioCastManager holds a service before playing through it.
        AppHost.waitUntil { RadioCastManager.service != null }
        app.get().playRadio(station("Alpha", "/alpha.mp3"))
        AppHost.waitUntil { service.isPlaying }
        // the user leaves: the activity goes, Android ends the service, and the app starts again
        val restart = { app.pause().stop().destroy(); service.onDestroy(); app = AppHost.launch() }

        restart()
        // The last station is set again from saved data and shown in the bar, but nothing plays
        // while auto_play is off.
        AppHost.waitUntil { service.currentRadio != null }
        assertEquals("Live: Alpha", text(app.get(), R.id.radioTitle))
        assertFalse(service.isPlaying)

        // commit writes the preference synchronously, so the next start reads it.
        App.prefs.prefs.edit().putBoolean("auto_play", true).commit()
        restart()
        AppHost.waitUntil { service.isPlaying }
        assertEquals("Alpha", service.currentRadio?.name)
    }
}

/** MPEG-1 Layer III frames of silence, 32 kHz mono at 32 kbit/s (144 bytes, 36 ms each): what a radio streams. */
private fun mp3(seconds: Int) = ByteArray(seconds * 4000 / 144 * 144).also {
    // The size rounds down to whole frames: mp3(60) is 240000 / 144 = 1666 frames, or 239904
    // bytes. Every frame gets the same four header bytes at its start and stays zero after them.
    for (i in it.indices step 144) byteArrayOf(-1, 0xFB.toByte(), 0x18, 0xC0.toByte()).copyInto(it, i)
}

/**
 * Serves stations on loopback: any .mp3 path is an MP3 stream, which carries ICY metadata with
 * icyTitle when set and the player asks for it; any .m3u8 path is an HLS playlist of MP3 segments.
 * Written on a plain socket, as icecast does: an HTTP server library would recase "icy-metaint".
 */
class StreamServer : AutoCloseable {
    /**
     * Read per request. Even when set, only a request that asks for ICY metadata gets it.
     */
    var icyTitle: String? = null
    /**
     * Request paths in arrival order with queries removed. Client threads append while the test
     * thread reads, hence the thread-safe list.
     */
    val requested = CopyOnWriteArrayList<String>()
    /**
     * Port 0 picks a free port; the backlog is 50 and only loopback is bound.
     */
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        thread(isDaemon = true) {
            while (true) {
                // Closing the socket makes accept throw; runCatching turns that into null and the
                // loop ends.
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                // Each connection gets its own daemon thread, so one long response does not hold
                // up the next request. Failures are dropped, and use closes the client socket
                // either way.
                thread(isDaemon = true) { runCatching { client.use { answer(it) } } }
            }
        }
    }

    private fun answer(client: Socket) {
        // ISO-8859-1 maps each byte to one char, so header bytes read unchanged.
        val reader = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        // Reads the request line and headers up to the blank line that ends them; nothing after it
        // is read.
        val request = generateSequence { reader.readLine() }.takeWhile { it.isNotEmpty() }.toList()
        // The second word of the request line is the target, with the query cut off: "GET
        // /gamma.m3u8?k=v HTTP/1.1" gives /gamma.m3u8.
        val path = request.first().split(" ")[1].substringBefore('?')
        requested += path
        // The header must match "Icy-MetaData: 1" as a whole line, ignoring case; any other
        // spacing or value gets plain audio.
        val title = icyTitle.takeIf { request.any { it.equals("Icy-MetaData: 1", ignoreCase = true) } }
        val body = when {
            // For /beta.m3u8 the playlist lists beta0.mp3, beta1.mp3 and beta2.mp3, 10 s each, as
            // relative names, then marks the list complete. Those names end in .mp3, so they are
            // answered by the branches below.
            path.endsWith(".m3u8") -> (listOf("#EXTM3U", "#EXT-X-TARGETDURATION:10") +
                (0..2).flatMap { listOf("#EXTINF:10.0,", path.substringAfterLast('/').replace(".m3u8", "$it.mp3")) } +
                "#EXT-X-ENDLIST").joinToString("\n").toByteArray()
            // Sixty seconds of frames, with the title blocks interleaved.
            title != null -> icy(mp3(60), title)
            else -> mp3(60)
        }
        // Content-Length counts the whole body, metadata blocks included. icy-metaint is sent only
        // with metadata and tells the client how many audio bytes fall between blocks.
        val head = "HTTP/1.1 200 OK\r\nContent-Length: ${body.size}\r\nConnection: close\r\n" +
            (if (title != null) "icy-metaint: $ICY_INTERVAL\r\n" else "") + "\r\n"
        client.getOutputStream().run { write(head.toByteArray()); write(body); flush() }
    }

    fun url(path: String) = "http://127.0.0.1:${socket.localPort}$path"

    override fun close() = socket.close()

    /** After every ICY_INTERVAL bytes of audio, a metadata block: its length in 16s, then StreamTitle. */
    private fun icy(audio: ByteArray, title: String): ByteArray {
        // The text is zero-padded to a multiple of 16: "StreamTitle='Night Drive';" is 26 bytes
        // and becomes 32, so its length byte is 2.
        val meta = "StreamTitle='$title';".toByteArray().let { it.copyOf((it.size + 15) / 16 * 16) }
        val out = ByteArrayOutputStream()
        // Sixty seconds is 239904 bytes: 166 full chunks of 1440 and a last chunk of 864. A
        // metadata block follows every chunk, the last one included.
        for (start in audio.indices step ICY_INTERVAL) {
            out.write(audio, start, minOf(ICY_INTERVAL, audio.size - start))
            // write(Int) writes a single byte, so a block may be at most 255 × 16 bytes.
            out.write(meta.size / 16)
            out.write(meta)
        }
        return out.toByteArray()
    }

    private companion object {
        /**
         * 1440 is ten 144-byte frames, so the blocks fall between frames.
         */
        const val ICY_INTERVAL = 1440
    }
}

/**
 * On Android the media session service hands a controller's transport controls to the session's
 * callback and keeps the metadata the session sets; under Robolectric both go nowhere. These two
 * shadows do it for the session that last set its metadata (the app has one: RadioService's).
 */
@Implements(MediaSession::class)
class RoutedMediaSession : ShadowMediaSession() {
    /**
     * Robolectric injects the MediaSession this shadow belongs to.
     */
    @field:RealObject
    private lateinit var real: MediaSession

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        // Recording the session here is what lets send reach it, so commands work only after the
        // app has set metadata at least once.
        session = real
        RoutedMediaSession.metadata = metadata
    }

    companion object {
        /**
         * Held in the companion, so tests and RoutedTransportControls read them without a shadow
         * instance.
         */
        var session: MediaSession? = null
        var metadata: MediaMetadata? = null

        /** Calls the session's callback binder as the system does for a controller's command. */
        fun send(command: String) {
            // mCbStub is the session's private callback binder. The command is looked up by name
            // with a (package, pid, uid) signature and called with this app's own identity.
            val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
            stub.javaClass.getMethod(command, String::class.java, Int::class.java, Int::class.java)
                .invoke(stub, RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid())
        }
    }
}

@Implements(MediaController.TransportControls::class)
class RoutedTransportControls {
    /**
     * Each transport control goes to the binder method of the matching name, so the session
     * callback runs as it would for a real controller.
     */
    @Implementation protected fun play() = RoutedMediaSession.send("onPlay")
    @Implementation protected fun pause() = RoutedMediaSession.send("onPause")
    @Implementation protected fun stop() = RoutedMediaSession.send("onStop")
    @Implementation protected fun skipToNext() = RoutedMediaSession.send("onNext")
    @Implementation protected fun skipToPrevious() = RoutedMediaSession.send("onPrevious")
}
