/*
 * Pages over a fixed array of fragments while tracking the instance actually attached at each
 * position. The tracking is added in instantiateItem and dropped in destroyItem.
 * FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, so the cache
 * can differ from the array entry.
 */
package app.learn.banner

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class LearnFragmentPagerAdapter(fm: FragmentManager, val fragments: Array<Fragment>) : androidx.fragment.app.FragmentPagerAdapter(fm) {

    val fragmentCache = SparseArray<Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragmentCache.remove(position)
        super.destroyItem(container, position, obj)
    }


    override fun getCount(): Int {
        return fragments.size
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentCache.put(position, fragment)
        return fragment
    }
    override fun getItem(position: Int): Fragment {
        // A position outside the array becomes a RuntimeException wrapping the index error.
        try {
            return fragments.get(position)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
