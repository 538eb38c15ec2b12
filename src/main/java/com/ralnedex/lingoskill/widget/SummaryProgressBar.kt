/*
 * A bar drawn as three stacked segments, left to right, whose widths come from the three counts
 * over max. Changing max or the counts redraws it.
 */
package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.quavovia.R

/**
 * One bar split by the lesson summary's levels: perfect, normal and weak items, each taking its
 * share of max from the left.
 */
class SummaryProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var max: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var perfect = 0
        private set
    var normal = 0
        private set
    var weak = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setProgress(perfect: Int, normal: Int, weak: Int) {
        this.perfect = perfect
        this.normal = normal
        this.weak = weak
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative max draws nothing, which also avoids dividing by zero.
        if (max <= 0) return
        var left = 0f
        for ((count, color) in listOf(perfect to R.color.color_43CC93, normal to R.color.color_FFC843, weak to R.color.color_FF6666)) {
            // Each segment starts where the last one ended. Width 300, max 10 and counts 5, 3, 2
            // give segments 0–150, 150–240 and 240–300; counts summing below max leave the right
            // end undrawn.
            val right = left + width * count / max.toFloat()
            paint.color = ContextCompat.getColor(context, color)
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}
