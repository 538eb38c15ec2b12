/*
 * Sends clicks on the subscription intro page to the subscription screen. The index given at
 * construction picks which analytics event goes with the click. Every valid index reports the
 * click to VdsAgent and then opens the subscription activity through the fragment. Indices 0 to 2
 * also log a MobclickAgent event first.
 */
package com.ralnedex.lingoskill.billing

import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.umeng.analytics.MobclickAgent

class ClickListener(val index: Int, val fragment: SubscriptionIntroFragment) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        // Indices 0 and 1 both log the top-button event, index 2 logs the bottom-button event and
        // index 3 logs none; any other index throws.
        when (index) {
            0 -> {
                VdsAgent.onClick(this, v)
                MobclickAgent.onEvent(
                    fragment.requireContext(),
                    "ClickBillingInfoTopButton"
                )
                SubscriptionIntroFragment.openSubscription(fragment)
            }
            1 -> {
                VdsAgent.onClick(this, v)
                MobclickAgent.onEvent(
                    fragment.requireContext(),
                    "ClickBillingInfoTopButton"
                )
                SubscriptionIntroFragment.openSubscription(fragment)
            }
            2 -> {
                VdsAgent.onClick(this, v)
                MobclickAgent.onEvent(
                    fragment.requireContext(),
                    "ClickBillingInfoBottomButton"
                )
                SubscriptionIntroFragment.openSubscription(fragment)
            }
            3 -> {
                VdsAgent.onClick(this, v)
                SubscriptionIntroFragment.openSubscription(fragment)
            }
            else -> throw NullPointerException()
        }
    }
}
