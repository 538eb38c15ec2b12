/*
 * Shows syllable test cards one at a time and acts as the view for SyllableIndexPresenter.
 * initViews reads the lesson index, sets slide animations on the card container, loads the
 * achievement record and then asks the presenter to reload. From then on the presenter drives
 * loading prompts, progress, card swaps and the check button through the view callbacks. The
 * progress bar works in hundredths, since setMax and setProgress both multiply by 100.
 * hideProgress ends the test: it may advance the saved pronunciation achievement, then shows the
 * finish fragment with the item ids.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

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
import app.util2.CommonUtils
import app.achievement.AchievementManager
import app.syllable.learn.card.BaseCardItem
import app.syllable.learn.card.CardItem
import app.lessonindex.contract.SyllableIndexPresenter
import app.lessonindex.contract.SyllableIndexView
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter
import kotlinx.android.synthetic.main.fragment_syllable_test.*

class SyllableTestFragment : BaseStudyTimeFragmentWithPresenter<SyllableIndexPresenter>(), SyllableIndexView {
	// Lesson index from the "extra_int" argument; hideProgress compares it with the achievement's
	// pron value.
	private var syllableIndex: Int = 0
	// Set in initViews and dereferenced with !! in hideProgress, so initViews must run first.
	private var achievement: Achievement? = null

	override fun initViews(savedInstanceState: Bundle?) {
		syllableIndex = requireArguments().getInt("extra_int")
		// Cards slide out to the left and in from the right, each by the full screen width in
		// pixels over 500 ms. The appearing card waits 500 ms, so it enters only after the old
		// card has left.
		val layoutTransition = LayoutTransition()
		val propertyValuesHolderX = PropertyValuesHolder.ofFloat("translationX", 0.0f, (-CommonUtils.getDisplayMetricsOf(LingoSkillApplication.instance, "LingoSkillApplication.ap\u2026cationContext().resources").widthPixels).toFloat())
		val propertyValuesHolderY = PropertyValuesHolder.ofFloat("translationY", 0.0f, 0.0f)
		val disappearanimator = ObjectAnimator.ofPropertyValuesHolder(null as Any?, propertyValuesHolderX, propertyValuesHolderY)
		disappearanimator.duration = 500L
		disappearanimator.interpolator = AccelerateInterpolator()
		val propertyValuesHolderX2 = PropertyValuesHolder.ofFloat("translationX", (CommonUtils.getDisplayMetricsOf(LingoSkillApplication.instance, "LingoSkillApplication.ap\u2026cationContext().resources").widthPixels).toFloat(), 0.0f)
		val propertyValuesHolderY2 = PropertyValuesHolder.ofFloat("translationY", 0.0f, 0.0f)
		val appearanimator = ObjectAnimator.ofPropertyValuesHolder(
				null as Any?, propertyValuesHolderX2, propertyValuesHolderY2)
		appearanimator.duration = 500L
		appearanimator.startDelay = 500L
		appearanimator.interpolator = AccelerateInterpolator()
		layoutTransition.setAnimator(LayoutTransition.APPEARING, appearanimator)
		layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearanimator)
		fl_container.layoutTransition = layoutTransition
		// Lazily creates the shared achievement manager
		if (AchievementManager.instance == null) {
			// Double-checked locking on the class object, so concurrent callers create only one
			// instance.
			synchronized(AchievementManager::class.java) {
				if (AchievementManager.instance == null) {
					AchievementManager.instance = AchievementManager()
				}
			}
		}
		val achievementManager = AchievementManager.instance!!
		achievement = achievementManager.getOrCreateAchievement("jpcn_1")
		// Reload comes last because the presenter's later callbacks, such as hideProgress, rely on
		// the achievement loaded above.
		presenter!!.reload()
	}

	// The value is in whole steps and is scaled to match setMax. For example, after setMax(10) the
	// bar's max is 1000, and setProgress(3) animates from the current value to 300 over 500 ms.
	override fun setProgress(progress: Int) {
		if (pb == null) return
		val animator = ObjectAnimator.ofInt(pb, "progress",
				pb.progress, progress * 100)
		animator.duration = 500L
		animator.interpolator = LinearInterpolator()
		animator.start()
	}

	override fun setPresenter(presenter: SyllableIndexPresenter) {
		this.presenter = presenter
	}

	// Returns early when the views are gone, so the presenter may call this after the layout is
	// destroyed.
	override fun setLoading(isLoading: Boolean) {
		if (ll_download == null) return
		if (isLoading) {
			val r = resources
			val keyLang = requireEnv().keyLanguage
			// Picks a random waiting tip
			val loading_id = if (keyLang == 7
        			|| keyLang == 3
        			|| keyLang == 8
        			|| keyLang == 4
        			|| keyLang == 5
        			|| keyLang == 6) {
				// The returned value indexes a nine-entry list of tip ids, so only those ids can
				// come up for these languages.
				val index = CommonUtils.randomMod2(9)
				 intArrayOf(1, 2, 5, 6, 7, 8 ,9 ,10 ,11)[index]
			} else {
				val i = 12 - 1
				if (i <= 0) {
					throw RuntimeException()
				}
				CommonUtils.randomPlusOffset(i, 1)
			}
			val res_name = CommonUtils.concatStringInt("download_wait_txt_", loading_id)
			// The string is found by name ("download_wait_txt_" plus the id) at runtime, so every
			// id that can be drawn needs a matching string resource.
			val text = r.getString(r.getIdentifier(res_name, "string", requireContext().packageName))
			// For these ids the tip follows a quick-reminder line, appended to the label's current
			// text; any other id replaces the label with the tip alone.
			if (loading_id == 1 || loading_id == 2 || loading_id == 5 || loading_id == 6 || loading_id == 8 || loading_id == 9 || loading_id == 10 || loading_id == 11) {
				tv_loading_prompt.text = CommonUtils.newStringBuilderFromView(tv_loading_prompt).append(getString(R.string.quick_reminder)).append("\n").append(text).toString()
			} else {
				tv_loading_prompt.text = text
			}
			ll_download.visibility = View.VISIBLE
			VdsAgent.onSetViewVisibility(ll_download, View.VISIBLE)
		} else {
			ll_download.visibility = View.GONE
			VdsAgent.onSetViewVisibility(ll_download, View.GONE)
		}
	}

	// Fills the bar up to its max over 500 ms; the caller's listener gets the animator's start and
	// end events.
	override fun addAnimatorListener(listener: Animator.AnimatorListener) {
		if (pb == null) return
		val animator = ObjectAnimator.ofInt(pb, "progress",
				pb.progress, pb.max)
		animator.duration = 500L
		animator.interpolator = LinearInterpolator()
		animator.addListener(listener)
		animator.start()
	}

	// Appends the status to the loading label. When isEmpty is true, it hides the download panel
	// and calls showEmpty on the presenter.
	override fun showMessage(status: String, isEmpty: Boolean) {
		if (tv_loading_progress == null) return
		tv_loading_progress.text = CommonUtils.newStringBuilderFromView(tv_loading_progress).append(getString(R.string.loading)).append(" ").append(status).toString()
		if (isEmpty) {
			ll_download.visibility = View.GONE
			VdsAgent.onSetViewVisibility(ll_download, View.GONE)
			presenter!!.showEmpty()
		}
	}

	// The cast throws unless the presenter passes a BaseCardItem.
	override fun setDownloadTask(baseSyllableModel: CardItem) {
		val container = fl_container
		val cardItem = baseSyllableModel as BaseCardItem
		cardItem.replaceIn(container)
	}

	// State 0 shows a grey button that cannot be clicked. State 1 hides it. State 2 shows an
	// accent button whose click calls showEmpty. In states 0 and 2 the text reads finish while
	// isDownloading() is true, and next otherwise.
	override fun setProgressValue(visible: Int) {
		if (check_button == null) return
		when (visible) {
			0 -> {
				CommonUtils.setButtonVisibility(check_button, "check_button", View.VISIBLE, check_button, View.VISIBLE)
				if (presenter!!.isDownloading()) {
					check_button.setText(R.string.test_finish)
				} else {
					check_button.setText(R.string.test_next)
				}
				check_button.isClickable = false
				check_button.setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
				check_button.setBackgroundResource(R.drawable.bg_lesson_test_grey_btn)
			}
			1 -> CommonUtils.setButtonVisibility(check_button, "check_button", View.GONE, check_button, View.GONE)
			2 -> {
				CommonUtils.setButtonVisibility(check_button, "check_button", View.VISIBLE, check_button, View.VISIBLE)
				if (presenter!!.isDownloading()) {
					check_button.setText(R.string.test_finish)
				} else {
					check_button.setText(R.string.test_next)
				}
				check_button.isClickable = true
				check_button.setTextColor(requireContext().resources.getColor(R.color.colorAccent))
				check_button.setBackgroundResource(R.drawable.bg_primary_color_btn)
				check_button.setOnClickListener(object : View.OnClickListener {
					@Instrumented
					override fun onClick(view: View) {
						VdsAgent.onClick(this, view)
						val button = check_button
						// The button turns unclickable before showEmpty runs, so a second tap
						// cannot fire it again until state 2 is set once more.
						button.setClickable(false)
						presenter!!.showEmpty()
					}
				})
			}
		}
	}

	override fun setMax(max: Int) {
		if (pb == null) return
		// Stored times 100, so setProgress's scaled values line up with it.
		pb.max = max * 100
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
		val view = CommonUtils.inflateView(inflater, "inflater", R.layout.fragment_syllable_test, container, false, "inflater.inflate(R.layou\u2026e_test, container, false)")
		return view
	}

	// Does nothing once the fragment is detached from its activity. pron advances only when it
	// equals this lesson's index. For example, pron 3 with index 3 is saved as 4, while pron 5
	// with index 3 stays 5, so replaying an earlier lesson never moves it.
	override fun hideProgress() {
		if (baseActivity == null) return
		if (achievement!!.pron == syllableIndex) {
			achievement!!.pron = syllableIndex + 1
			if (AchievementManager.instance == null) {
				synchronized(AchievementManager::class.java) {
					if (AchievementManager.instance == null) {
						AchievementManager.instance = AchievementManager()
					}
				}
			}
			val achievementManager = AchievementManager.instance!!
			achievementManager.saveAchievement(achievement!!)
		}
		val activity = baseActivity!!
		// With no presenter the finish fragment gets an empty id list rather than null.
		val itemIds = presenter?.getItemIds() ?: ArrayList<String>()
		val bundle = Bundle()
		bundle.putInt("extra_int", syllableIndex)
		bundle.putStringArrayList("extra_array_list", itemIds)
		val fragment = JPSyllableFinishFragment()
		fragment.arguments = bundle
		activity.showFragment(fragment)
	}
}
