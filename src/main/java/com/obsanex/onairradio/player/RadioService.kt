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

import b5.d0_2
import b5.d1_2
import b5.f0_2
import b5.n0_2
import b5.s0_2
import b5.w0_2
import b5.x_2
import b5.z_2

import b6.c_2

import c0.k_2

import app.dispatch.p_2

import c6.a0_2

import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import com.google.android.exoplayer2.source.hls.HlsMediaSource

import g6.h_2

import h5.g_2

import java.util.Collections
import java.util.Objects

import callbacks.d_2

import app.playback.MetadataListener
import app.playback.NotificationController
import app.playback.SkipToNextAction
import app.playback.SkipToPreviousAction

import t6.r_2
import t6.t_2

import u6.o_2
import u6.y_2

import util.Utils

class RadioService : Service(), s0_2.c_2, AudioManager.OnAudioFocusChangeListener {
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var transportControls: MediaControllerCompat.d_2
    private val binder = LocalBinder()
    private lateinit var notificationManager: NotificationController
    private var pausedByCall = false // keep track of whether a call interrupted us
    private var currentRadio: Radio? = null
    private lateinit var telephonyManager: TelephonyManager
    private var appName: String? = null

    private lateinit var wifiLock: WifiManager.WifiLock
    lateinit var audioManager: AudioManager
    /**
     * These status strings are the values posted on the event bus, and isPlaying compares against
     * them.
     */
    private var playbackStatus: String = "PLAYER_IDLE"
    private lateinit var exoPlayer: d1_2

    val isPlaying: Boolean
        get() = "PLAYER_PLAYING" == playbackStatus

    /**
     * Focus is requested as transient-exclusive with delayed gain allowed, so a request can come
     * back DELAYED. onStartCommand treats anything other than GRANTED as a refusal. Below O this
     * is null and the listener form of the API is used.
     */
    private val audioFocusRequest: AudioFocusRequest? = run {
        val build = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(build)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this)
                .build()
        } else {
            null
        }
    }

    /**
     * Null clears and saves the selection and stops playback. The same stream URL toggles between
     * play and pause. A different radio pauses the old stream, then starts the new one.
     */
    fun setCurrentRadio(radio: Radio?) {
        if (radio == null) {
            currentRadio = radio
            App.getPrefs().saveRadio(currentRadio)
            if (isPlaying) {
                stopPlayback()
            }
        } else if (radio.stream_url == currentRadio?.stream_url) {
            if (!isPlaying) playStream(radio.stream_url) else pausePlayback()
        } else {

            if (isPlaying) {
                pausePlayback()
            }
            // currentRadio is assigned after playStream, so the telemetry call at the end of
            // playStream still sees the radio that was current before.
            playStream(radio.stream_url)
            currentRadio = radio
            App.getPrefs().saveRadio(currentRadio)
        }
    }

    override fun onCreate() {
        super.onCreate()
        appName = resources.getString(R.string.appName)
        pausedByCall = false
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        notificationManager = NotificationController(this)
        // A full-mode Wi-Fi lock keeps the radio awake while streaming with the screen off. It is
        // held from playStream until pause or stop.
        wifiLock =
            (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).createWifiLock(
                WifiManager.WIFI_MODE_FULL,
                "mcScPAmpLock"
            )
        mediaSession = MediaSessionCompat(this, "RadioService", null, null)
        transportControls = mediaSession.b.b()
        mediaSession.d(true)
        val metadata = MediaMetadataCompat.b_2()
        metadata.c(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
        metadata.c(MediaMetadataCompat.METADATA_KEY_ALBUM, appName)
        mediaSession.a_5.j(metadata.a())
        mediaSession.e(mediaSessionCallback, null)
        telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Call-state listening is undone with LISTEN_NONE in onDestroy. Without that, the listener
        // would keep this service reachable.
        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_CALL_STATE
        )
        val mainHandler = Handler()
        // build the player and register this service as its listener
        val playerBuilder = d1_2.b_2(applicationContext)
        u6.a_2.e(!playerBuilder.s)
        playerBuilder.s = true
        exoPlayer = d1_2(playerBuilder)
        exoPlayer.d.o(this)
        exoPlayer.j.add(MetadataListener)
        // This is paired with unregisterReceiver in onDestroy. Registering again without
        // unregistering would leak the receiver.
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        playbackStatus = "PLAYER_IDLE"
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun onDestroy() {
        // Pausing first abandons audio focus and releases the Wi-Fi lock before the player is torn
        // down.
        pausePlayback()
        // release the player
        val player = exoPlayer
        player.z()
        if (u6.d0_2.a < 21) {
            val audioTrack = player.s
            if (audioTrack != null) {
                audioTrack.release()
                player.s = null
            }
        }
        player.m.a(false)
        val volumeManager = player.o
        val volumeReceiver = volumeManager.e
        if (volumeReceiver != null) {
            try {
                volumeManager.a.unregisterReceiver(volumeReceiver)
            } catch (e: RuntimeException) {
                o_2.c("StreamVolumeManager", "Error unregistering stream volume receiver", e)
            }
            volumeManager.e = null
        }
        val wakeLockManager = player.p
        wakeLockManager.d = false
        wakeLockManager.a()
        val wifiLockManager = player.q
        wifiLockManager.d = false
        wifiLockManager.a()
        val audioFocusManager = player.n
        audioFocusManager.c = null
        audioFocusManager.a()
        val impl = player.d
        Objects.requireNonNull(impl)
        val hash = Integer.toHexString(System.identityHashCode(impl))
        val deviceInfo = u6.d0_2.e
        val registeredModules = synchronized(b5.a0_2::class.java) { b5.a0_2.b }
        Log.i("ExoPlayerImpl", "Release $hash [ExoPlayerLib/2.15.0] [$deviceInfo] [$registeredModules]")
        val playerInternal = impl.g
        // wait for the playback thread to finish releasing, up to its timeout
        val released = synchronized(playerInternal) {
            if (!playerInternal.P && playerInternal.y.isAlive) {
                playerInternal.x.c(7)
                var remaining = playerInternal.L
                synchronized(playerInternal) {
                    val deadline = playerInternal.G.d() + remaining
                    var interrupted = false
                    while (!playerInternal.P && remaining > 0L) {
                        try {
                            playerInternal.G.c()
                            (playerInternal as Object).wait(remaining)
                        } catch (e: InterruptedException) {
                            interrupted = true
                        }
                        remaining = deadline - playerInternal.G.d()
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
                playerInternal.P
            } else {
                true
            }
        }
        // The listeners are sent an event and flushed only when release did not finish in time,
        // before the set is cleared below.
        if (!released) {
            val listeners = impl.h
            listeners.b(11, o1.e_2.t)
            listeners.a()
        }
        impl.h.c()
        impl.f.i(null)
        val analyticsCollector = impl.n
        if (analyticsCollector != null) {
            impl.p.i(analyticsCollector)
        }
        val idleInfo = impl.y.f(1)
        impl.y = idleInfo
        val resetInfo = idleInfo.a(idleInfo.b)
        impl.y = resetInfo
        resetInfo.q = resetInfo.s
        impl.y.r = 0L
        val collector = player.l
        val eventTime = collector.k0()
        collector.v.put(1036, eventTime)
        val releasedEvent = p_2(eventTime, 0)
        collector.v.put(1036, eventTime)
        val collectorListeners = collector.w
        collectorListeners.b(1036, releasedEvent)
        collectorListeners.a()
        val collectorHandler = collector.y
        u6.a_2.f(collectorHandler)
        collectorHandler.j(o1.j_2(collector))
        val surface = player.u
        if (surface != null) {
            surface.release()
            player.u = null
        }
        if (player.F) {
            Objects.requireNonNull<Any?>(null)
        }
        player.C = Collections.emptyList()
        // detach this service from the player's listeners
        val listenerSet = exoPlayer.d.h
        val iterator = listenerSet.d.iterator()
        while (iterator.hasNext()) {
            val holder = iterator.next()
            if (holder.a.equals(this)) {
                val iterationFinishedEvent = listenerSet.c
                holder.d = true
                if (holder.c) {
                    iterationFinishedEvent.e(holder.a, holder.b.b())
                }
                listenerSet.d.remove(holder)
            }
        }
        // The listener, foreground state, session and receiver are released before
        // super.onDestroy, while the service context is still valid.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        notificationManager.stopForegroundService()
        mediaSession.a_5.a()
        unregisterReceiver(noisyReceiver)
        super.onDestroy()
    }

    override fun b() {
    }

    fun playStream(str: String?) {
        requestAudioFocus()
        // WifiLock is reference-counted by default. Acquiring only when it is not held, and
        // releasing only when held, keeps one acquire matched to one release.
        if (!wifiLock.isHeld) {
            wifiLock.acquire()
        }
        val applicationContext = applicationContext
        val dataSourceFactory = r_2(applicationContext, "onairradio")
        val mediaSource: c6.a_2
        // The check is case-sensitive and looks only at the end of the string, so a URL like
        // "live.m3u8?k=v" takes the progressive branch. A null URL throws here.
        if (str!!.endsWith("m3u8")) {

            val factory: HlsMediaSource.Factory = HlsMediaSource.Factory(dataSourceFactory)
            val uri = Uri.parse(str)
            val itemBuilder = f0_2.c_2()
            itemBuilder.b = uri
            itemBuilder.c = "application/x-mpegURL"
            var mediaItem: f0_2 = itemBuilder.a()
            Objects.requireNonNull(mediaItem.b)
            var playlistParserFactory: h_2 = factory.c
            // Stream keys on the media item win over the factory defaults. When there are any, the
            // playlist parser is wrapped with them and the item is rebuilt to carry them.
            val streamKeys: List<c_2> = if (mediaItem.b.e.isEmpty()) {
                factory.i
            } else {
                mediaItem.b.e
            }
            if (streamKeys.isNotEmpty()) {
                playlistParserFactory = g6.c_2(playlistParserFactory, streamKeys)
            }
            val mediaItemFields = mediaItem.b
            val tag = mediaItemFields.h
            if (mediaItemFields.e.isEmpty() && streamKeys.isNotEmpty()) {
                val itemBuilder2 = mediaItem.a()
                itemBuilder2.b(streamKeys)
                mediaItem = itemBuilder2.a()
            }
            val hlsDataSourceFactory = factory.a
            val extractorFactory = factory.b
            val sequenceableLoaderFactory = factory.e
            val drmSessionManager = (factory.f as g5.c_2).b(mediaItem)
            val loadErrorPolicy = factory.g
            val playlistTrackerFactory = factory.d
            Objects.requireNonNull(playlistTrackerFactory as d_2)
            val playlistTracker = g6.b_2(factory.a, loadErrorPolicy, playlistParserFactory)
            mediaSource = HlsMediaSource(
                mediaItem, hlsDataSourceFactory, extractorFactory,
                sequenceableLoaderFactory, drmSessionManager, loadErrorPolicy,
                playlistTracker, factory.j, false,
                factory.h, false, null
            )
        } else {
            val extractorsFactory = g_2()
            val mediaExtractorFactory = o1.b_2(extractorsFactory)
            val drmProvider = g5.c_2()
            val loadErrorPolicy = t_2()
            val uri = Uri.parse(str)
            val itemBuilder = f0_2.c_2()
            itemBuilder.b = uri
            val mediaItem = itemBuilder.a()
            Objects.requireNonNull(mediaItem.b)
            val tag = mediaItem.b.h
            val drmSessionManager = drmProvider.b(mediaItem)
            mediaSource = a0_2(mediaItem, dataSourceFactory, mediaExtractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null)
        }
        exoPlayer.u(true)
        exoPlayer.z()
        // replace the player's media with the new source
        val mediaSources = Collections.singletonList(mediaSource)
        exoPlayer.z()
        val player = exoPlayer.d
        player.r()
        player.j()
        player.r++
        if (!player.k.isEmpty()) {
            player.w(0, player.k.size)
        }
        val holders = ArrayList<n0_2.c_2>()
        for (i in 0 until mediaSources.size) {
            val holder = n0_2.c_2(mediaSources[i] as c6.r_2, player.l)
            holders.add(holder)
            player.k.add(i + 0, x_2.a_2(holder.b, holder.a.n))
        }
        player.v = player.v.d(0, holders.size)
        val timeline = w0_2(player.k, player.v)
        if (!timeline.q() && -1 >= timeline.e) {
            throw d0_2(timeline, -1, -9223372036854775807L)
        }
        val windowIndex = timeline.a(false)
        val maskedInfo = player.v(
            player.y, timeline, player.s(
                timeline, windowIndex, -9223372036854775807L
            )
        )
        var playbackState = maskedInfo.e
        // With the state numbers listed in g(), a non-idle player moves to buffering when the
        // window index is inside the timeline, and to ended otherwise.
        if (windowIndex != -1 && playbackState != 1) {
            playbackState = if (!timeline.q() && windowIndex < timeline.e) 2 else 4
        }
        val newInfo = maskedInfo.f(playbackState)
        val startPositionUs = b5.i_2.b(-9223372036854775807L)
        (player.g.x.h(17, z_2.a_2(holders, player.v, windowIndex, startPositionUs, null)) as y_2.b_2).b()
        val timelineChanged = !player.y.b.a.equals(newInfo.b.a) && !player.y.a.q()
        val maskingPosition = player.q(newInfo)
        player.y(newInfo, 0, 1, false, timelineChanged, 4, maskingPosition, -1)
        // prepare the player
        exoPlayer.z()
        val playWhenReady = exoPlayer.r()
        val playerCommand = exoPlayer.n.e(playWhenReady, 2)
        exoPlayer.y(playWhenReady, playerCommand, d1_2.s(playWhenReady, playerCommand))
        val impl = exoPlayer.d
        val info = impl.y
        // Prepare runs only from state 1 (idle), so calling playStream while the player is already
        // prepared does not prepare it a second time.
        if (info.e == 1) {
            val clearedInfo = info.e(null)
            val preparingInfo = clearedInfo.f(if (clearedInfo.a.q()) 4 else 2)
            impl.r++
            (impl.g.x.k(0) as y_2.b_2).b()
            impl.y(preparingInfo, 1, 1, false, false, 5, -9223372036854775807L, -1)
        }
        val app = App.getInstance2()
        app.configureTelemetry("play_radio", currentRadio?.name)
    }

    /**
     * Unlike pausePlayback, this also drops the foreground notification and posts PLAYER_STOPPED
     * on the event bus.
     */
    fun stopPlayback() {
        exoPlayer!!.x(false)
        abandonAudioFocus()
        releaseWifiLock()
        notificationManager.stopForegroundService()
        org.greenrobot.eventbus.a_2.b().f("PLAYER_STOPPED")
    }

    fun pausePlayback() {
        exoPlayer!!.u(false)
        abandonAudioFocus()
        releaseWifiLock()
    }

    /**
     * Resuming rebuilds the whole media source from the stream URL. It does nothing when no radio
     * or URL is set.
     */
    fun resumePlayback() {
        currentRadio?.stream_url?.let { playStream(it) }
    }

    fun requestAudioFocus(): Int {
        // The request is null only below O (26), so the FAILED branch is never reached on 26 or
        // later.
        return if (Build.VERSION.SDK_INT >= 26) {
            if (audioFocusRequest != null) {
                audioManager.requestAudioFocus(audioFocusRequest)
            } else AudioManager.AUDIOFOCUS_REQUEST_FAILED
        } else audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            }
        } else {
            audioManager.abandonAudioFocus(this)
        }
    }

    fun releaseWifiLock() {
        if (wifiLock.isHeld) wifiLock.release()
    }

    /**
     * The notification is rebuilt on every state change except idle, and only while a radio is
     * selected. The status string is posted on the event bus for every state, idle included.
     */
    override fun g(playWhenReady: Boolean, playbackState: Int) {
        // player states: 1 idle, 2 buffering, 3 ready, 4 ended
        when (playbackState) {
            1 -> playbackStatus = "PLAYER_IDLE"
            2 -> playbackStatus = "PLAYER_BUFFERING"
            3 -> playbackStatus = if (playWhenReady) "PLAYER_PLAYING" else "PLAYER_PAUSED"
            4 -> playbackStatus = "PLAYER_STOPPED"
        }
        val radio = currentRadio
        if ("PLAYER_IDLE" != playbackStatus && radio != null) {
            val str = playbackStatus
            val name = if (radio.favorite) "\u2605 " + radio.name else radio.name
            val resources = notificationManager.resources
            val resource = resources.getDrawable(R.mipmap.ic_launcher, resources.newTheme())
            val bitmap = Bitmap.createBitmap(resource.intrinsicWidth, resource.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            resource.draw(canvas)
            val service = notificationManager.service
            val prevIntent = Intent(service, RadioService::class.java)
            prevIntent.action = "com.obsanex.onairradio.player.ACTION_PREV"
            // Each action uses its own request code (1 to 5), so the PendingIntents stay distinct.
            val prevPendingIntent: PendingIntent = PendingIntent.getService(service, 1, prevIntent, 0)
            val playbackIntent = Intent(service, RadioService::class.java)
            playbackIntent.action = "com.obsanex.onairradio.player.ACTION_PAUSE"
            var playbackPendingIntent: PendingIntent = PendingIntent.getService(service, 2, playbackIntent, 0)
            val playPauseIcon: Int
            if ("PLAYER_PAUSED" == str) {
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
            intent.action = "android.intent.action.MAIN"
            intent.addCategory("android.intent.category.LAUNCHER")
            val contentIntent: PendingIntent = PendingIntent.getActivity(service, 0, intent, 0)
            // The old notification with id 777 is cancelled before startForeground posts the new
            // one under the same id.
            notificationManager.notifier.b.cancel(null, 777)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = service.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel that already exists does not change its importance, so
                // repeating this on each update is harmless.
                val notificationChannel = NotificationChannel("BROTH3S_ID", "ON_AIR_RADIO", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
                manager.createNotificationChannel(notificationChannel)
            }
            val builder = k_2(service.applicationContext, "BROTH3S_ID")
            builder.f(16, true)
            builder.e(name)
            builder.d(notificationManager.appName)
            builder.g(bitmap)
            builder.g = contentIntent
            builder.n = 1
            builder.q.icon = android.R.drawable.stat_sys_headset
            builder.a(R.drawable.ic_skip_previous_black_24dp, "prev", prevPendingIntent)
            builder.a(playPauseIcon, "playOrPause", playbackPendingIntent)
            builder.a(R.drawable.ic_stop_black_24dp, "stop", stopPendingIntent)
            builder.a(R.drawable.ic_skip_next_black_24dp, "next", nextPendingIntent)
            builder.i = 1
            val currentTimeMillis: Long = System.currentTimeMillis()
            builder.q.`when` = currentTimeMillis

            val mediaStyle = g1.a_2()
            mediaStyle.c = service.mediaSession.b()
            // These indices follow the order the actions are added below, so the compact view
            // shows prev (0), play/pause (1) and next (3), and leaves out stop (2).
            mediaStyle.b = intArrayOf(0, 1, 3)
            if (builder.k != mediaStyle) {
                builder.k = mediaStyle
                mediaStyle.f(builder)
            }
            // Calling startForeground on each state change keeps the service in the foreground
            // while buffering, paused or ended, not only while playing.
            service.startForeground(777, builder.b())
            val metadata = MediaMetadataCompat.b_2()
            metadata.c(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
            metadata.c(MediaMetadataCompat.METADATA_KEY_ALBUM, appName)
            metadata.c(MediaMetadataCompat.METADATA_KEY_TITLE, radio.name)
            mediaSession.a_5.j(metadata.a())
        }
        org.greenrobot.eventbus.a_2.b().f(playbackStatus)
    }

    /**
     * The service stops itself on unbind only when idle, so a playing or paused stream outlives
     * the bound UI.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if ("PLAYER_IDLE" == playbackStatus) {
            stopSelf()
        }
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent) {
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, i: Int, i2: Int): Int {
        // Actions come from the notification's PendingIntents. START_NOT_STICKY means the system
        // does not recreate the service with a null intent after killing it.
        if (intent == null || TextUtils.isEmpty(intent.action)) return START_NOT_STICKY
        // Focus is requested before any action runs. A refusal or a delayed grant stops playback
        // instead of running the action.
        val status = requestAudioFocus()
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            when (intent.action) {
                "com.obsanex.onairradio.player.ACTION_PAUSE" -> transportControls.a()
                "com.obsanex.onairradio.player.ACTION_PLAY" -> transportControls.b()
                "com.obsanex.onairradio.player.ACTION_NEXT" -> transportControls.c()
                "com.obsanex.onairradio.player.ACTION_PREV" -> transportControls.d()
                "com.obsanex.onairradio.player.ACTION_STOP" -> transportControls.e()
            }
        } else {
            stopPlayback()
        }
        return START_NOT_STICKY
    }

    private val mediaSessionCallback: MediaSessionCompat.a_2 = object : MediaSessionCompat.a_2() {
        override fun c() {
            pausePlayback()
        }

        override fun d() {
            resumePlayback()
        }

        override fun h() {
            stopPlayback()
            notificationManager.stopForegroundService()
        }

        override fun g() {
            val radio = currentRadio
            if (radio != null) Utils.launch(SkipToPreviousAction(radio, this@RadioService, null))
        }

        override fun f() {
            val radio = currentRadio
            if (radio != null) Utils.launch(SkipToNextAction(radio, this@RadioService, null))
        }
    }

    /**
     * pausedByCall is set only when a call interrupts actual playback. A call that arrives while
     * paused therefore does not start playback once it ends.
     */
    val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (!pausedByCall) return
                    pausedByCall = false
                    resumePlayback()
                }
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    if (!isPlaying) return
                    pausedByCall = true
                    // stopPlayback is used here rather than pausePlayback, so the notification is
                    // removed for the length of the call.
                    stopPlayback()
                }
            }
        }
    }

    /**
     * Ducking drops the volume to 0.1, and it stays there until a later GAIN sets it to 0.8. GAIN
     * always restarts the stream from the saved radio.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                exoPlayer!!.w(0.8f)
                resumePlayback()
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (isPlaying) pausePlayback()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (isPlaying) exoPlayer!!.w(0.1f)
        }
    }

    /**
     * This fires when audio output is about to move to the speaker, for example when headphones
     * are unplugged. Playback is paused rather than stopped, so the notification stays.
     */
    private val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pausePlayback()
        }
    }

    inner class LocalBinder : Binder() {}

    companion object {
        val INITIAL_FLAG = 0
    }

}
