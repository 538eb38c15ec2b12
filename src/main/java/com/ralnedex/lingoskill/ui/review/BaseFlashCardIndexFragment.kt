/*
 * Builds the flashcard review setup screen. It shows the stored session size, focus unit and focus
 * types in three option rows, counts review items in boxes A to D for the focused unit and chosen
 * element types, and shows how the session size is split across those boxes. initViews wires the
 * controls and slides the views in once the layout pass has run. animateOut slides them back out
 * and only then calls the activity's back handling. onResume recounts the boxes so the figures
 * follow changes made while the screen was hidden.
 */
package com.ralnedex.lingoskill.ui.review

import app.base.rx.UiUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import cn.quavovia.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.widget.ApiLevelHelper
import app.util.ActivityFinishClickListener
import app.util.FlashCardHelper
import app.util.parseLongArray
import app.achievement.AchievementDataService
import app.achievement.ReviewSpManager
import kotlinx.android.synthetic.main.fragment_flash_card_index.*
import unnamed.FlashCardIndexOnClickListener
import java.util.Locale

class BaseFlashCardIndexFragment : BaseFragment() {

    /**
     * JvmField exposes this as a plain field to Java callers; onDestroyView dismisses it if it is
     * still showing, so the dialog does not outlive the view.
     */
    @JvmField
    var dialog: MaterialDialog? = null

    override fun initViews(savedInstanceState: Bundle?) {
        val titleString = getString(R.string.flashcards)
        val mActivity = baseActivity!!
        val mToolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        mToolbar.title = titleString
        mActivity.setSupportActionBar(mToolbar)
        val ab = mActivity.supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        mToolbar.setNavigationOnClickListener(ActivityFinishClickListener(mActivity))

        // A view holds one click listener, so this replaces the one set just above and back
        // navigation runs the slide-out animation before the activity's back handling.
        toolbar!!.setNavigationOnClickListener {
            animateOut()
        }

        updateNumberText()
        updateFocusUnitText()
        updateFocusLabel()

        updateCounts()

        // The index tells the listener which option was clicked
        ll_number.setOnClickListener(FlashCardIndexOnClickListener(0, this))
        // The four controls share one listener type and differ only in the index passed: 0 for
        // number, 1 for focus unit, 2 for focus, 3 for the go button.
        ll_focus_unit.setOnClickListener(FlashCardIndexOnClickListener(1, this))
        ll_focus.setOnClickListener(FlashCardIndexOnClickListener(2, this))
        btn_go.setOnClickListener(FlashCardIndexOnClickListener(3, this))

        // Move the views off screen so they can slide in
        toolbar!!.translationX = -UiUtils.screenWidth.toFloat()
        // Subtracting the view's y from the screen height pushes its top to the bottom edge; with
        // a height of 1920 and y of 200 the translation is 1720, so the view starts just below the
        // screen.
        card_content!!.translationY = UiUtils.screenHeight - card_content!!.y
        iv_deer!!.translationY = UiUtils.screenHeight - iv_deer!!.y
        ll_btm_parent!!.translationY = UiUtils.screenHeight - ll_btm_parent!!.y

        // Posting delays the animations until the queued layout work has run; the null check skips
        // them if the view was destroyed before the runnable ran.
        rootView!!.post(object : Runnable {
            override fun run() {
                if (rootView == null) return
                card_content!!.apply {
                    ViewCompat.animate(this)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(600L)
                        .start()
                }
                // No interpolator is set here, so the toolbar slides back with the animator's
                // default timing while the other three views decelerate.
                toolbar!!.apply {
                    ViewCompat.animate(this)
                        .translationX(0f)
                        .setDuration(600L)
                        .start()
                }

                iv_deer!!.apply {
                    ViewCompat.animate(this)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(600L)
                        .start()
                }
                ll_btm_parent!!.apply {
                    ViewCompat.animate(this)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(600L)
                        .start()
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        updateCounts()
    }

    /**
     * With no view left there is nothing to animate, so back handling runs at once. Otherwise all
     * four views fade and slide for 300 ms, and only the card's listener finishes the navigation,
     * so the card drives the timing.
     */
    fun animateOut() {
        if (toolbar == null) {
            (baseActivity as FlashCardIndexActivity).superOnBackPressed()
            return
        }

        ViewCompat.animate(toolbar!!)
            .translationX(-UiUtils.screenWidth.toFloat())
            .alpha(0f)
            .setDuration(300)
            .start()
        ViewCompat.animate(iv_deer!!)
            .translationY(UiUtils.screenHeight - card_content!!.y)
            .alpha(0f)
            .setDuration(300)
            .start()
        ViewCompat.animate(ll_btm_parent!!)
            .translationY(UiUtils.screenHeight - card_content!!.y)
            .alpha(0f)
            .setDuration(300)
            .start()

        ViewCompat.animate(card_content!!)
            .translationY(UiUtils.screenHeight - card_content!!.y)
            .alpha(0f)
            .setDuration(300)
            .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                @SuppressLint("NewApi")
                override fun onAnimationEnd(view: View) {
                    // The view may be gone by the time the animation ends, so this path repeats
                    // the early exit and also guards a missing activity.
                    if (toolbar == null) {
                        if (baseActivity != null) {
                            (baseActivity as FlashCardIndexActivity).superOnBackPressed()
                        }
                        return
                    }

                    // Back handling is skipped when the activity is already finishing, or on API
                    // 17 and above when it is destroyed, so it never runs on an activity that is
                    // closing.
                    if (!baseActivity!!.isFinishing) {
                        if (ApiLevelHelper.isAtLeast(17) && baseActivity!!.isDestroyed) {
                            return
                        }
                        if (baseActivity != null) {
                            (baseActivity as FlashCardIndexActivity).superOnBackPressed()
                        }
                    }
                }

            }).start()

    }

    /**
     * Element type 0 stands for words and 1 for sentences, each added only when that type is
     * enabled; with neither enabled the array is empty and every box is queried with no types.
     */
    fun updateCounts() {
        val sCatalogId = FlashCardHelper.getFocusUnit()
        val elemTypes = ArrayList<Int>()

        if (FlashCardHelper.isLearnWord()) {
            elemTypes.add(0)
        }
        if (FlashCardHelper.isLearnSent()) {
            elemTypes.add(1)
        }

        val intArray = elemTypes.toIntArray()
        val array = intArray.copyOf(elemTypes.size)

        val listA = ReviewSpManager.getInstance().listReviewsForBox("A", sCatalogId, *array)
        tv_weak_count!!.text = listA.size.toString()
        val listB = ReviewSpManager.getInstance().listReviewsForBox("B", sCatalogId, *array)
        tv_new_count!!.text = listB.size.toString()
        val listC = ReviewSpManager.getInstance().listReviewsForBox("C", sCatalogId, *array)
        tv_normal_count!!.text = listC.size.toString()
        val listD = ReviewSpManager.getInstance().listReviewsForBox("D", sCatalogId, *array)
        tv_good_count!!.text = listD.size.toString()

        // Boxes are filled greedily in order A, B, C, D from srsCount. With srsCount 20 and sizes
        // 5, 10, 8 and 3, A takes 5, B takes 10, C takes the remaining 5 of its 8, and D gets 0.
        if (requireEnv().srsCount >= listA.size) {
            tv_weak_select_count!!.text = listA.size.toString()

            var tmpCount = requireEnv().srsCount - listA.size
            if (tmpCount >= listB.size) {
                tv_new_select_count!!.text = listB.size.toString()

                tmpCount -= listB.size
                if (tmpCount >= listC.size) {
                    tv_normal_select_count!!.text = listC.size.toString()

                    tmpCount -= listC.size
                    if (tmpCount >= listD.size) {
                        tv_good_select_count!!.text = listD.size.toString()
                    } else {
                        tv_good_select_count!!.text = tmpCount.toString()
                    }
                } else {
                    tv_normal_select_count!!.text = tmpCount.toString()
                    tv_good_select_count!!.text = 0.toString()
                }
            } else {
                tv_new_select_count!!.text = tmpCount.toString()
                tv_normal_select_count!!.text = 0.toString()
                tv_good_select_count!!.text = 0.toString()
            }
        } else {
            // When box A alone holds at least srsCount items, the whole session comes from A and
            // the other boxes show 0.
            tv_weak_select_count!!.text = requireEnv().srsCount.toString()
            tv_new_select_count!!.text = 0.toString()
            tv_normal_select_count!!.text = 0.toString()
            tv_good_select_count!!.text = 0.toString()
        }
    }

    /**
     * A type is listed only when it is enabled and the review store holds at least one item of it.
     * Each name keeps a trailing space, and the label is empty when neither type qualifies.
     */
    fun updateFocusLabel() {
        val sb = StringBuilder()
        if (AchievementDataService.newInstance().currentAchievement.isFlashCardIsLearnWord
            && ReviewSpManager.getInstance().countByElemType(0) > 0
        ) {
            sb.append(getString(R.string.word))
            sb.append(" ")
        }
        if (AchievementDataService.newInstance().currentAchievement.isFlashCardIsLearnSent
            && ReviewSpManager.getInstance().countByElemType(1) > 0
        ) {
            sb.append(getString(R.string.sentence))
            sb.append(" ")
        }

        (ll_focus!!.getChildAt(1) as TextView)
            .text = sb.toString()
    }

    fun updateFocusUnitText() {
        val tvFocusUnit = ll_focus_unit!!
            .getChildAt(1) as TextView
        val expression = AchievementDataService.newInstance().currentAchievement.flashCardFocusUnit
        // The value "-1" means all units; any other value is parsed as a list of unit ids, and
        // only the count of ids is shown.
        if (expression == "-1") {
            tvFocusUnit.text = getString(R.string.all)
        } else {
            val unitIds = expression.parseLongArray()
            val locale = Locale.getDefault()
            val format = String.format(locale, getString(R.string._s_units), unitIds.size)
            tvFocusUnit.setText(format)
        }
    }

    fun updateNumberText() {
        val tvNumber = ll_number!!.getChildAt(1) as TextView
        // The number row shows the configured session size, the same srsCount that updateCounts
        // splits across the boxes.
        tvNumber.text = requireEnv().srsCount.toString()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_flash_card_index, container, false)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // Greys out the "all" button once every item is selected
        @JvmStatic
        fun updateNeutralColor(fragment: BaseFlashCardIndexFragment, materialDialog: MaterialDialog) {
            // The fragment is passed only to reach its context for colour resources;
            // requireContext throws if the fragment is no longer attached.
            if (materialDialog.selectedIndices!!.size == materialDialog.items!!.size) {
                materialDialog.getActionButton(DialogAction.NEUTRAL)
                    .setTextColor(fragment.requireContext().resources.getColor(R.color.divider_line_color))
            } else {
                materialDialog.getActionButton(DialogAction.NEUTRAL)
                    .setTextColor(fragment.requireContext().resources.getColor(R.color.colorAccent))
            }
        }
    }

}
