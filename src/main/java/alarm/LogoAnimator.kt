/*
 * Builds one rotation animator per logo view, idle until started, that turns the view a full
 * circle again and again at a constant speed.
 */
package alarm

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Turns a row's logo round and round while that row's radio plays. RadioListAdapter starts,
 * pauses and ends [animator].
 */
class LogoAnimator(logo: View) {
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(logo, View.ROTATION, 0f, 360f).apply {
        // 4000 ms per 360 degrees is 90 degrees a second, and the linear timing keeps that speed
        // even as each turn starts over.
        duration = 4000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
}
