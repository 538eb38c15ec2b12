/*
 * Runs a syllable test screen whose steps are driven by a presenter. initViews reads the lesson
 * number, sets a slide-out/slide-in layout transition on the card container and asks the presenter
 * to reload. The presenter then calls back here to size and animate the progress bar, show or hide
 * the loading panel, swap card views into the container and switch the check button between its
 * states. hideProgress ends the flow by advancing an achievement and replacing the container with
 * a finish screen. The presenter must be set through setPresenter before initViews, because every
 * use of it is force-unwrapped.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableFinishFragment
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter

import app.lessonindex.contract.SyllableIndexPresenter
import app.lessonindex.contract.SyllableIndexView
import app.syllable.learn.card.BaseCardItem
import app.syllable.learn.card.CardItem
import app.achievement.AchievementManager

import java.util.Random

import kotlinx.android.synthetic.main.fragment_syllable_test.*

class ARSyllableTestFragment : BaseStudyTimeFragmentWithPresenter<SyllableIndexPresenter>(), SyllableIndexView {

    // Lesson number read from the "extra_int" argument; hideProgress compares it with the
    // achievement counter and passes it on to the finish screen.
    private var extraInt: Int = 0

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_syllable_test, container, false)
    }

    override fun setProgressValue(pos: Int) {
        // State 0 shows a grey button that cannot be clicked, state 1 hides it, and state 2 makes
        // it clickable; any other value leaves the button unchanged.
        when (pos) {
            0 -> {
                check_button.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(check_button, View.VISIBLE)
                // The label reads finish while the presenter reports isDownloading() as true, and
                // next otherwise.
                if (presenter!!.isDownloading()) {
                    check_button.setText(R.string.test_finish)
                } else {
                    check_button.setText(R.string.test_next)
                }
                check_button.isClickable = false
                check_button.setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
                check_button.setBackgroundResource(R.drawable.bg_lesson_test_grey_btn)
            }
            1 -> {
                check_button.visibility = View.GONE
                VdsAgent.onSetViewVisibility(check_button, View.GONE)
            }
            2 -> {
                check_button.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(check_button, View.VISIBLE)
                if (presenter!!.isDownloading()) {
                    check_button.setText(R.string.test_finish)
                } else {
                    check_button.setText(R.string.test_next)
                }
                check_button.setClickable(true)
                check_button.setTextColor(requireContext().resources.getColor(R.color.color_FFD15F))
                check_button.setBackgroundResource(R.drawable.bg_primary_color_btn)
                // A new listener is set each time state 2 is entered and replaces the previous
                // one.
                check_button.setOnClickListener(object : View.OnClickListener {
                    @Instrumented
                    override fun onClick(v: View?) {
                        VdsAgent.onClick(this, v)
                        // Turning off clicks first means a second tap cannot reach showEmpty again
                        // until state 2 re-enables the button.
                        check_button.setClickable(false)
                        presenter!!.showEmpty()
                    }
                })
            }
        }
    }

    override fun addAnimatorListener(listener: Animator.AnimatorListener) {
        if (pb == null) return
        // Fills the bar from its current value up to max over 500 ms, and the caller's listener
        // receives the animation callbacks. When the bar view is null, the method returns early
        // and the listener is never called.
        var objectAnimator = ObjectAnimator.ofInt(pb, "progress", pb!!.getProgress(), pb!!.max)
        objectAnimator.duration = 500
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.addListener(listener)
        objectAnimator.start()
    }

    override fun setPresenter(presenter: SyllableIndexPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(isShow: Boolean) {
        ll_download ?: return
        if (isShow) {
            val resource = this@ARSyllableTestFragment.resources
            // For keyLanguage 3 to 8, the tip index comes from a fixed list; for example,
            // nextInt(9) returning 4 picks 7. For any other language, nextInt(11) + 1 gives an
            // index from 1 to 11.
            val index = if (requireEnv().keyLanguage == 7 || requireEnv().keyLanguage == 3
                || requireEnv().keyLanguage == 8 || requireEnv().keyLanguage == 4
                || requireEnv().keyLanguage == 5 || requireEnv().keyLanguage == 6) {
                intArrayOf(1, 2, 5, 6, 7, 8, 9, 10, 11)[Random().nextInt(9)]
            } else {
                val bound = 12 - 1
                if (bound <= 0) {
                    throw RuntimeException()
                }
                Random().nextInt(bound) + 1
            }
            // The string resource is looked up by name, so index 7 resolves to
            // download_wait_txt_7.
            val string = resource.getString(resource.getIdentifier("download_wait_txt_" + index, "string", requireContext().packageName))
            // Indexes in this list get the quick_reminder heading and a newline before the tip,
            // and the remaining indexes 3, 4 and 7 are shown bare.
            if (index == 1 || index == 2 || index == 5 || index == 6 || index == 8 || index == 9 || index == 10 || index == 11) {
                val sb = StringBuilder()
                sb.append(getString(R.string.quick_reminder)).append("\n").append(string)
                tv_loading_prompt.setText(sb.toString())
            } else {
                tv_loading_prompt!!.text = string
            }
            ll_download!!.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(ll_download, View.VISIBLE)
        } else {
            ll_download!!.visibility = View.GONE
            VdsAgent.onSetViewVisibility(ll_download, View.GONE)
        }
    }

    override fun setMax(max: Int) {
        if (pb == null) return
        // Both max and progress are multiplied by 100 so that the animation has fine steps: max 5
        // becomes 500, and setProgress(2) then animates to 200.
        pb!!.max = (max * 100)
    }

    override fun setProgress(progress: Int) {
        if (pb == null) return
        // The animation starts from the bar's current value rather than from zero, so each step
        // continues from where the last one ended.
        var objectAnimator = ObjectAnimator.ofInt(pb, "progress", pb!!.getProgress(), progress * 100)
        objectAnimator.duration = 500
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        extraInt = requireArguments().getInt("extra_int")
        // The target is null because LayoutTransition applies the animator to whichever child is
        // appearing or disappearing. An outgoing card slides left by one full screen width.
        var animatorLeftToRight = ObjectAnimator.ofPropertyValuesHolder(null as Any?,
                PropertyValuesHolder.ofFloat("translationX", 0f, -LingoSkillApplication.instance.applicationContext.resources.displayMetrics.widthPixels.toFloat()),
                PropertyValuesHolder.ofFloat("translationY", 0f, 0f)
        )
        animatorLeftToRight.duration = 500
        animatorLeftToRight.interpolator = AccelerateInterpolator()

        // An incoming card starts one screen width to the right and slides into place.
        var animatorRightToLeft = ObjectAnimator.ofPropertyValuesHolder(null as Any?,
                PropertyValuesHolder.ofFloat("translationX", LingoSkillApplication.instance.applicationContext.resources.displayMetrics.widthPixels.toFloat(), 0f),
                PropertyValuesHolder.ofFloat("translationY", 0f, 0f)
        )
        animatorRightToLeft.duration = 500
        // The delay equals the 500 ms exit duration, so the new card enters only after the old one
        // has left.
        animatorRightToLeft.startDelay = 500
        animatorRightToLeft.interpolator = AccelerateInterpolator()

        var transition = LayoutTransition()
        transition.setAnimator(LayoutTransition.APPEARING, animatorRightToLeft)
        transition.setAnimator(LayoutTransition.DISAPPEARING, animatorLeftToRight)

        fl_container!!.layoutTransition = transition

        // Starts the presenter's flow, which needs the container and its transition to be set up
        // already.
        presenter!!.reload()
    }

    override fun showMessage(status: String, isError: Boolean) {
        // Shows "loading" followed by the status text. On an error, it also hides the download
        // panel and calls showEmpty, just as tapping the check button does.
        if (tv_loading_progress == null) return
        val sb = StringBuilder()
        tv_loading_progress.setText(sb.append(getString(R.string.loading)).append(" ").append(status).toString())
        if (!isError) return
        ll_download!!.visibility = View.GONE
        VdsAgent.onSetViewVisibility(ll_download, View.GONE)
        presenter!!.showEmpty()
    }

    // The card is cast to BaseCardItem, so any other CardItem type throws ClassCastException. The
    // card places itself inside fl_container, where the layout transition animates the swap.
    override fun setDownloadTask(baseSyllableModel: CardItem) {
        (baseSyllableModel as BaseCardItem).replaceIn(fl_container)
    }

    override fun hideProgress() {
        // If the fragment is not attached to a base activity, it returns without saving the
        // achievement or navigating.
        baseActivity ?: return
        // Lazily create the shared achievement manager
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        var achievement = AchievementManager.instance!!.getOrCreateAchievement("ara_1")
        // The counter moves only when it equals this lesson's number. For example, a pron of 3
        // with extraInt 3 becomes 4, while replaying lesson 2 leaves it at 3. The achievement is
        // saved in both cases.
        if (achievement.pron == extraInt) {
            achievement!!.pron = (extraInt + 1)
        }
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        AchievementManager.instance!!.saveAchievement(achievement)
        val bundle = Bundle()
        bundle.putInt("extra_int", extraInt)
        var fragment = SyllableFinishFragment()
        fragment.arguments = bundle
        baseActivity?.apply {
            supportFragmentManager?.apply {
                var transaction = beginTransaction()
                var tag = SyllableFinishFragment::class.java.simpleName
                // The finish fragment replaces the cards in the same container and is tagged with
                // its simple class name.
                transaction.replace(R.id.fl_container, fragment, tag)
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_container, fragment, tag, transaction)
                // The commit still runs after the activity has saved its state, so this
                // transaction may be missing if that state is later restored.
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
