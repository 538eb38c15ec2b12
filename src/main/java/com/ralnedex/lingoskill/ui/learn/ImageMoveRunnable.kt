/*
 * Floats a newly added image up in 300 ms, so that it ends about 9dp above its parent's top plus a
 * random drop of under 3dp.
 */
package com.ralnedex.lingoskill.ui.learn

import android.widget.ImageView

import app.base.BaseApplication

import androidx.core.view.ViewCompat

import java.util.Random

class ImageMoveRunnable(private val view: ImageView) : Runnable {

    override fun run() {
        val animator = ViewCompat.animate(view)
        // For example, at density 2 with view.y of 400, endY is -18 - 400 = -418.
        val endY = -(9 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt() - view.y
        // random vertical jitter of up to 3dp
        val jitterRange = (3 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
        if (jitterRange <= 0) throw RuntimeException()
        animator.translationY(endY + Math.abs(Random().nextInt()) % jitterRange)
        animator.setDuration(300L)
        animator.start()

    }
}
