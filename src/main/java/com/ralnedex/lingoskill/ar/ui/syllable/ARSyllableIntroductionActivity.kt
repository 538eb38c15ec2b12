/*
 * Shows a two-page introduction pager with a download overlay on top of it. initViews sets up the
 * toolbar and fills the ViewPager with two prebuilt card fragments. It then shows the overlay,
 * observes the view model's progress and starts the table download. Each progress value rewrites
 * the overlay text, and a value of exactly 100 hides the overlay through setDownloadVisible. When
 * the overlay is shown, setDownloadVisible also picks a random wait tip for it.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.syllable.table.listener.DownloadViewModelFactory
import app.syllable.test.SyllableDownloadViewModel
import app.ui.pager.ZoomOutPageTransformer
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import kotlinx.android.synthetic.main.activity_ar_syllable_introduction.*
import java.util.Random

class ARSyllableIntroductionActivity : BaseActivity() {

    /**
     * Created lazily through the factory and scoped to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<SyllableDownloadViewModel> { DownloadViewModelFactory() }

    override fun getLayoutId(): Int {
        return R.layout.activity_ar_syllable_introduction
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val title: String = getString(R.string.introduction)

        val mToolbar: Toolbar = findViewById(R.id.toolbar)
        mToolbar.setTitle(title)
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        val fragments = arrayOf<BaseFragment>(
                ARSyllableIntroductionFragmentCard1(),
                ARSyllableIntroductionFragmentCard2()
        )
        // With this behavior only the page on screen is resumed, and the other card stays at most
        // started.
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
                BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
            }

            // Returns the instances built above, so each position always maps to the same fragment
            // object.
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount() = fragments.size

        }
        // Page margin of 6dp converted to pixels
        view_pager.setPageTransformer(false,
                ZoomOutPageTransformer(view_pager,
                        (BaseApplication.getContext().resources.displayMetrics.density * 6.0f + 0.5f)
                                .toInt().toFloat()))

        // Shows the overlay before any progress arrives, so the pager is covered while the
        // download runs.
        setDownloadVisible(true)
        // The text reads like "Loading 42 %" (the download error on -1), and the overlay hides
        // only on exactly 100.
        viewModel.progressLiveData.observe(this, {
            tv_loading_progress?.text = if (it == -1) getString(R.string.download_materials_error)
                    else getString(R.string.loading) + " " + it + " %"
            if (it == 100) {
                setDownloadVisible(false)
            }
        })
        // Started only after the observer is attached to this activity's lifecycle.
        viewModel.downloadTable(-1L)
    }

    fun setDownloadVisible(isVisible: Boolean) {
        if (isVisible) {
            val res = this.resources
            // Pick a random download_wait_txt_ tip; these languages use a fixed subset
            val rand = when (env.keyLanguage) {
                // nextInt(9) reaches all nine entries, so these languages never get tip 3 or tip
                // 4.
                7, 3, 8, 4, 5, 6 -> intArrayOf(1, 2, 5, 6, 7, 8, 9, 10, 11)[Random().nextInt(9)]
                else -> {
                    val bound = 12 - 1
                    if (bound <= 0) {
                        throw RuntimeException()
                    }
                    // bound is always 11, so rand falls in 1..11.
                    Random().nextInt(bound) + 1
                }
            }
            // The tip is looked up by name, so rand 5 gives download_wait_txt_5. A missing name
            // yields id 0, and getString then throws.
            val waitText: String = res.getString(res.getIdentifier(
                    "download_wait_txt_$rand", "string", packageName))
            // For example, rand 5 shows the quick_reminder text, a newline and then the tip, while
            // rand 3, 4 or 7 shows the tip alone.
            when (rand) {
                1, 2, 5, 6, 8, 9, 10, 11 -> {
                    tv_loading_prompt.text =
                            getString(R.string.quick_reminder) + "\n" + waitText
                }
                else -> tv_loading_prompt.text = waitText
            }
            ll_download.visibility = View.VISIBLE
        } else {
            // GONE also frees the overlay's layout space, uncovering the pager.
            ll_download.visibility = View.GONE
        }
    }

}
