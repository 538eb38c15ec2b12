/*
 * Builds the subscription intro page and fills its buttons, reviews and language-specific labels.
 * Billing settings and countdown data come from a RemoteConfigViewModel shared with the host
 * activity, observed by IntroPageBinder and CounterTimeObserver. A scroll listener uses the
 * scrolledDown flag to slide the countdown bar and bottom button into view once the top button
 * passes under the status bar, and out again on the way back. EventBus refresh events either close
 * the host activity or reload the billing settings. Because mViewModel is lateinit, initViews must
 * run before any scroll or event handling.
 */
package com.ralnedex.lingoskill.billing

import app.base.rx.UiUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment

import app.billing.CounterTimeObserver
import app.billing.IntroPageBinder
import app.billing.remoteconfig.RemoteConfigViewModel
import app.util.DimenUtils
import app.ui.learn.value.EndIndex
import app.util.LanguageUtil

import kotlinx.android.synthetic.main.fragment_subscription_intro.*

import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubscriptionIntroFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance; reading
     * it before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: RemoteConfigViewModel

    companion object {
        /**
         * Called by ClickListener for every valid index; the fragment must be attached, since
         * requireContext throws otherwise.
         */
        fun openSubscription(fragment: SubscriptionIntroFragment) {
            fragment.startActivity(Intent(fragment.requireContext(), Subscription2Activity::class.java))
        }
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_subscription_intro, container, false)
    }


    @SuppressLint("InflateParams")
    override fun initViews(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(requireActivity())[RemoteConfigViewModel::class.java]
        // These indices decide the analytics event in ClickListener: 0 and 1 log the top-button
        // event, 2 logs the bottom-button event.
        btn_top.setOnClickListener(ClickListener(0, this))
        lottie_btn.setOnClickListener(ClickListener(1, this))
        btn_btm.setOnClickListener(ClickListener(2, this))

        val tvTitles = arrayOf(
            tv_user_review_title_1,
            tv_user_review_title_2,
            tv_user_review_title_3,
            tv_user_review_title_4
        )
        val tvContents = arrayOf(
            tv_user_review_content_1,
            tv_user_review_content_2,
            tv_user_review_content_3,
            tv_user_review_content_4
        )
        // Walks four parallel arrays by the same index, so reviewTexts needs at least four
        // entries. It is a property initialised at construction, so it is ready here.
        for (index in tvTitles.indices) {
            tvTitles[index].visibility = View.GONE
            VdsAgent.onSetViewVisibility(tvTitles[index], View.GONE)
            tvContents[index].text = reviewTexts[index]
        }
        // Fills the layout's "%s" placeholder with the name of the current key language.
        tv_why_title_sub_3.apply {
            text = tv_why_title_sub_3.text.toString().replace(
                "%s",
                LanguageUtil.getLanguageNameById(requireEnv().keyLanguage)
            )
        }

        // Once the top button scrolls under the status bar, slide in the countdown bar and the bottom button
        scroll_view.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY >= btn_top.y + btn_top.height - status_bar_view.height) {
                // Flipping the flag makes each crossing of the threshold animate once, not on
                // every scroll tick. Example: with btn_top.y 600, height 120 and a 60 px status
                // bar, this fires once scrollY reaches 660.
                if (!scrolledDown.get()) {
                    scrolledDown.set(true)
                    // The countdown bar slides in only when countdownParts holds a non-empty
                    // value; a null or empty value leaves it untouched.
                    mViewModel.countdownParts.value?.also {
                        if(it.isNotEmpty()) {
                            // Hidden but still laid out, so it has a measured height by the time
                            // the posted block reads it.
                            ll_count_time.visibility = View.INVISIBLE
                            VdsAgent.onSetViewVisibility(ll_count_time, View.INVISIBLE)

                            // Posting waits until after layout so height is known; the safe call
                            // skips the block if the view is gone by then.
                            ll_count_time.post {
                                ll_count_time?.apply {
                                    // Starts one full height above its resting place and slides
                                    // down to 0 in 300 ms.
                                    translationY = -height.toFloat()
                                    visibility = View.VISIBLE
                                    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                                    animate()
                                        .translationY(0f)
                                        .setDuration(300)
                                        .start()
                                }
                            }
                        }
                    }
                    arrayOf(
                        btn_btm
                    ).forEach {
                        it.visibility = View.INVISIBLE
                        it.post {
                            // Skips the animation if the view or its context is gone by the time
                            // the posted block runs.
                            if(it != null && it.context != null) {
                                it.run {
                                    // Starts below its resting place by its height plus 8 dp. For
                                    // example, a 48 px button at density 2 starts 64 px down.
                                    translationY = height.toFloat() + UiUtils.dpToPx(8f)
                                    visibility = View.VISIBLE
                                    animate()
                                        .translationY(0f)
                                        .setDuration(300)
                                        .start()
                                }
                            }
                        }

                    }
                }
            } else {
                // Reverses only when the slide-in ran before, so scrolling within the upper area
                // does nothing.
                if (scrolledDown.get()) {
                    scrolledDown.set(false)
                    mViewModel.countdownParts.value?.also {
                        if(it.isNotEmpty()) {
                            // Moves relative to the current offset, so from 0 it ends one height
                            // above, matching the slide-in start.
                            ll_count_time.animate()
                                .translationYBy(-ll_count_time.height.toFloat())
                                .setDuration(300)
                                .start()
                        }
                    }
                    arrayOf(
                        btn_btm
                    ).forEach {
                        // Moves it back down by height plus 8 dp; it stays VISIBLE, only shifted
                        // off its place.
                        it.animate()
                            .translationYBy(it.height.toFloat() + UiUtils.dpToPx(8f))
                            .setDuration(300)
                            .start()
                    }
                }
            }
        }


        // For key language 3 only, one "&"-terminated segment is removed before the line breaks
        // are added below.
        if (requireEnv().keyLanguage == 3) {
            tv_intro_lesson.text = tv_intro_lesson.text.toString().replace("发音入门&","")
        }
        // Adds a line break after every "&", so "A&B" becomes "A&\nB".
        tv_intro_lesson.text = tv_intro_lesson.text.toString().replace("&","&\n")


        // Ids that appear in pairs share the same string; any id not listed falls back to the
        // English string.
        tv_lan_pass.text = when (LingoSkillApplication.getEnv().keyLanguage) {
            1, 12 -> tv_lan_pass.context!!.getString(R.string.japanese_pass)
            2, 13 -> tv_lan_pass.context!!.getString(R.string.korean_pass)
            3 -> tv_lan_pass.context!!.getString(R.string.english_pass)
            4, 14 -> tv_lan_pass.context!!.getString(R.string.spanish_pass)
            5, 15 -> tv_lan_pass.context!!.getString(R.string.french_pass)
            6, 16 -> tv_lan_pass.context!!.getString(R.string.german_pass)
            8, 17 -> tv_lan_pass.context!!.getString(R.string.portuguese_pass)
            21, 22 -> getString(R.string.russian_pass)
            23, 24 -> getString(R.string.italian_pass)
            25, 26 -> getString(R.string.arabic_pass)
            else -> tv_lan_pass.context!!.getString(R.string.english_pass)
        }
        // The "%s" placeholder becomes the language name plus a digit suffix: "3" for Japanese and
        // Korean, "2" for the other listed languages.
        tv_200_lessons_in_s.text =
            tv_200_lessons_in_s.text.toString().replace("%s",
                when (LingoSkillApplication.getEnv().keyLanguage) {
                    1, 12 -> getString(R.string.japanese) + "3"
                    2, 13 -> getString(R.string.korean) + "3"
                    3 -> getString(R.string.english) + "2"
                    4, 14 -> getString(R.string.spanish) + "2"
                    5, 15 -> getString(R.string.french) + "2"
                    6, 16 -> getString(R.string.german) + "2"
                    8, 17 -> getString(R.string.portuguese) + "2"
                    21, 22 -> getString(R.string.russian) + "2"
                    23, 24 -> getString(R.string.italian) + "2"
                    25, 26 -> getString(R.string.arabic) + "2"
                    else -> tv_200_lessons_in_s.context!!.getString(R.string.english_pass)
                })
        // Lowers the lesson count for some language groups. For example, id 14 gives "150+", 22
        // gives "100+", and ids not listed keep "200+".
        if (arrayOf(4, 14,
                5, 15,
                6, 16,
                8, 17,
                23, 24).contains(requireEnv().keyLanguage)) {
            tv_200_lessons_in_s.text = tv_200_lessons_in_s.text.toString().replace("200+", "150+")
        } else if (arrayOf(21, 22).contains(
                requireEnv().keyLanguage
            )) {
            tv_200_lessons_in_s.text = tv_200_lessons_in_s.text.toString().replace("200+", "100+")
        }

        // After layout, pads the countdown bar's top by the status bar height so its content sits
        // below the status bar.
        status_bar_view.post {
            status_bar_view?.apply {
                ll_count_time.setPadding(0, height, 0, 0)
            }
        }

        // Index 3 opens the subscription screen without logging an analytics event.
        ll_count_time.setOnClickListener(ClickListener(3, this))


        val billingConfigBinder = IntroPageBinder<com.ralnedex.lingoskill.`object`.BillingPageConfig>(this)
        // Both observers are tied to viewLifecycleOwner, so they stop getting updates when the
        // view is destroyed.
        mViewModel.billingConfig.observe(viewLifecycleOwner, billingConfigBinder)

        val counterTimeObserver = CounterTimeObserver(this)
        mViewModel.countdownParts.observe(viewLifecycleOwner, counterTimeObserver)

    }


    var highlightColor = Color.parseColor("#FFB100")
    var accentColor = Color.parseColor("#A81D05")

    /**
     * True while the countdown bar and bottom button are slid into view; set and cleared only by
     * the scroll listener.
     */
    val scrolledDown = AtomicBoolean()

    /** Opens a page of the sale (its rules) in the in-app browser. */
    fun launchUrlNew(url: String) {
        startActivity(com.ralnedex.lingoskill.ui.base.RemoteUrlActivity.createIntent(requireContext(), url, ""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 11) {
            if (baseActivity is SubscriptionActivity)
                activity?.finish()
        } else if (refreshEvent.value == 20) {
            mViewModel.loadBillingConfig()
        }
    }


    override fun usesEventBus(): Boolean = true

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Read by index in initViews to fill the four review content views in order.
     */
    val reviewTexts = arrayOf(
        "很好的app，可以自己自主学习，还能定期测评。个人认为最好的是在边学习中边测试，可以多认、多读，十分推荐初学者！",
        "非常适合自学党，对于补习班需要课后巩固的人来说也很实用方便！听说读写都包括了，语法讲解也很到位 。",
        "里面的教学方式跟老师教的方式差不多，我不仅可以学到新的语言，还可以复习，有练习，真的很好！强力推荐！",
        "不用一直在背单词背句子背语法，可以一直在玩游戏听句子反复练习的状态下学韩语，很轻松没压力～"
    )
}
