/*
 * Supplies ViewPager2 with three chart pages, created on demand: YinTuChartFragment at 0,
 * ZhuoYinChartFragment at 1 and YouYinChartFragment at 2.
 */
package app.syllable.listener.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuChartFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.YouYinChartFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.ZhuoYinChartFragment

class YinTuPagerAdapter(fm: Fragment) :
    FragmentStateAdapter(fm) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> YinTuChartFragment()
            1 -> ZhuoYinChartFragment()
            2 -> YouYinChartFragment()
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Must equal the number of positions createFragment handles, because any other position throws
     * IllegalArgumentException.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
