/*
 * Shows a lesson unit's review as a toolbar above a tabbed ViewPager. initViews sets up the
 * toolbar, reads the unit id from the fragment arguments, creates a ReviewGroupPresenter and
 * passes it that id. updateSwitches, the SwitchView callback, builds the pages and wires the pager
 * and tabs. lessonUnitId is shared between the two: initViews writes it and updateSwitches copies
 * it into the page's arguments, so a page built before initViews runs would get the default 0.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.review.cate.contract.StudyTimeView
import app.review.cate.contract.SwitchView
import app.review.finish.ReviewGroupPresenter
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.google.android.material.tabs.TabLayout
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import androidx.fragment.app.FragmentPagerAdapter

class BaseLessonUnitReviewFragment : BaseFragmentWithPresenter<StudyTimeView>(), SwitchView {
    /**
     * Pages for the pager, rebuilt on every updateSwitches call; they must line up index by index
     * with the titles handed to the adapter.
     */
    var fragments: Array<Fragment>? = null
    var pagerAdapter: ReviewPagerAdapter? = null

    /**
     * Read from the "extra_long" argument; 0 until initViews runs, and also 0 if the argument
     * bundle lacks that key.
     */
    var lessonUnitId: Long = 0

    /**
     * Stores the presenter that initViews then calls; if nothing sets it, the presenter!! call
     * there throws.
     */
    override fun setPresenter(presenter: StudyTimeView) {
        this.presenter = presenter
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val title = getString(R.string.word)
        // baseActivity!! and rootView!! throw a NullPointerException when either is still null.
        val hostActivity = baseActivity!!
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        hostActivity.setSupportActionBar(toolbar)
        hostActivity.supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        // The navigation (up arrow) click is handed to ActivityFinishClickListener together with
        // the host activity.
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(hostActivity))

        // requireArguments throws if the fragment was created without arguments.
        lessonUnitId = requireArguments().getLong("extra_long")

        // Constructing the presenter attaches it to this view
        ReviewGroupPresenter(this)
        // Relies on the constructor above having set presenter through setPresenter; swapping
        // these two lines makes presenter!! throw.
        presenter!!.onStudyTimeSelected(lessonUnitId)
    }

    /**
     * Each call builds a single words page for this unit and replaces any earlier fragments and
     * adapter; requireView throws if it runs before the view exists or after it is destroyed.
     */
    override fun updateSwitches(mDoLearn: Boolean, dailyReviewDo: Boolean, mDoReview: Boolean) {
        val titles = arrayOf(getString(R.string.words))

        val fragment = BaseLessonUnitReviewElemFragment()
        fragment.arguments = Bundle().apply {
            // The page receives index 0 and the same unit id this fragment was opened with.
            putInt("extra_int", 0)
            putLong("extra_long", lessonUnitId)
        }
        fragments = arrayOf<Fragment>(fragment)

        // Tabs show only when there is more than one page, so with the one page built above the
        // tab strip is hidden.
        if (fragments!!.size == 1) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).visibility = View.GONE
        } else {
            requireView().findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        }

        pagerAdapter = ReviewPagerAdapter(
                childFragmentManager,
                fragments!!,
                titles)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so titles needs
        // one entry per fragment.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.view_pager))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View = inflater.inflate(R.layout.activity_cs_lesson_unit_review, container, false)

    /**
     * FragmentPagerAdapter keeps its pages in the child fragment manager and calls getItem only
     * for a position that has no fragment there yet; at that point an entry of the fragments array
     * becomes the page.
     */
    class ReviewPagerAdapter(childFragmentManager: FragmentManager,
                             private val fragments: Array<Fragment>,
                             private val fragmentTitles: Array<String>)
        : FragmentPagerAdapter(childFragmentManager) {

        // Maps each position to its currently instantiated page; instantiateItem fills it and
        // destroyItem clears it.
        private val fragmentCache = SparseArray<Fragment>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragmentCache.remove(position)
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // super may hand back a fragment restored from the fragment manager rather than the array
        // entry, so the cache records the fragment the pager actually shows.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentCache.put(position, fragment)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
