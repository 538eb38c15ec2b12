/*
 * Draws a horizontal wedge that is full height at one end and tapers to a very thin tip 16dp short
 * of the other end. A gradient fills it, running from the start color at the wide end to the end
 * color at the tip. Direction and colors come from XML attributes, and setColor can later swap in
 * one of two resource color pairs. Every constructor ends in init, which creates the paint and
 * builds the gradients; onSizeChanged and setColor rebuild them, and onDraw only traces the path.
 */
package com.ralnedex.lingoskill.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import cn.quavovia.R

import com.ralnedex.lingoskill.R.styleable

import app.base.BaseApplication

class TopViewArrowLine : View {

    private var color: Int = 0
    private var endColor: Int = 0
    /**
     * -1 points the tip left and 1 points it right; with any other value the path stays empty, so
     * nothing is drawn.
     */
    private var type = -1
    private var paint: Paint? = null
    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint!!.style = Paint.Style.FILL
        paint!!.isAntiAlias = true
        setShader()
    }

    /**
     * Both gradients run along the vertical centre line and put color at the wide end. Only the
     * one matching type is set on the paint.
     */
    private var shaderLeft: Shader? = null
    private var shaderRight: Shader? = null

    private fun setShader() {
        // This first runs from init() during construction, while the measured size is still 0.
        // onSizeChanged and setColor rebuild the gradients later.
        shaderLeft = LinearGradient(measuredWidth.toFloat(),
                (measuredHeight / 2).toFloat(), 0f, (measuredHeight / 2).toFloat(), intArrayOf(color, endColor), null, Shader.TileMode.CLAMP)
        shaderRight = LinearGradient(0f, (measuredHeight / 2).toFloat(), measuredWidth.toFloat(),
                (measuredHeight / 2).toFloat(), intArrayOf(color, endColor), null, Shader.TileMode.CLAMP)
        if (type == -1) {
            paint!!.shader = shaderLeft
        } else if (type == 1) {
            paint!!.shader = shaderRight
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setShader()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val path = Path()


        when (type) {
            -1 -> {
                path.moveTo(measuredWidth.toFloat(), measuredHeight.toFloat())
                // The tip sits 16dp from the left edge and is 0.25dp tall, each rounded to whole
                // pixels. At density 2 that is x=32 with a 1px gap; at density 1 the gap rounds to
                // 0 and the tip is a single point.
                path.lineTo((16 * BaseApplication.context.resources.displayMetrics.density + .5f).toInt().toFloat(), (measuredHeight / 2).toFloat())
                path.lineTo((16 * BaseApplication.context.resources.displayMetrics.density + .5f).toInt().toFloat(),
                        (measuredHeight / 2 - (.25f * BaseApplication.context.resources.displayMetrics.density+.5f).toInt()).toFloat())
                path.lineTo(measuredWidth.toFloat(), 0f)
                path.close()
            }
            1 -> {
                path.moveTo(0f, measuredHeight.toFloat())
                // Mirror of the -1 case, with the tip measured from the right edge.
                path.lineTo((measuredWidth - (16 * BaseApplication.context.resources.displayMetrics.density + .5f).toInt()).toFloat(),
                        (measuredHeight / 2).toFloat())
                path.lineTo((measuredWidth - (16 * BaseApplication.context.resources.displayMetrics.density + .5f).toInt()).toFloat(),
                        (measuredHeight / 2 - (.25f * BaseApplication.context.resources.displayMetrics.density+.5f).toInt()).toFloat())
                path.lineTo(0f, 0f)
                path.close()
            }
        }
        canvas.drawPath(path, paint!!)

    }

    fun setColor(leftToRight: Boolean) {
        if (leftToRight) {
            color = context.resources.getColor(R.color.colorAccent)
            endColor = context.resources.getColor(R.color.colorAccent_alpha)
        } else {
            color = context.resources.getColor(R.color.color_E1E9F6)
            endColor = context.resources.getColor(R.color.color_00E1E9F6)
        }
        paint!!.color = color
        try {
            // post defers the rebuild to the UI thread's queue, so the gradients use the view's
            // size at the time they run.
            post {
                setShader()
                invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // The attributes are read before init, so the first paint and shader already use this type
        // and these colors. A missing color defaults to -1, which is opaque white.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.TopViewArrowLine)
        type = typedArray.getInteger(styleable.TopViewArrowLine_tval_type, -1)
        color = typedArray.getColor(styleable.TopViewArrowLine_tval_startColor, -1)
        endColor = typedArray.getColor(styleable.TopViewArrowLine_tval_endColor, -1)
        typedArray.recycle()
        init()
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.TopViewArrowLine)
        type = typedArray.getInteger(styleable.TopViewArrowLine_tval_type, -1)
        color = typedArray.getColor(styleable.TopViewArrowLine_tval_startColor, -1)
        endColor = typedArray.getColor(styleable.TopViewArrowLine_tval_endColor, -1)
        typedArray.recycle()
        init()
    }


}
