/*
 * Builds the alphabet chart screen: a toolbar set up as the action bar with a back arrow, and a
 * ViewPager2 whose pages come from YinTuPagerAdapter and are labelled by three tabs taken from
 * string resources. createContentView inflates the layout first, and initViews then reads that
 * view and its synthetic widget references, so it needs the view to exist.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.syllable.listener.pager.YinTuPagerAdapter
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.google.android.material.tabs.TabLayoutMediator
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import kotlinx.android.synthetic.main.fragmen_yin_tu.*

class YinTuFragment : BaseStudyTimeFragment() {
    // Tab position i shows titles[i], so the adapter must not offer more than three pages, or a
    // fourth position would index past the array.
    private val titles by lazy {
        arrayOf<String>(
                LingoSkillApplication.app().applicationContext.resources.getString(R.string.wushiyin),
                LingoSkillApplication.app().applicationContext.resources.getString(R.string.zhuoyin),
                LingoSkillApplication.app().applicationContext.resources.getString(R.string.aoyin)
        )
    }
    // Assigned only in initViews, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var pagerAdapter: YinTuPagerAdapter

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbarTitle = getString(R.string.japanese_alphabet_chart)
        // Both baseActivity and the view must already exist here, since !! and requireView throw
        // otherwise.
        val activity = baseActivity!!
        val containerView = requireView()

        val toolbar = containerView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = toolbarTitle
        activity.setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // non-null here.
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        pagerAdapter = YinTuPagerAdapter(this)
        vp_container.apply {
            // Swiping is turned off, so the page changes only when a tab is selected.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }
        btn_alphabet_chart.visibility = View.GONE

        // This runs after the adapter is set because TabLayoutMediator.attach fails when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(tl_title, vp_container,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = titles[position]
                }).attach()
    }

    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragmen_yin_tu, container, false)
    }
}
