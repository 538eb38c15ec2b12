/*
 * Supplies ViewPager2 with four pages, each a new KOYinTuSimpleFragment given its zero-based
 * position as an Int argument under "extra_int".
 */
package app.korean.melletia

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuSimpleFragment

class YinTuPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

  override fun createFragment(position: Int): Fragment {
    val b = Bundle()
    b.putInt("extra_int", position)
    return KOYinTuSimpleFragment().also { it.arguments = b }
  }

  override fun getItemCount(): Int {
    return 4
  }

}
