/*
 * Builds a drag shadow the size of the dragged view, drawn by the view itself, with the touch
 * point set one view height below the shadow's centre.
 */
package com.ralnedex.lingoskill.widget

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class CusDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {

    override fun onProvideShadowMetrics(shadowSize: Point, touchPoint: Point) {
        val width: Int
        val height: Int
        width = this.view.width
        height = this.view.height

        shadowSize.set(width, height)
        // For a view 80 tall the touch y is 120, so the bottom of the shadow sits 40 px above the
        // finger.
        touchPoint.set(width / 2, height / 2+height)//触摸点位于阴影下方，使阴影显示在手指上方
    }

    override fun onDrawShadow(canvas: Canvas) {
        this.view.draw(canvas)
    }
}
