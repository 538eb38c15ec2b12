/*
 * Draws a filled triangle whose base runs along the bottom edge of the view and whose tip sits at
 * the top centre, in a colour taken from the ai_color attribute. Every constructor sets the colour
 * before it calls init, and init copies that colour into the paint. If init ran first, the paint
 * would keep the field default.
 */
package com.ralnedex.lingoskill.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralnedex.lingoskill.R

class ArrowInsert : View {
    private lateinit var paint: Paint

    /**
     * The same literal is the fallback in both attribute constructors, so all three must stay
     * equal for the default to be consistent.
     */
    private var color = -0x885201

    constructor(context: Context) : super(context) {
        init()
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowInsert)
        // Without the attribute the field default stays.
        color = ta.getColor(R.styleable.ArrowInsert_ai_color, -0x885201)
        ta.recycle()
        init()
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowInsert)
        color = ta.getColor(R.styleable.ArrowInsert_ai_color, -0x885201)
        ta.recycle()
        init()
    }

    fun init() {
        paint = Paint()
        paint.strokeWidth = 8f
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.color = color
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        // The draw sets the style to FILL, which replaces the STROKE style set in init, so the
        // path is filled rather than outlined.
        paint.style = Paint.Style.FILL
        // In a 40x20 view the corners are (0,20), (20,0) and (40,20). The apex uses integer
        // division, so an odd width puts it half a pixel left of centre.
        path.moveTo(0f, measuredHeight.toFloat())//设置Path的起点
        path.lineTo((measuredWidth / 2).toFloat(), 0f)//画一条直线
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }
}
