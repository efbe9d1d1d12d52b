package callbacks

import android.app.Activity
import android.util.Log
import android.view.Display
import alarm.SettingsFragment
import androidx.preference.Preference
import b5.c0_2
import b5.g0_2
import b5.s0_2
import c6.x_2
import com.obsanex.onairradio.App
import com.obsanex.onairradio.ui.MainActivity
import com.google.android.material.navigation.NavigationView

// Shared callback adapter: [kind] tells which constructor made it, [target] is the object it works on.
class TaggedListener
/**
 * Each method casts target to the type one kind expects. Calling a method that doesn't match the
 * constructor used throws ClassCastException.
 */
private constructor(
    val kind: Int,
    val target: Any
) :
    NavigationView.a_2,
    Preference.d_2,
    u6.n_2.a_2<Any>,
    u6.n_2.b_2<Any>,
    u6.g_2<Any>,
    h5.a_2.d_2,
    s5.p_2.g_2<Any>,
    x_2.a_2,
    e5.h_2.a_2<e5.h_2>,
    v6.j_2.a_2.a_3,
    ya.a_2.a_3<Any>,
    va.s_2.a_2 {
    constructor(target: MainActivity) : this(1, target)
    constructor(target: SettingsFragment) : this(2, target)
    constructor(target: g0_2) : this(3, target)
    constructor(target: s0_2) : this(4, target)
    constructor(target: h5.r_2) : this(6, target)
    constructor(target: c0_2) : this(7, target)
    constructor(target: h5.n_2) : this(8, target)
    constructor(target: h6.b_2) : this(9, target)
    constructor(target: i6.d_2) : this(10, target)
    constructor(target: v6.j_2) : this(11, target)
    constructor(target: pa.c_2) : this(12, target)
    constructor(target: va.u_2.c_2) : this(15, target)

    override fun a(listener: Any) {
        val item = target as g0_2
        (listener as s0_2.c_2).b0(item)
    }

    override fun b(listener: Any) {
        val exception = target as Exception
        (listener as g5.h_2.a_2).e(exception)
    }

    override fun c(l: Long): Long {
        return (target as h5.r_2).g(l)
    }

    override fun d(candidate: Any): Int {
        val format = target as c0_2
        val info = candidate as s5.k_2
        var score = -1
        try {
            // 1 when info.e accepts the format, 0 when it doesn't, and -1 when the check throws
            // s5.p_2.c_2.
            score = if (info.e(format)) 1 else 0
        } catch (e: s5.p_2.c_2) {
        }
        return score
    }

    override fun e(listener: Any, flags: u6.j_2) {
        val source = target as s0_2
        (listener as s0_2.c_2).u(source, s0_2.d_2(flags))
    }

    override fun f(display: Display?) {
        val helper = target as v6.j_2
        val offset: Long
        if (display != null) {
            // Frame duration in nanoseconds: 60 Hz gives 16,666,666.
            helper.j = (1E09 / display.refreshRate).toLong()
            // 80% of the frame duration, so 16,666,666 gives 13,333,332.
            offset = helper.j * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a refresh rate, both fields get the same sentinel value.
            offset = -9223372036854775807L
            helper.j = -9223372036854775807L
        }
        helper.k = offset
    }

    override fun g(provider: ya.b_2<Any>) {
        val session = target as pa.c_2
        // Holding the session lock makes the provider swap, e() and the b call one step for other
        // users of session.
        synchronized(session) {
            session.b = provider.get() as ha.b_2
            session.e()
            session.b.b(session.a)
        }
    }

    override fun h(preference: Preference, newValue: Any?): Boolean {
        val fragment = target as SettingsFragment
        val isMainActivity = fragment.activity is MainActivity
        // Throws if the fragment is not attached to a MainActivity.
        val activity: Activity = fragment.activity as MainActivity
        val theme = newValue?.toString()
        App.getTracker().track("theme_changed", theme)
        // commit writes synchronously, so the flag is stored before the activity is recreated.
        App.getSettings().preferences.edit().putBoolean("theme_changed", true).commit()
        activity.recreate()
        // true lets the preference store newValue.
        return true
    }

    override fun i(buffer: e5.h_2) {
        // Only kind 9 targets h6.b_2. Every other kind is treated as the i6.d_2 pool.
        when (kind) {
            9 -> {
                val decoder = target as h6.b_2
                val outputBuffer = buffer as h6.i_2
                synchronized(decoder.b) {
                    outputBuffer.u()
                    // decoder.h is the next free slot and is advanced after the store.
                    decoder.f[decoder.h++] = outputBuffer
                    decoder.h()
                }
            }
            else -> {
                val pool = target as i6.d_2
                val entry = buffer as i6.d_2.c_2
                // Cleared before going back to the pool, so a reused entry carries no old state.
                entry.r = 0
                entry.t = null
                pool.b.add(entry)
            }
        }
    }
}
