/*
 * Supplies a two-page pager: page 0 is the syllable table page fragment, given its position in an
 * "extra_int" argument, and page 1 is the forms fragment.
 */
package app.arabic.alphabet

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTableFormsFragment
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTablePageFragment

class SyllableTablePagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment {
        // Only position 0 gets an argument bundle. With a count of 2, the only other position is
        // 1.
        return if (position == 0) {
            val fragment =
                ARSyllableTablePageFragment().also {
                    it.arguments = Bundle().apply {
                        putInt("extra_int", position)
                    }
                }
            fragment
        } else
            ARSyllableTableFormsFragment()
    }

    override fun getItemCount(): Int {
        return 2
    }
}
