/*
 * Scales ViewPager pages by their distance from the centred slot. A centred page is drawn at full
 * size, and pages one full width or more away shrink to 0.9.
 */
package app.ui.pager

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer(val mViewPager: ViewPager, pageRatio: Float) : ViewPager.PageTransformer {

    /**
     * Keeps every page attached by raising the offscreen limit to the adapter's count. The adapter
     * must be set before construction, or the !! throws.
     */
    init {
        val adapter = mViewPager.adapter
        mViewPager.offscreenPageLimit = adapter!!.count
    }

    override fun transformPage(page: View, offset: Float) {
        // ViewPager的实际宽度
        val width = mViewPager.measuredWidth - mViewPager.paddingLeft - mViewPager.paddingRight
        // ViewPager的起始位置水平左边距
        val paddingLeft = mViewPager.paddingLeft
        // 当前ViewPager的偏移量／ViewPager的总可见宽度，比如当前未做偏移，那值就为0;当页面左移为-1，居中时为0，右移为1
        val scrollXOffset = (page.left - (mViewPager.scrollX + paddingLeft)).toFloat() / width
        // 透明度
        page.alpha = 0.5f + Math.abs(Math.abs(scrollXOffset) - 1)
        // 最大缩放
        val max = 0.100000024f
        // 最小缩放比例
        val baseVisibleScale = 0.9f
        when {
            scrollXOffset < -1 ->
                    // This page is way off-screen to the left.
                    run {
                        page.scaleX = baseVisibleScale
                        page.scaleY = baseVisibleScale
                        page.alpha = 1f
                    }
            scrollXOffset <= 1 -> run {
                // [-1,1]
                val ratio = max * (1 - Math.abs(scrollXOffset))
                val scale = baseVisibleScale + ratio
                page.scaleX = scale
                page.scaleY = scale
                page.alpha = 1f
            }
            else -> {
                // This page is way off-screen to the right.
                page.scaleX = baseVisibleScale
                page.scaleY = baseVisibleScale
                page.alpha = 1f
            }
        }
    }
}
