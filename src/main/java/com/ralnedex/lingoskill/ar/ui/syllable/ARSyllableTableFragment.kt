/*
 * Shows the syllable tables as two tabbed pages under a toolbar whose back navigation finishes the
 * host activity. initViews configures the host activity's action bar and creates an AudioPlayer.
 * It then attaches the pager adapter and links the pager to the tab strip. The player is stopped
 * whenever another page is selected and is released in onDestroyView.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.arabic.alphabet.SyllableTablePagerAdapter
import app.util.ActivityFinishClickListener
import app.util.AudioPlayer
import cn.quavovia.R
import com.google.android.material.tabs.TabLayoutMediator
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import kotlinx.android.synthetic.main.fragmen_yin_tu.*

class ARSyllableTableFragment : BaseStudyTimeFragment() {

    // These are the tab captions by position. TabLayoutMediator indexes this array, so the adapter
    // must not report more than two pages.
    val tabTitles by lazy {
        arrayOf(getString(cn.quavovia.R.string.arabic), getString(cn.quavovia.R.string.ar_alphabet_content_65))
    }

    var pagerAdapter: SyllableTablePagerAdapter? = null

    var player: AudioPlayer? = null


    override fun initViews(savedInstanceState: Bundle?) {
        //setup actionbar (Toolbar)
        val pageTitle = getString(cn.quavovia.R.string.ar_alphabet_content_64)
        // baseActivity must already be set when initViews runs, or the !! throws.
        val hostActivity = baseActivity!!
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = pageTitle
        hostActivity.setSupportActionBar(toolbar)
        val actionBar = hostActivity.supportActionBar!!
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setHomeButtonEnabled(true)

        //setup Navigtion
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(cn.quavovia.R.drawable.abc_ic_ab_back_material)

        toolbar.setNavigationOnClickListener(
            ActivityFinishClickListener(
                hostActivity
            )
        )
        player = AudioPlayer(hostActivity)
        pagerAdapter = SyllableTablePagerAdapter(this)
        // Swiping is disabled, so pages change only when a tab is chosen.
        vp_container.isUserInputEnabled = false
        vp_container.adapter = pagerAdapter
        vp_container
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Audio still playing from the previous page is stopped when another page is
                // selected.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    player!!.stopIfPlaying()
                }
            })

        TabLayoutMediator(
            tl_title,
            vp_container
        ) { tab, position -> tab.text = tabTitles[position] }
            .attach()

        btn_alphabet_chart
            .visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped before release so it does not outlive the view.
        player?.stopIfPlaying()
        player?.releasePlayer()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragmen_yin_tu, container, false)
    }
}
