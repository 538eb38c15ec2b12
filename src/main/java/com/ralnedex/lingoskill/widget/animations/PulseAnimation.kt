/*
 * Builds a scale animation for one view from settings set by chained setters. Nothing runs until
 * start, which reads every setting at that moment, so setters called later only affect the next
 * start. Each start cancels the previous animator and builds a fresh one.
 */
package com.ralnedex.lingoskill.widget.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/**
 * Scales a view from its normal size to scaleX / scaleY and, with REVERSE, back again:
 * PulseAnimation().with(view).setScaleX(0.8f).setScaleY(0.8f).setRepeatCount(3).start().
 */
class PulseAnimation {
    private var view: View? = null
    private var scaleX = 1f
    private var scaleY = 1f
    private var duration = 300L
    private var repeatCount = 0
    /**
     * With the default RESTART each repeat jumps back to scale 1. REVERSE makes runs alternate:
     * three repeats with scale 0.8 play 1→0.8, 0.8→1, 1→0.8, 0.8→1, which is 1200 ms at the
     * default duration.
     */
    private var repeatMode = ValueAnimator.RESTART
    private var listener: Animator.AnimatorListener? = null
    private var animator: ObjectAnimator? = null

    fun with(view: View?): PulseAnimation = apply { this.view = view }

    fun setScaleX(scaleX: Float): PulseAnimation = apply { this.scaleX = scaleX }

    fun setScaleY(scaleY: Float): PulseAnimation = apply { this.scaleY = scaleY }

    fun setDuration(duration: Long): PulseAnimation = apply { this.duration = duration }

    fun setRepeatCount(repeatCount: Int): PulseAnimation = apply { this.repeatCount = repeatCount }

    fun setRepeatMode(repeatMode: Int): PulseAnimation = apply { this.repeatMode = repeatMode }

    fun setAnimationListener(listener: Animator.AnimatorListener?): PulseAnimation = apply { this.listener = listener }

    fun start(): PulseAnimation = apply {
        animator?.cancel()
        // Both axes always start from 1, not from the view's current scale, so a view that is
        // already scaled snaps to 1 when this begins.
        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY)
        ).also {
            it.duration = duration
            it.repeatCount = repeatCount
            it.repeatMode = repeatMode
            // The same listener goes onto every animator that start builds, so it also gets the
            // cancel and end callbacks of the previous animator when start is called while that
            // one runs.
            listener?.let { l -> it.addListener(l) }
            it.start()
        }
    }
}
