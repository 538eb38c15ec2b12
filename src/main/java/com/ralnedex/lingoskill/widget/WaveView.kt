/*
 * Keeps a list of circle start times. start posts a runnable that adds one every mSpeed ms while
 * running. onDraw turns each time into a radius and alpha, drops finished circles and redraws
 * every 10 ms while any remain. stop only ends new circles, so those already drawn finish growing;
 * stopImmediately also clears the list.
 */
package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * Ripple shown while recording: every speed ms a circle starts at initialRadius in the view's
 * centre and grows to maxRadius (half the view by default) over duration ms, fading out.
 */
class WaveView : View {
    private var mInitialRadius = 0f
    private var mMaxRadius = 0f
    /**
     * Tells onSizeChanged not to replace a radius set by setMaxRadius.
     */
    private var mMaxRadiusSet = false
    private var mDuration: Long = 2000
    private var mSpeed = 500
    private var mLastCreateTime: Long = 0
    private var mIsRunning = false
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mInterpolator: Interpolator = LinearInterpolator()
    /**
     * Start times in ms since the epoch, oldest first.
     */
    private val mCircleList = ArrayList<Long>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setInitialRadius(radius: Int) {
        mInitialRadius = radius.toFloat()
    }

    fun setMaxRadius(radius: Int) {
        mMaxRadius = radius.toFloat()
        mMaxRadiusSet = true
    }

    fun setStyle(style: Paint.Style) {
        mPaint.style = style
    }

    fun setColor(color: Int) {
        mPaint.color = color
    }

    fun setDuration(duration: Long) {
        mDuration = duration
    }

    fun setSpeed(speed: Int) {
        mSpeed = speed
    }

    fun setInterpolator(interpolator: Interpolator) {
        mInterpolator = interpolator
    }

    fun start() {
        if (!mIsRunning) {
            mIsRunning = true
            mCreateCircle.run()
        }
    }

    fun stop() {
        mIsRunning = false
    }

    fun stopImmediately() {
        mIsRunning = false
        mCircleList.clear()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Without an explicit max, a 200×120 view gets a max radius of 60.
        if (!mMaxRadiusSet) mMaxRadius = Math.min(w, h) / 2f
    }

    override fun onDraw(canvas: Canvas) {
        val it = mCircleList.iterator()
        val now = System.currentTimeMillis()
        while (it.hasNext()) {
            val age = now - it.next()
            if (age < mDuration) {
                // With the linear interpolator, duration 2000 and age 500 give fraction 0.25. The
                // radius is then a quarter of the way from initial to max, and alpha is 191.
                val fraction = mInterpolator.getInterpolation(age.toFloat() / mDuration)
                val radius = mInitialRadius + (mMaxRadius - mInitialRadius) * fraction
                // On each draw this replaces the alpha of any colour given to setColor.
                mPaint.alpha = (255 * (1f - fraction)).toInt()
                canvas.drawCircle(width / 2f, height / 2f, radius, mPaint)
            } else {
                it.remove()
            }
        }
        if (mCircleList.size > 0) {
            postInvalidateDelayed(10)
        }
    }

    private fun newCircle() {
        val currentTime = System.currentTimeMillis()
        // Keeps circles at least mSpeed ms apart even when two runnable chains fire, as after stop
        // then start before the pending post runs.
        if (currentTime - mLastCreateTime < mSpeed) return
        mCircleList.add(currentTime)
        invalidate()
        mLastCreateTime = currentTime
    }

    private val mCreateCircle = object : Runnable {
        override fun run() {
            if (mIsRunning) {
                newCircle()
                // Reposts itself only while running; after stop, the next run ends the chain.
                postDelayed(this, mSpeed.toLong())
            }
        }
    }
}
