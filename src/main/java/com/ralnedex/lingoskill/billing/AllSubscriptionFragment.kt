/*
 * Subscription screen whose pager tabs recolour the top banner and its gradient to match the
 * selected page. It opens on page 1. The page 1 colour comes from a remote billing config held by
 * an activity-scoped view model, so the value is shared with other fragments of the same activity.
 * When a config arrives, new colours are applied at once only if page 1 is showing; otherwise the
 * page change listener applies them later.
 */
package com.ralnedex.lingoskill.billing

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import app.billing.pager.SubscriptionPagerAdapter
import app.billing.remoteconfig.RemoteConfigViewModel
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import kotlinx.android.synthetic.main.fragment_all_subscription.*
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

class AllSubscriptionFragment : BaseFragment() {
    /**
     * Used for every page other than 0; the default is an orange accent.
     */
    var bannerColor = Color.parseColor("#FC662C")
    /**
     * The same RGB as bannerColor with zero alpha, so the gradient fades to transparent.
     */
    var gradientEndColor = Color.parseColor("#00FC662C")

    override fun initViews(savedInstanceState: Bundle?) {
        view_pager.adapter = SubscriptionPagerAdapter(requireContext(), childFragmentManager)
        tab_layout.setupWithViewPager(view_pager)

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateBannerColors(position)
            }
        })

        // The colours are applied explicitly first; moving to page 1 from the initial page 0 also
        // fires onPageSelected(1), which repeats the same update.
        updateBannerColors(1)
        view_pager.currentItem = 1

        tab_layout.setTabTextColors(Color.parseColor("#55ffffff"), Color.parseColor("#ffffff"))
        tab_layout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"))

        ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java).billingConfig.observe(viewLifecycleOwner, Observer { config: BillingPageConfig? ->
            config?.let {
                bannerColor = if (config.billingPage.colorAccent.isNotEmpty()) {
                    try {
                        // Inserting 00 after the hash turns #FC662C into #00FC662C, a transparent
                        // version of the accent. An accent that already has alpha, such as
                        // #80FC662C, becomes ten digits, parseColor throws, and the catch falls
                        // back to the resource accent and a fixed transparent end.
                        gradientEndColor = Color.parseColor(config.billingPage.colorAccent.replace("#", "#00"))
                        Color.parseColor(config.billingPage.colorAccent)
                    } catch (e: Exception) {
                        gradientEndColor = Color.parseColor("#00F47646")
                        ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    }
                } else {
                    gradientEndColor = Color.parseColor("#00F47646")
                    ContextCompat.getColor(requireContext(), R.color.colorAccent)
                }
                // Pages other than 0 also use bannerColor, but only page 1 is refreshed here; the
                // others pick up the new colour on their next selection.
                if(view_pager.currentItem == 1)
                    updateBannerColors(1)
            }
        })
    }
    /**
     * Page 0 always gets a fixed blue banner fading to a transparent dark blue; any other position
     * uses the configurable pair.
     */
    fun updateBannerColors(position: Int) {
        if (position == 0) {
            banner_view.setBackgroundColor(Color.parseColor("#709EDC"))
            view_gradient.apply {
                background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#709EDC"),
                        Color.parseColor("#0008428F")
                    )
                )
            }
        } else {
            banner_view.setBackgroundColor(bannerColor)
            view_gradient.apply {
                background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        bannerColor,
                        gradientEndColor
                    )
                )
            }
        }
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_all_subscription, container, false)
    }
}
