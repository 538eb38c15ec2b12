/*
 * Shows the Korean alphabet charts as four tabbed pages of a ViewPager2 fed by YinTuPagerAdapter,
 * with a toolbar whose back navigation finishes the activity. An AudioPlayer is created with the
 * views and is stopped and released when the view is destroyed.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import cn.quavovia.R

import app.util2.CommonUtils
import app.base.rx.UiUtils
import app.korean.melletia.YinTuPagerAdapter
import app.util.ActivityFinishClickListener
import app.util.AudioPlayer

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment

class KOYinTuFragment : BaseStudyTimeFragment() {
    /**
     * The titles are resolved on first use, when the mediator labels the tabs. The array has four
     * entries, so an adapter with more pages would throw ArrayIndexOutOfBoundsException in the tab
     * callback.
     */
    private val tabTitles: Array<String> by lazy {
        arrayOf(
            UiUtils.getString(R.string.simple),
            UiUtils.getString(R.string.complex_I),
            UiUtils.getString(R.string.complex_II),
            UiUtils.getString(R.string.FINAL),
        )
    }

    /**
     * Created in initViews and released in onDestroyView. The safe call there skips cleanup if
     * initViews never ran.
     */
    var chartPresenter: AudioPlayer? = null
    var pagerAdapter: YinTuPagerAdapter? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return CommonUtils.inflateView(
            inflater,
            "inflater",
            R.layout.fragmen_yin_tu,
            container,
            false,
            "inflater.inflate(R.layou\u2026yin_tu, container, false)"
        )
    }

    override fun initViews(
        savedInstanceState: Bundle?
    ) {
        val toolbarTitle = getString(R.string.korean_alphabet_charts)
        // initViews assumes both the host activity and the inflated view exist, and throws
        // otherwise.
        val activity = baseActivity!!
        val parentView = view!!
        val toolbar = parentView.findViewById<Toolbar>(R.id.toolbar)
        CommonUtils.setupToolbar(toolbar, "toolbar", toolbarTitle, activity, toolbar, true, true).apply {
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))
        chartPresenter = AudioPlayer(baseActivity!!)
        pagerAdapter = YinTuPagerAdapter(this)
        requireView().run {
            findViewById<ViewPager2>(R.id.vp_container).apply {
                // Swiping is disabled, so pages change only when a tab is selected.
                isUserInputEnabled = false
                adapter = pagerAdapter
            }
            findViewById<MaterialButton>(R.id.btn_alphabet_chart).run {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
            // The adapter must be set before attach, because TabLayoutMediator throws
            // IllegalStateException when the ViewPager2 has no adapter.
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tl_title),
                findViewById<ViewPager2>(R.id.vp_container)
            ) { tab, position ->
                tab.text = tabTitles[position]
            }.run {
                attach()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped before the player is released.
        chartPresenter?.run {
            stopIfPlaying()
            releasePlayer()
        }
    }
}
