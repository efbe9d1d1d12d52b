/*
 * Plays internet radio streams from a bound Android service that keeps audio focus, a Wi-Fi lock,
 * a media session and a foreground notification in step with an ExoPlayer instance. Callers pick a
 * station through setCurrentRadio, which pauses, restarts or switches streams, and playStream
 * builds an HLS or progressive source for the URL. The player reports back through
 * onPlayerStateChanged, which turns each state into a status string, rebuilds the notification and
 * posts the status on EventBus. Notification buttons return as start intents to onStartCommand,
 * which routes them through the session's transport controls into mediaSessionCallback, while
 * calls, focus changes and unplugged headphones use the same pause, stop and resume methods.
 * onCreate must run before any of these, since it sets every lateinit field.
 */
package com.obsanex.onairradio.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import com.google.android.exoplayer2.source.MediaSource

import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.source.ProgressiveMediaSource

import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import com.google.android.exoplayer2.source.hls.HlsMediaSource

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory

import app.playback.MetadataListener
import app.playback.NotificationController
import app.playback.skipToNextAction
import app.playback.skipToPreviousAction

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import app.alarm.AlarmScheduler

/**
 * The service is also the player listener and the focus listener, so one instance gets both
 * ExoPlayer state callbacks and system focus changes.
 */
class RadioService : Service(), Player.Listener, AudioManager.OnAudioFocusChangeListener {
    lateinit var mediaSession: MediaSessionCompat
    private lateinit var transportControls: MediaControllerCompat.TransportControls
    private val binder = LocalBinder()
    private lateinit var notificationController: NotificationController
    /**
     * Only the phone listener sets this, so a call that arrives while nothing is playing does not
     * start playback when the call ends.
     */
    private var pausedByCall = false // keep track of whether a call interrupted us
    /**
     * Null means no station is chosen. setCurrentRadio compares against its stream_url, and
     * resumePlayback and the skip actions read it.
     */
    @JvmField var currentRadio: Radio? = null
    private lateinit var telephonyManager: TelephonyManager
    private var appName: String? = null

    private lateinit var wifiLock: WifiManager.WifiLock
    lateinit var audioManager: AudioManager
    /**
     * Written only by onPlayerStateChanged, so just after playStream it still holds the old value
     * until the player reports a new state. These same strings are posted on EventBus.
     */
    var playbackStatus: String = "PLAYER_IDLE"
    private lateinit var exoPlayer: SimpleExoPlayer

    val isPlaying: Boolean
        get() = "PLAYER_PLAYING" == playbackStatus

    /**
     * Focus is requested as a lasting gain with delayed gain allowed, so a request can come
     * back DELAYED. onStartCommand treats anything other than GRANTED as a refusal. Below O this
     * is null and the listener form of the API is used.
     */
    private val audioFocusRequest: AudioFocusRequest? = run {
        // Media usage with music content; only the O and later branch uses these attributes.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this)
                .build()
        } else {
            null
        }
    }

    /**
     * Three cases: null clears the saved station and stops playback; the same stream URL toggles
     * between pause and a fresh playStream; a different station pauses the old stream, then plays
     * and saves the new one.
     */
    fun setCurrentRadio(radio: Radio?) {
        if (radio == null) {
            currentRadio = radio
            App.prefs.setLastRadio(currentRadio)
            if (isPlaying) {
                stopPlayback()
            }
        } else if (radio.stream_url == currentRadio?.stream_url) {
            // Stations match by stream_url alone, so a different Radio object with the same URL
            // toggles here and currentRadio keeps the old object.
            if (!isPlaying) playStream(radio.stream_url) else pausePlayback()
        } else {

            if (isPlaying) {
                pausePlayback()
            }
            // currentRadio is assigned before playStream, so the telemetry call at the end of
            // playStream records the radio now played.
            currentRadio = radio
            playStream(radio.stream_url)
            // Saving happens after playStream returns, so a null URL that throws in playStream
            // leaves the saved station unchanged.
            App.prefs.setLastRadio(currentRadio)
        }
    }

    override fun onCreate() {
        super.onCreate()
        appName = resources.getString(R.string.appName)
        pausedByCall = false
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        notificationController = NotificationController(this)
        wifiLock =
            (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).createWifiLock(
                WifiManager.WIFI_MODE_FULL,
                "mcScPAmpLock"
            )
        // The session is made active with placeholder metadata, "..." as artist and the app name
        // as album, until onPlayerStateChanged adds a title.
        mediaSession = MediaSessionCompat(this, "RadioService", null, null)
        transportControls = mediaSession.controller.transportControls
        mediaSession.isActive = true
        val metadata = MediaMetadataCompat.Builder()
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, appName)
        mediaSession.setMetadata(metadata.build())
        mediaSession.setCallback(mediaSessionCallback, null)
        telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Call-state events drive pausedByCall. onDestroy removes this listener with LISTEN_NONE.
        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_CALL_STATE
        )
        val mainHandler = Handler()
        // build the player and register this service as its listener
        val playerBuilder = SimpleExoPlayer.Builder(applicationContext)
        exoPlayer = playerBuilder.build()
        exoPlayer.addListener(this)
        // A second listener is attached next to this service, and both get the same player events.
        exoPlayer.addListener(MetadataListener.INSTANCE)
        // The system sends this broadcast when audio output is about to move from headphones to
        // the speaker. onDestroy unregisters it.
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        playbackStatus = "PLAYER_IDLE"
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun onDestroy() {
        // Pausing first gives up audio focus and the Wi-Fi lock before the player and session are
        // released.
        pausePlayback()
        // release the player
        exoPlayer.release()
        // detach this service from the player's listeners
        exoPlayer.removeListener(this)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        notificationController.stopForegroundService()
        mediaSession.release()
        unregisterReceiver(noisyReceiver)
        super.onDestroy()
    }

    /**
     * Each call rebuilds the media source from the URL, so it both starts a new station and
     * resumes an old one. The focus result is not checked here.
     */
    fun playStream(streamUrl: String?) {
        requestAudioFocus()
        // Wi-Fi locks count acquires by default, and releaseWifiLock releases once, so this guard
        // keeps the count at one.
        if (!wifiLock.isHeld) {
            wifiLock.acquire()
        }
        val applicationContext = applicationContext
        // The second argument is the user agent sent with stream requests.
        val dataSourceFactory = DefaultDataSourceFactory(applicationContext, "onairradio")
        val mediaSource: MediaSource
        // The check ignores case and looks only at the end of the URL's path, so a URL like
        // "live.M3U8?k=v" takes the HLS branch too. A null URL throws here.
        if (Uri.parse(streamUrl!!).path.orEmpty().endsWith("m3u8", ignoreCase = true)) {

            val factory = HlsMediaSource.Factory(dataSourceFactory)
            val uri = Uri.parse(streamUrl)
            mediaSource = factory.createMediaSource(MediaItem.fromUri(uri))
        } else {
            val extractorsFactory = DefaultExtractorsFactory()
            val uri = Uri.parse(streamUrl)
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri))
        }
        // Setting playWhenReady before prepare makes the player start once buffered, so its READY
        // state maps to PLAYER_PLAYING.
        exoPlayer.setPlayWhenReady(true)
        // replace the player's media with the new source
        exoPlayer.setMediaSource(mediaSource)
        // prepare the player
        // Prepare runs only from state 1 (idle), so calling playStream while the player is already
        // prepared does not prepare it a second time.
        exoPlayer.prepare()
        val app = App.instance
        // Records the name of currentRadio, which is null when no station is set.
        app.configureTelemetry("play_radio", currentRadio?.name)
    }

    /**
     * Unlike pausePlayback, this drops the player to idle and leaves the foreground. The idle
     * report that follows makes onPlayerStateChanged skip the notification.
     */
    fun stopPlayback() {
        exoPlayer.stop()
        abandonAudioFocus()
        releaseWifiLock()
        notificationController.stopForegroundService()
        org.greenrobot.eventbus.EventBus.getDefault().post("PLAYER_STOPPED")
    }

    /**
     * The source stays loaded and only playWhenReady changes, so the player reports READY with
     * playWhenReady false, which maps to PLAYER_PAUSED and redraws the notification with a play
     * button.
     */
    fun pausePlayback() {
        exoPlayer.setPlayWhenReady(false)
        abandonAudioFocus()
        releaseWifiLock()
    }

    fun resumePlayback() {
        // Does nothing when no station or URL is set, and otherwise restarts the stream instead of
        // resuming the player's position.
        currentRadio?.stream_url?.let { playStream(it) }
    }

    /**
     * Returns an AudioManager request code. On O and later the request object is always built, so
     * the FAILED branch is not reached. Older versions use the listener form with STREAM_MUSIC.
     */
    fun requestAudioFocus(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.requestAudioFocus(audioFocusRequest)
            } else AudioManager.AUDIOFOCUS_REQUEST_FAILED
        } else audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Mirrors requestAudioFocus: the request object on O and later, the listener below O.
     */
    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            }
        } else {
            audioManager.abandonAudioFocus(this)
        }
    }

    fun releaseWifiLock() {
        // Releasing a reference-counted lock that is not held throws, hence the check.
        if (wifiLock.isHeld) wifiLock.release()
    }

    /**
     * Every non-idle state with a station set rebuilds and reposts the whole notification. For
     * example, pausing gives READY with playWhenReady false, which becomes PLAYER_PAUSED, a play
     * icon, and an ACTION_PLAY intent under request code 3.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // player states: 1 idle, 2 buffering, 3 ready, 4 ended
        when (playbackState) {
            Player.STATE_IDLE -> playbackStatus = "PLAYER_IDLE"
            Player.STATE_BUFFERING -> playbackStatus = "PLAYER_BUFFERING"
            Player.STATE_READY -> playbackStatus = if (playWhenReady) "PLAYER_PLAYING" else "PLAYER_PAUSED"
            Player.STATE_ENDED -> playbackStatus = "PLAYER_STOPPED"
        }
        val radio = currentRadio
        // Idle states, and states with no station, skip the notification but are still posted at
        // the end.
        if ("PLAYER_IDLE" != playbackStatus && radio != null) {
            val status = playbackStatus
            // Favourite stations get a star prefix in the notification title only; the session
            // title below uses the plain name.
            val name = if (radio.favorite) "\u2605 " + radio.name else radio.name
            val resources = notificationController.resources
            val resource = resources.getDrawable(R.mipmap.ic_launcher, resources.newTheme())
            // The launcher drawable is drawn at its intrinsic size onto a bitmap to serve as the
            // large icon.
            val bitmap = Bitmap.createBitmap(resource.intrinsicWidth, resource.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            resource.draw(canvas)
            val service = notificationController.service
            val prevIntent = Intent(service, RadioService::class.java)
            prevIntent.action = "com.obsanex.onairradio.player.ACTION_PREV"
            // Each button uses its own request code (1 to 5) with a distinct action, so the
            // pending intents stay separate.
            val prevPendingIntent: PendingIntent = PendingIntent.getService(service, 1, prevIntent, 0)
            val playbackIntent = Intent(service, RadioService::class.java)
            playbackIntent.action = "com.obsanex.onairradio.player.ACTION_PAUSE"
            // Replaced below when paused, so the same button sends ACTION_PLAY instead of
            // ACTION_PAUSE.
            var playbackPendingIntent: PendingIntent = PendingIntent.getService(service, 2, playbackIntent, 0)
            val playPauseIcon: Int
            if ("PLAYER_PAUSED" == status) {
                playPauseIcon = R.drawable.ic_play_arrow_black_24dp
                playbackIntent.action = "com.obsanex.onairradio.player.ACTION_PLAY"
                playbackPendingIntent = PendingIntent.getService(service, 3, playbackIntent, 0)
            } else {
                playPauseIcon = R.drawable.ic_pause_black_24dp
            }
            val stopIntent = Intent(service, RadioService::class.java)
            stopIntent.action = "com.obsanex.onairradio.player.ACTION_STOP"
            val stopPendingIntent: PendingIntent = PendingIntent.getService(service, 4, stopIntent, 0)
            val nextIntent = Intent(service, RadioService::class.java)
            nextIntent.action = "com.obsanex.onairradio.player.ACTION_NEXT"
            val nextPendingIntent: PendingIntent = PendingIntent.getService(service, 5, nextIntent, 0)
            val intent = Intent(service, MainActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val contentIntent: PendingIntent = PendingIntent.getActivity(service, 0, intent, 0)
            // Same id as the startForeground call below, so the old notification is removed before
            // it is posted again.
            notificationController.notifier.cancel(777)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = service.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Runs on every state change. Creating a channel whose id already exists does not
                // make a second one.
                val notificationChannel = NotificationChannel("BROTH3S_ID", "ON_AIR_RADIO", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
                manager.createNotificationChannel(notificationChannel)
            }
            // The channel id must match the one created above for the notification to show on O
            // and later.
            val builder = NotificationCompat.Builder(service.applicationContext, "BROTH3S_ID")
            builder.setAutoCancel(true)
            builder.setContentTitle(name)
            builder.setContentText(notificationController.appName)
            builder.setLargeIcon(bitmap)
            builder.setContentIntent(contentIntent)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setSmallIcon(android.R.drawable.stat_sys_headset)
            builder.addAction(R.drawable.ic_skip_previous_black_24dp, "prev", prevPendingIntent)
            builder.addAction(playPauseIcon, "playOrPause", playbackPendingIntent)
            builder.addAction(R.drawable.ic_stop_black_24dp, "stop", stopPendingIntent)
            builder.addAction(R.drawable.ic_skip_next_black_24dp, "next", nextPendingIntent)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            val currentTimeMillis: Long = System.currentTimeMillis()
            builder.setWhen(currentTimeMillis)

            val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            mediaStyle.setMediaSession(service.mediaSession.sessionToken)
            // These indices follow the order the actions are added above, so the compact view
            // shows prev (0), play/pause (1) and next (3), and leaves out stop (2).
            mediaStyle.setShowActionsInCompactView(0, 1, 3)
            builder.setStyle(mediaStyle)
            // Each call promotes the service to the foreground again and replaces the notification
            // under the same id.
            service.startForeground(777, builder.build())
            val metadata = MediaMetadataCompat.Builder()
            metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
            metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, appName)
            metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.name)
            mediaSession.setMetadata(metadata.build())
        }
        // Posted for every state, idle included, after the notification work.
        org.greenrobot.eventbus.EventBus.getDefault().post(playbackStatus)
    }

    /** A stream that cannot be loaded or played posts PLAYER_ERROR, for which MainActivity shows noStream. */
    override fun onPlayerError(error: PlaybackException) {
        org.greenrobot.eventbus.EventBus.getDefault().post("PLAYER_ERROR")
    }

    /**
     * Unbinding stops the service only while the player is idle, so a paused or playing stream
     * outlives its clients. super returns false, so onRebind below is not called.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if ("PLAYER_IDLE" == playbackStatus) {
            stopSelf()
        }
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent) {
    }

    /**
     * Clients cast this to LocalBinder and call getService to reach the instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or one with no action is ignored, and START_NOT_STICKY tells the system
        // not to recreate the service after it is killed.
        if (intent == null || TextUtils.isEmpty(intent.action)) return START_NOT_STICKY
        val status = requestAudioFocus()
        // Focus is requested before every button, stop and pause included. Any result other than
        // GRANTED, a delayed grant too, stops playback instead of running the action.
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            when (intent.action) {
                "com.obsanex.onairradio.player.ACTION_PAUSE" -> transportControls.pause()
                "com.obsanex.onairradio.player.ACTION_PLAY" -> transportControls.play()
                "com.obsanex.onairradio.player.ACTION_NEXT" -> transportControls.skipToNext()
                "com.obsanex.onairradio.player.ACTION_PREV" -> transportControls.skipToPrevious()
                "com.obsanex.onairradio.player.ACTION_STOP" -> transportControls.stop()
            }
        } else {
            stopPlayback()
        }
        return START_NOT_STICKY
    }

    /**
     * Target of the transport controls used in onStartCommand.
     */
    private val mediaSessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onPause() {
            pausePlayback()
        }

        override fun onPlay() {
            resumePlayback()
        }

        override fun onStop() {
            // stopPlayback already leaves the foreground, so this second call repeats that step.
            stopPlayback()
            notificationController.stopForegroundService()
        }

        override fun onSkipToPrevious() {
            val radio = currentRadio
            // The station is copied before the async launch, so the action gets the station
            // current at the tap even if currentRadio changes later.
            if (radio != null) AlarmScheduler.launchAsync { skipToPreviousAction(radio, this@RadioService) }
        }

        override fun onSkipToNext() {
            val radio = currentRadio
            if (radio != null) AlarmScheduler.launchAsync { skipToNextAction(radio, this@RadioService) }
        }
    }

    val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (!pausedByCall) return
                    pausedByCall = false
                    resumePlayback()
                }
                // Uses stop rather than pause, leaving the player idle, so the later resume
                // rebuilds the stream from its URL.
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    if (!isPlaying) return
                    pausedByCall = true
                    stopPlayback()
                }
            }
        }
    }

    /**
     * Ducking drops the volume to 0.1, and it stays there until a later GAIN sets it to 0.8. GAIN
     * restarts the stream from the saved radio only when it is not playing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                exoPlayer.setVolume(0.8f)
                if (!isPlaying) resumePlayback()
            }
            // Permanent and transient losses are handled alike. pausedByCall is not set, so
            // resuming depends on a later GAIN.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (isPlaying) pausePlayback()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (isPlaying) exoPlayer.setVolume(0.1f)
        }
    }

    private val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Pauses whether or not anything is playing.
            pausePlayback()
        }
    }

    /**
     * Hands the service instance to clients bound in the same process.
     */
    inner class LocalBinder : Binder() { fun getService(): RadioService = this@RadioService }

    companion object {
        val INITIAL_FLAG = 0
    }

}
