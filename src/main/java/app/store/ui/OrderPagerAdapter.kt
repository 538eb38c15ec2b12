/*
 * Provides the four order tabs of a ViewPager. Each page is a new UserOrderAllFragment that learns
 * its tab position from the "extra_int" argument.
 */
package app.store.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.util2.CommonUtils
import com.ralnedex.lingoskill.ui.base.UserOrderAllFragment

import androidx.fragment.app.FragmentPagerAdapter

/**
 * The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT flag.
 */
class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1){
    /**
     * The order of this array sets the position each fragment receives, so reordering titles
     * changes which position a tab passes on.
     */
    private val tabTitles = arrayOf("全部", "待填地址", "待发货", "待收货")

    override fun getPageTitle(position: Int): CharSequence {
        return (tabTitles[position])
    }

    //设置对应的按钮要显示的fragment片段
    override fun getItem(position: Int): Fragment {
        val bundle = CommonUtils.makeBundle("extra_int", position)
        val fragment = UserOrderAllFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return tabTitles.size
    }
}
