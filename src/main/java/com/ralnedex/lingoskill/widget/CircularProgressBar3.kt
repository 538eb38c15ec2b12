/*
 * Draws a grey background ring with a coloured arc on top, starting at the top and sweeping
 * clockwise in proportion to progress/max. setProgress stores the value and starts BarAnimation,
 * which raises per from 0 to 1 over 1500 ms, so the arc grows from nothing to its final sweep.
 * setMax changes the arc colour and the denominator. onMeasure forces a square and insets the
 * oval.
 */
package com.ralnedex.lingoskill.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.R as LingoR

class CircularProgressBar3(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private lateinit var rectF: RectF
    private lateinit var backgroundPaint: Paint
    private lateinit var foregroundPaint: Paint
    private lateinit var pointPaint: Paint
    private var max: Long = 100
    /**
     * The animation fraction, from 0 to 1, multiplies the sweep.
     */
    private var per: Float = 0.toFloat()
    private var progress: Int = 0
    private val startAngle = -90
    /**
     * The default stroke is 6 dp rounded to px: at density 2, 12.5 becomes 12.
     */
    private var strokeWidth = (6 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt().toFloat()
    lateinit var anim: BarAnimation
        private set

    init {
        init(context, attrs)
    }

    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = Math.round(Color.alpha(color) * factor)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        rectF = RectF()
        val typedArray = context.theme.obtainStyledAttributes(
                attrs, LingoR.styleable.CircleProgressBar, 0, 0)
        try {
            // When the attribute is absent the 6dp default stays.
            strokeWidth = typedArray.getDimension(LingoR.styleable.CircleProgressBar_cpb_strokeWidth, strokeWidth)
        } finally {
            typedArray.recycle()
        }
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = resources.getColor(R.color.color_E1E9F6)
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth

        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        foregroundPaint.color = resources.getColor(R.color.color_B8E986)
        foregroundPaint.style = Paint.Style.STROKE
        foregroundPaint.strokeCap = Paint.Cap.ROUND
        foregroundPaint.strokeWidth = strokeWidth

        pointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        pointPaint.color = resources.getColor(R.color.color_B8E986)
        pointPaint.style = Paint.Style.FILL

        anim = BarAnimation()
        anim.duration = 1500
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        val paint = Paint()
        // Clears the canvas to transparent before the rings are drawn.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPaint(paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        canvas.drawOval(rectF, backgroundPaint)
        // With max 0, only the background ring is drawn, which avoids dividing by zero.
        if (max == 0L) {
            return
        }

        // 360*progress is divided by max as integers before per is applied. With progress 30, max
        // 100 and per 0.5, this gives 108*0.5=54 degrees. With progress 1 and max 7, the result
        // truncates to 51.
        var angle = 360 * progress / max * per

        angle %= 360
        // At progress==max and per 1, the angle is 360, which becomes 0 after the modulo. It is
        // reset here so that a full ring is drawn instead of none.
        if (angle == 0f) angle = 360 * progress / max * per
        drawArcircle(canvas, startAngle.toFloat(), angle, foregroundPaint)


    }

    private fun drawArcircle(canvas: Canvas, startAngle: Float, arcAngle: Float, paint: Paint) {
        canvas.drawArc(rectF, startAngle, arcAngle, false, paint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.getDefaultSize(suggestedMinimumHeight,
                heightMeasureSpec)
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val min = Math.min(width, height)
        setMeasuredDimension(min, min)
        // Insets by 6 dp plus the stroke. For a 200 px square with 6 dp = 12 px and a 12 px
        // stroke, the oval spans 24 to 176.
        rectF.set(UiUtils.dpToPx(6f) + strokeWidth, UiUtils.dpToPx(6f) + strokeWidth,
                min.toFloat() - strokeWidth - UiUtils.dpToPx(6f), min.toFloat() - strokeWidth - UiUtils.dpToPx(6f))
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // Every call restarts the animation, so the arc grows again from empty.
        startAnimation(anim)
    }

    fun setMax(max: Int, color: Int) {
        // This changes only the arc colour; the background ring and pointPaint keep their colours.
        foregroundPaint.color = color
        this.max = max.toLong()
        invalidate()
    }

    inner class BarAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            if (interpolatedTime < 1.0f) {
                per = interpolatedTime
                postInvalidate()
            } else {
                // The last step sets per to 1 without posting an invalidate of its own.
                per = 1f
            }
        }
    }

}
