/*
 * Runs a Korean syllable test screen, driven by a SyllableIndexPresenter through the
 * SyllableIndexView callbacks. On setup it reads the lesson from the arguments and installs
 * slide-out and slide-in animations on the card container. It also loads the "krcn_1" achievement
 * and asks the presenter to reload. The presenter then toggles the download panel, swaps card
 * views into the container, animates the progress bar and sets the state of the check button. When
 * hideProgress is called it may advance the achievement and opens JPSyllableFinishFragment.
 * initViews must run before hideProgress, because charLesson and achievement are only set there
 * and hideProgress dereferences both with !!.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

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
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import cn.quavovia.R

import app.util2.CommonUtils
import app.achievement.AchievementManager
import app.syllable.learn.card.BaseCardItem
import app.syllable.learn.card.CardItem
import app.lessonindex.contract.SyllableIndexPresenter
import app.lessonindex.contract.SyllableIndexView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.ui.syllable.JPSyllableFinishFragment
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter

class KOSyllableTestFragment : BaseStudyTimeFragmentWithPresenter<SyllableIndexPresenter>(),
    SyllableIndexView {
    /**
     * Filled in initViews from AchievementManager; its pron value is compared against the lesson
     * id in hideProgress.
     */
    var achievement: Achievement? = null
    /**
     * Read from the "extra_object" argument in initViews; its id is both the achievement threshold
     * and the lesson id passed on to the finish screen.
     */
    var charLesson: KOCharLesson? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return CommonUtils.inflateView(
            inflater,
            "inflater",
            R.layout.fragment_syllable_test,
            container,
            false,
            "inflater.inflate(R.layou\u2026e_test, container, false)"
        )
    }

    /**
     * Ends the test: it first updates the achievement, then replaces this screen with the finish
     * fragment.
     */
    override fun hideProgress() {
        achievement!!.apply {
            // The achievement only moves when pron is exactly one past the lesson id, for example
            // id 3 with pron 4 becomes pron 5 and is saved. For any other pron, such as a replayed
            // earlier lesson, nothing is saved.
            if (pron == charLesson!!.id + 1) {
                pron = charLesson!!.id + 2
                // Create the shared achievement manager on first use
                if (AchievementManager.instance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating a manager.
                    synchronized(AchievementManager::class.java) {
                        if (AchievementManager.instance == null) {
                            AchievementManager.instance = AchievementManager()
                        }
                    }
                }
                AchievementManager.instance!!.saveAchievement(achievement!!)
            }
        }
        // If the fragment has no base activity, the achievement may still be saved but no
        // navigation happens.
        baseActivity?.run {
            val lessonId = charLesson!!.id
            // If there is no presenter or it returns null, an empty list is passed so the finish
            // screen always gets a list.
            val ids = this@KOSyllableTestFragment.presenter?.getItemIds() ?: ArrayList()
            val args = Bundle().apply {
                putInt("extra_int", lessonId)
                putStringArrayList("extra_array_list", ids)
            }
            // The finish screen receives the lesson id under "extra_int" and the item ids under
            // "extra_array_list".
            showFragment(JPSyllableFinishFragment().apply {
                arguments = args
            })
        }
    }

    /**
     * The card is cast to BaseCardItem, so any other CardItem type throws ClassCastException.
     * replaceIn swaps it into fl_container, which triggers the layout transitions set up in
     * initViews.
     */
    override fun setDownloadTask(baseSyllableModel: CardItem) {
        (baseSyllableModel as BaseCardItem).replaceIn(requireView().findViewById<FrameLayout>(R.id.fl_container))
    }

    override fun setLoading(loading: Boolean) {
        // Returns early when the view is gone or lacks the download panel, so late calls after the
        // view is destroyed do nothing.
        if (view?.findViewById<View>(R.id.ll_download) == null) return
        if (loading) {
            // Pick which download_wait_txt_ string to show while waiting
            val wId = if (requireEnv().keyLanguage != 7 &&
                requireEnv().keyLanguage != 3 &&
                requireEnv().keyLanguage != 8 &&
                requireEnv().keyLanguage != 4 &&
                requireEnv().keyLanguage != 5 &&
                requireEnv().keyLanguage != 6) {
                val bound = 12 - 1
                if (bound <= 0) {
                    throw RuntimeException()
                }
                CommonUtils.randomPlusOffset(bound, 1)
            } else {
                val arrWaitId = intArrayOf(1, 2, 5, 6, 7, 8, 9, 10, 11)
                // randomMod2(9) indexes the nine-element array, so it must stay within 0..8.
                arrWaitId[CommonUtils.randomMod2(9)]
            }
            // The string is looked up by name, for example wId 5 gives "download_wait_txt_5". If
            // no such resource exists, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            val wTextRes =
                resources.getString(resources.getIdentifier(CommonUtils.concatStringInt("download_wait_txt_", wId), "string", requireContext().packageName))
            // These ids get the quick_reminder text and a newline before the wait text. The
            // remaining ids, 3, 4 and 7, show the wait text alone.
            when (wId) {
                1, 2, 5, 6, 8, 9, 10, 11 -> {
                    requireView().findViewById<TextView>(R.id.tv_loading_prompt).run {
                        text = CommonUtils.newStringBuilderFromView(this).append(getString(R.string.quick_reminder)).append("\n").append(wTextRes).toString()
                    }
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_loading_prompt).text =
                        wTextRes
                }
            }
            requireView().findViewById<View>(R.id.ll_download).run {
                visibility = View.VISIBLE
                // Each visibility change is also reported to VdsAgent, right after the real
                // setter.
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            }
        } else {
            requireView().findViewById<View>(R.id.ll_download).run {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setPresenter(presenter: SyllableIndexPresenter) {
        this.presenter = presenter
    }

    /**
     * Appends the presenter's status after the "loading" label. A failed request also hides the
     * download panel and hands control back to the presenter through showEmpty.
     */
    override fun showMessage(
        status: String,
        requestFailed: Boolean
    ) {
        view?.findViewById<TextView>(R.id.tv_loading_progress)?.run {
            text = CommonUtils.newStringBuilderFromView(this).append(getString(R.string.loading)).append(" ").append(status).toString()
            if (requestFailed) {
                requireView().findViewById<View>(R.id.ll_download).run {
                    visibility = View.GONE
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
                presenter!!.showEmpty()
            }
        }
    }

    /**
     * Runs the bar from its current value to its maximum over 500 ms. The caller's listener gets
     * the animator callbacks, so its onAnimationEnd fires once the bar is full.
     */
    override fun addAnimatorListener(listener: Animator.AnimatorListener) {
        val seekBar = view?.findViewById<ProgressBar>(R.id.pb) ?: return
        ObjectAnimator.ofInt(seekBar, "progress", seekBar.progress, seekBar.max).apply {
            duration = 500L
            interpolator = LinearInterpolator()
            addListener(listener)
        }.run {
            start()
        }
    }

    /**
     * Progress is scaled by 100 to match setMax, for example setMax(5) gives max 500 and
     * setProgress(2) animates to 200. Each step therefore passes through 100 values during the 500
     * ms animation.
     */
    override fun setProgress(progress: Int) {
        val seekBar = view?.findViewById<ProgressBar>(R.id.pb) ?: return
        ObjectAnimator.ofInt(seekBar, "progress", seekBar.progress, progress * 100).apply {
            duration = 500L
            interpolator = LinearInterpolator()
        }.run {
            start()
        }
    }

    override fun setMax(max: Int) {
        view?.findViewById<ProgressBar>(R.id.pb)?.max = max * 100
    }

    /**
     * State 0 shows a grey button that cannot be clicked, state 1 hides it, and state 2 shows a
     * clickable primary-coloured button. Any other value changes nothing.
     */
    override fun setProgressValue(getResult: Int) {
        when (getResult) {
            0 -> {
                requireView().findViewById<AppCompatButton>(R.id.check_button).run {
                    CommonUtils.setButtonVisibility(
                        this,
                        "check_button",
                        View.VISIBLE,
                        this,
                        View.VISIBLE
                    )
                    // The label reads test_finish while presenter.isDownloading() is true, and
                    // test_next otherwise.
                    text = if (presenter!!.isDownloading()) getString(R.string.test_finish) else getString(R.string.test_next)
                    isClickable = false
                    setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
                    setBackgroundResource(R.drawable.bg_lesson_test_grey_btn)
                }
            }
            1 -> {
                requireView().findViewById<AppCompatButton>(R.id.check_button).run {
                    CommonUtils.setButtonVisibility(this, "check_button", View.GONE, this, View.GONE)
                }
            }
            2 -> {
                requireView().findViewById<AppCompatButton>(R.id.check_button).run {
                    CommonUtils.setButtonVisibility(
                        this,
                        "check_button",
                        View.VISIBLE,
                        this,
                        View.VISIBLE
                    )
                    text = if (presenter!!.isDownloading()) getString(R.string.test_finish) else getString(R.string.test_next)
                    isClickable = true
                    setTextColor(requireContext().resources.getColor(R.color.color_FFD15F))
                    setBackgroundResource(R.drawable.bg_primary_color_btn)
                    setOnClickListener(object : View.OnClickListener {
                        @Instrumented
                        override fun onClick(view: View) {
                            VdsAgent.onClick(this, view)
                            requireView().findViewById<AppCompatButton>(R.id.check_button).run {
                                // Disabling the button before calling showEmpty stops a quick
                                // second tap from calling the presenter twice.
                                isClickable = false
                            }
                            presenter!!.showEmpty()
                        }
                    })
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without arguments.
        charLesson = requireArguments().getParcelable("extra_object")
        // The leaving card slides from 0 to minus the screen width, for example 0 to -1080 on a
        // 1080-pixel-wide display. The target is null because LayoutTransition assigns each
        // animated child as the target.
        val trans =
            ObjectAnimator.ofPropertyValuesHolder(
                null as Any?,
                PropertyValuesHolder.ofFloat(
                    "translationX",
                    0f,
                    -CommonUtils.getDisplayMetrics(
                        LingoSkillApplication.appContext, "LingoSkillApplication.appContext",
                        "LingoSkillApplication.ap\u2026cationContext().resources"
                    ).widthPixels.toFloat()
                ),
                PropertyValuesHolder.ofFloat("translationY", 0f, 0f)
            ).apply {
                duration = 500
                interpolator = AccelerateInterpolator()
            }
        // The entering card slides from plus the screen width back to 0. Its 500 ms start delay
        // lets the 500 ms exit animation finish first.
        val trans2 =
            ObjectAnimator.ofPropertyValuesHolder(
                null as Any?,
                PropertyValuesHolder.ofFloat(
                    "translationX",
                    CommonUtils.getDisplayMetrics(
                        LingoSkillApplication.appContext, "LingoSkillApplication.appContext",
                        "LingoSkillApplication.ap\u2026cationContext().resources"
                    ).widthPixels.toFloat(),
                    0f
                ),
                PropertyValuesHolder.ofFloat("translationY", 0f, 0f)
            ).apply {
                duration = 500
                startDelay = 500
                interpolator = AccelerateInterpolator()
            }
        val transition = LayoutTransition()
        transition.setAnimator(
            LayoutTransition.APPEARING,
            trans2
        )
        transition.setAnimator(
            LayoutTransition.DISAPPEARING,
            trans
        )
        val container = requireView().findViewById<FrameLayout>(R.id.fl_container)
        // These animations play whenever setDownloadTask adds or removes children of fl_container.
        container.layoutTransition = transition

        // Create the shared achievement manager on first use
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // The presenter must already be set at this point, since reload is called through !! and
        // the loaded content then reaches the view callbacks above.
        achievement = AchievementManager.instance!!.getOrCreateAchievement("krcn_1")
        presenter!!.reload()
    }
}
