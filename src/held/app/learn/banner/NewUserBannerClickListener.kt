/*
 * Handles a tap on the new-user banner animation by logging two analytics events and then adding a
 * popup to the activity's frame_mask. On the matched channel the popup is popup_mi_agent, and its
 * two buttons go to MiAgentPopupClickListener with codes 0 and 1. On other channels it is
 * popup_save_code, built only when billingConfig.d() is not null. That popup gets a background
 * picture from the config, a close button and a long-press action.
 */
package app.learn.banner

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.quavovia.R
import app.util.BgPicLongClickListener
import app.util.BillingPageHolder
import app.util.EmptyClickListener
import app.util.NoOpClickListener
import app.util.Pair
import app.util.RemoveFrameOnClickListener
import app.util.SaveCodePopup
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import unnamed.MiAgentPopupClickListener

class NewUserBannerClickListener(val animationView: LottieAnimationView, val bannerAdapter: LearnBannerAdapter, data: Pair<Int, String>, position: Int) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        MobclickAgent.onEvent(animationView.context,"ClickBannerNewUserIcon")
        val learnFragment = bannerAdapter.learnFragment
        // The first event uses the animation view's context and this one the fragment's.
        // requireContext throws if the fragment is no longer attached.
        MobclickAgent.onEvent(learnFragment.requireContext(),"ClickWechatGroupEntranceFromeHome")
        if (LingoSkillApplication.env().channelName == "xiaomi") {
            val popup = SaveCodePopup(learnFragment.requireActivity() as RxAppCompatActivity)
            val popupView = LayoutInflater.from(popup.activity).inflate(R.layout.popup_mi_agent, null, false)
            popup.popupView = popupView
            // Giving the popup root a click listener makes it clickable, so taps on it are taken
            // there rather than by views beneath the mask.
            popupView?.setOnClickListener(EmptyClickListener.INSTANCE)
            val frameLayout = popup.activity.findViewById<FrameLayout>(R.id.frame_mask)
            popup.frameLayout = frameLayout
            // If the activity has no frame_mask, frameLayout is null and the popup is built but
            // never added.
            frameLayout?.addView(popup.popupView)
            popup.popupView?.let {
                it.findViewById<ImageView>(R.id.iv_clear).setOnClickListener(MiAgentPopupClickListener(0, popup, learnFragment))
                it.findViewById<ImageView>(R.id.iv_click).setOnClickListener(MiAgentPopupClickListener(1, popup, learnFragment))
            }
        } else learnFragment.mViewModel.billingConfig.d()
                ?.let { config ->
                    val holder = BillingPageHolder(learnFragment.requireActivity() as RxAppCompatActivity, config)
                    val popupView = LayoutInflater.from(holder.activity).inflate(R.layout.popup_save_code, null, false)
                    holder.popupView = popupView
                    popupView?.setOnClickListener(NoOpClickListener)
                    val frameLayout = holder.activity.findViewById<FrameLayout>(R.id.frame_mask)
                    holder.frameLayout = frameLayout
                    frameLayout?.addView(holder.popupView)
                    holder.popupView?.let {
                        val bgView = it.findViewById<ImageView>(R.id.iv_bg)
                        val newUserPopPage = holder.config.newUserPopPage
                        // Glide loads only a non-empty URL, tied to the activity. Otherwise iv_bg
                        // keeps what the layout gives it.
                        if (newUserPopPage.popPicUrl.isNotEmpty()) {
                            Glide.with(holder.activity).load(newUserPopPage.popPicUrl).into(bgView)
                        }
                        it.findViewById<ImageView>(R.id.iv_clear).setOnClickListener(RemoveFrameOnClickListener(holder))
                        it.setOnLongClickListener(BgPicLongClickListener(bgView, holder))
                    }
                }
    }
}
