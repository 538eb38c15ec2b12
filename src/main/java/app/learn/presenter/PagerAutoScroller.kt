/*
 * Each value the consumer receives, which it ignores, advances the fragment's ViewPager one page
 * with a smooth scroll.
 */
package app.learn.presenter

import androidx.viewpager.widget.ViewPager
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment

class PagerAutoScroller<T : Any>(private val fragment: BaseLessonIndexFragment) : io.reactivex.functions.Consumer<T> {
    override fun accept(a: T) {
        val adapter = fragment.lessonPagerAdapter
        if (adapter != null) {
            val viewPager = fragment.getCachedView(R.id.view_pager) as ViewPager
            // The pager never moves past its last page: with 5 pages, item 4 gives 5 < 5, which is
            // false. With no adapter, nothing moves.
            if (viewPager.currentItem + 1 < adapter.count) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
        }
    }
}
