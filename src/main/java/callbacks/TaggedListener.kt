/*
 * Packs many unrelated callbacks into one class: each interface method casts target to the type it
 * handles and forwards the call to it, so an instance works only for the callbacks matching the
 * constructor that built it. The callbacks cover ExoPlayer listener dispatch, FLAC seeking, codec
 * scoring, display refresh updates, decoder buffer recycling, a Firebase deferred provider and a
 * preference change that restarts the activity. Only releaseOutputBuffer reads kind, to pick
 * between its two decoder types.
 */
package callbacks

import android.app.Activity
import android.util.Log
import android.view.Display
import alarm.SettingsFragment
import androidx.preference.Preference
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.obsanex.onairradio.App
import com.obsanex.onairradio.ui.MainActivity
import exoplayer.BinarySearchSeeker
import exoplayer.CeaDecoder
import exoplayer.SimpleSubtitleDecoder
import exoplayer.VideoFrameReleaseHelper
import firebase.FirebaseAuthCredentialsProvider
import firebase.InternalAuthProvider

// Shared callback adapter: [kind] tells which constructor made it, [target] is the object it works on.
class TaggedListener
/**
 * The primary constructor is private, so kind is always one of the values fixed by the typed
 * constructors below.
 */
private constructor(
    val kind: Int,
    val target: Any
) :
    Preference.OnPreferenceChangeListener,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    Consumer<Any>,
    BinarySearchSeeker.SeekTimestampConverter,
    exoplayer.MediaCodecUtil.ScoreProvider<Any>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    Deferred.DeferredHandler<Any> {
    // Kind values run 1 to 15 with 5, 13 and 14 unused; a method called on an instance whose
    // target has another type fails its cast with ClassCastException.
    constructor(target: MainActivity) : this(1, target)
    constructor(target: SettingsFragment) : this(2, target)
    constructor(target: MediaMetadata) : this(3, target)
    constructor(target: Player) : this(4, target)
    constructor(target: FlacStreamMetadata) : this(6, target)
    constructor(target: Format) : this(7, target)
    constructor(target: h5.n_2) : this(8, target)
    constructor(target: SimpleSubtitleDecoder) : this(9, target)
    constructor(target: CeaDecoder) : this(10, target)
    constructor(target: VideoFrameReleaseHelper) : this(11, target)
    constructor(target: FirebaseAuthCredentialsProvider) : this(12, target)
    constructor(target: va.u_2.c_2) : this(15, target)

    override fun invoke(listener: Any) {
        // Used as a ListenerSet event: each registered Player.Listener gets the stored metadata.
        val item = target as MediaMetadata
        (listener as Player.Listener).onMediaMetadataChanged(item)
    }

    override fun accept(listener: Any) {
        val exception = target as Exception
        (listener as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(exception)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The seeker's target values are FLAC sample numbers, so each timestamp is mapped to its
        // sample index.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun getScore(candidate: Any): Int {
        val format = target as Format
        val info = candidate as MediaCodecInfo
        var score = -1
        try {
            // 1 when info.isFormatSupported accepts the format, 0 when it doesn't, and -1 when the
            // check throws DecoderQueryException.
            score = if (info.isFormatSupported(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
        }
        // Exceptions other than DecoderQueryException are not caught and leave the method.
        return score
    }

    override fun invoke(listener: Any, flags: FlagSet) {
        // Run after a ListenerSet iteration, the collected event flags are wrapped in
        // Player.Events with this player as source.
        val source = target as Player
        (listener as Player.Listener).onEvents(source, Player.Events(flags))
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        val offset: Long
        if (display != null) {
            // At 60 Hz this gives 1E09 / 60 = 16,666,666 ns per frame and an offset of 80% of
            // that, 13,333,332 ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            offset = helper.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            offset = C.TIME_UNSET
            // With no display both values become C.TIME_UNSET, so no vsync timing is stored.
            helper.vsyncDurationNs = C.TIME_UNSET
        }
        helper.vsyncOffsetNs = offset
    }

    override fun handle(provider: Provider<Any>) {
        val session = target as FirebaseAuthCredentialsProvider
        // Holding the session lock makes the provider swap, onIdTokenChanged() and the listener
        // registration one step for other users of session.
        synchronized(session) {
            session.internalAuthProvider = provider.get() as InternalAuthProvider
            session.onIdTokenChanged()
            session.internalAuthProvider.addIdTokenListener(session.idTokenListener)
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val fragment = target as SettingsFragment
        val isMainActivity = fragment.activity is MainActivity
        // The cast throws unless the fragment is attached to a MainActivity.
        val activity: Activity = fragment.activity as MainActivity
        val theme = newValue?.toString()
        App.instance.configureTelemetry("theme_changed", theme)
        // The flag is stored with commit, which writes synchronously, before recreate rebuilds the
        // activity.
        App.prefs.prefs.edit().putBoolean("theme_changed", true).commit()
        activity.recreate()
        // Returning true lets the preference save newValue.
        return true
    }

    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        // Only kind 9 targets SimpleSubtitleDecoder; every other kind is the CeaDecoder pool.
        when (kind) {
            9 -> {
                val decoder = target as SimpleSubtitleDecoder
                val outputBuffer = buffer as SubtitleOutputBuffer
                synchronized(decoder.lock) {
                    outputBuffer.clear()
                    // availableOutputBufferCount is the next free slot, advanced after the store.
                    decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = outputBuffer
                    // Called while the lock is still held, after the freed buffer is in place.
                    decoder.maybeNotifyDecodeLoop()
                }
            }
            else -> {
                val pool = target as CeaDecoder
                val entry = buffer as CeaDecoder.CeaOutputBuffer
                // Clearing flags and subtitle before the buffer rejoins the pool keeps a reused
                // buffer from carrying its last cue.
                entry.flags = 0
                entry.subtitle = null
                pool.availableOutputBuffers.add(entry)
            }
        }
    }
}
