/*
 * On click, smoothly scrolls the fragment's cached view pager to the page fixed at construction;
 * the cast fails if that view is missing or not a ViewPager.
 */
package app.learn.presenter

import android.view.View
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment

class PagerSwitchListener(
    private val fragment: BaseLessonIndexFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.getCachedView(com.ralnedex.lingoskill.R.id.view_pager) as androidx.viewpager.widget.ViewPager).setCurrentItem(position, true)
    }
}
