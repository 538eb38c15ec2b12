/*
 * Spins one view about its pivot with an ObjectAnimator built from settings set by chained
 * setters. start cancels any previous spin and begins again from 0 degrees. destroy cancels the
 * spin and drops both the animator and the view.
 */
package com.ralnedex.lingoskill.widget.animations

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Spins a view a full turn per duration: RotateAnimation().with(view).setDuration(2000)
 * .setRepeatCount(-1).start(); destroy() stops it.
 */
class RotateAnimation {
    private var view: View? = null
    /**
     * Time in milliseconds for one full 360-degree turn.
     */
    private var duration = 1000L
    /**
     * -1 is ValueAnimator.INFINITE, which spins until destroy or another start cancels it.
     */
    private var repeatCount = 0
    private var repeatMode = ValueAnimator.RESTART
    private var animator: ObjectAnimator? = null

    fun with(view: View?): RotateAnimation = apply { this.view = view }

    fun setDuration(duration: Long): RotateAnimation = apply { this.duration = duration }

    fun setRepeatCount(repeatCount: Int): RotateAnimation = apply { this.repeatCount = repeatCount }

    fun setRepeatMode(repeatMode: Int): RotateAnimation = apply { this.repeatMode = repeatMode }

    fun start(): RotateAnimation = apply {
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).also {
            it.duration = duration
            it.repeatCount = repeatCount
            it.repeatMode = repeatMode
            // Constant speed means that, with RESTART, the jump from 360 back to 0 shows no
            // slowdown at the seam.
            it.interpolator = LinearInterpolator()
            it.start()
        }
    }

    fun destroy() {
        animator?.cancel()
        animator = null
        view = null
    }
}
