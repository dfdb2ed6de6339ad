package com.zalrofen.services.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A placeholder for content still loading: its children (grey blocks in the layout) pulse while
 * it is shown. It pulses on its own while attached; startAnimation/stopAnimation control it from
 * outside.
 */
class SkeletonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var pulse: ValueAnimator? = null

    fun startAnimation() {
        if (pulse?.isRunning == true) return
        pulse = ValueAnimator.ofFloat(1f, MIN_ALPHA).apply {
            duration = PULSE_MS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }

    fun stopAnimation() {
        pulse?.cancel()
        pulse = null
        alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MIN_ALPHA = 0.4f
        const val PULSE_MS = 800L
    }
}
