package com.ralnedex.lingoskill.widget.tronsform

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager.PageTransformer] which will reduce the scale of the left and right
 * pages in a [ViewPager].
 */
class LessonIndexPagerTronsformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = 0.5f
            // Both off-screen branches shift the page right by the same amount, 3/8 of its width.
            view.translationX = (3 * pageWidth / 8).toFloat()

        } else if (position <= 0) { // [-1,0]
            // Alpha goes from 0.5 at position -1 to 1.5 at position 0, so a page entering from
            // off-screen starts at the off-screen alpha.
            view.alpha = 1.5f + position
            // Integer division happens before the float multiply. With width 1080 the shift is
            // 405, so at position -1 the page moves 405px right.
            view.translationX = 3 * pageWidth / 8 * -position


            // Scale the page between MIN_SCALE and 1
            val posMin = (1 + position) * 0.19999999f + 0.8f
            // For example, position -0.5 gives a scale of 0.9.
            view.scaleX = posMin
            view.scaleY = posMin

        } else if (position <= 1) { // (0,1]
            // Fade the page out.

            // Counteract the default slide transition
            view.alpha = 1.5f - position
            // At position 1 the page moves left by 3/8 of its width, which pulls the right
            // neighbour toward the centre.
            view.translationX = 3 * pageWidth / 8 * -position


            // Scale the page between MIN_SCALE and 1
            val posMin = (1 - position) * 0.19999999f + 0.8f
            view.scaleX = posMin
            view.scaleY = posMin

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.scaleX = MIN_SCALE
            view.scaleY = MIN_SCALE
            view.alpha = 0.5f
            view.translationX = (3 * pageWidth / 8).toFloat()
        }
    }

    companion object {

        private val MIN_SCALE = 0.8f
    }
}
