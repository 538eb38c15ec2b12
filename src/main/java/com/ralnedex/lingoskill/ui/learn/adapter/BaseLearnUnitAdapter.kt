package com.ralnedex.lingoskill.ui.learn.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.achievement.AchievementManager
import app.billing.remoteconfig.RemoteConfigViewModel
import app.learn.banner.UnitClickListener
import app.learn.banner.UnitDefaultClickListener
import app.audio.store.ThreePartValue
import app.util.parseLongArray
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.LearnUnitConsumer
import java.util.concurrent.TimeUnit

/**
 * The learn tab's unit grid: one cell per unit with its name and learned-lesson count. A click
 * plays a short press animation, then opens the unit (LearnUnitConsumer).
 */
class BaseLearnUnitAdapter(units: List<Unit>, val learnFragment: BaseLearnFragment, val viewModel: RemoteConfigViewModel)
    : BaseQuickAdapter<Unit, BaseViewHolder>(R.layout.item_learn_unit, units) {

    /** The fragment's context (the row views are inflated from it as well). */
    val mContext: Context get() = learnFragment.requireContext()

    /** The cells whose unit name is shown, for the fragment's event 5. */
    var lastUnitView: View? = null
    var currentUnitView: View? = null
    /** The cell of the unit being opened. */
    var currentEnteredUnitView: View? = null

    /** (level, sortIndex, lesson position) the learner has reached, as LessonIndexAdapter reads it. */
    private var progress = ThreePartValue()

    fun updateUnitState() {
        progress = ThreePartValue.fromString(AchievementManager.getInstance().currentAchievement.main)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Unit) {
        if (helper.adapterPosition <= 0) {
            val manager = AchievementManager.instance ?: AchievementManager().also { AchievementManager.instance = it }
            progress = ThreePartValue.fromString(manager.currentAchievement.main)
        }
        // The grid's first (type -2) and last (type 2) rows are spacers around the units, not units.
        helper.itemView.visibility = if (item.type == -2 || item.type == 2) View.INVISIBLE else View.VISIBLE
        if (item.type == -2 || item.type == 2) {
            helper.itemView.setOnClickListener(null)
            return
        }
        val total = if (item.lessonList.isNullOrEmpty()) 0 else parseLongArray(item.lessonList).size
        // Units before the progress point are done; the unit at it counts the lessons before the
        // reached position; later units none.
        val learned = when {
            item.levelId < progress.first || (item.levelId == progress.first && item.sortIndex < progress.second) -> total
            item.levelId == progress.first && item.sortIndex == progress.second -> (progress.third - 1).coerceIn(0, total)
            else -> 0
        }
        helper.itemView.findViewById<TextView>(R.id.txt_unit_name).text = item.unitName
        helper.itemView.findViewById<TextView>(R.id.tv_progress).text = "$learned/$total"
        val current = item.levelId == progress.first && item.sortIndex == progress.second
        helper.itemView.findViewById<FrameLayout>(R.id.ll_unit_name).visibility = if (current) View.VISIBLE else View.GONE
        if (current) {
            currentUnitView = helper.itemView
            if (lastUnitView == null) lastUnitView = helper.itemView
        }
        // A TESTOUT unit opens its test-out (UnitPresenterImpl gives it the units it covers).
        helper.itemView.setOnClickListener(if (item.unitName.contains("TESTOUT")) UnitClickListener(this, helper, true) else UnitDefaultClickListener(this, helper))
    }

    /**
     * Presses the cell, then opens the unit: its lesson test when [flag], else its entry. With
     * [animate] false the unit opens at once.
     */
    fun animateUnitSelection(holder: BaseViewHolder, flag: Boolean, animate: Boolean) {
        currentEnteredUnitView = holder.itemView
        val delay = if (animate) 200L else 0L
        if (animate) {
            ViewCompat.animate(holder.itemView).scaleX(0.95f).scaleY(0.95f).setDuration(100L)
                .withEndAction { ViewCompat.animate(holder.itemView).scaleX(1f).scaleY(1f).setDuration(100L).start() }
                .start()
        }
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(learnFragment.bindToLifecycle())
            .subscribe(LearnUnitConsumer<Long>(0, this, holder, flag))
    }

    companion object {
        @JvmStatic
        fun animateUnitSelection(adapter: BaseLearnUnitAdapter, holder: BaseViewHolder, flag: Boolean, animate: Boolean) {
            adapter.animateUnitSelection(holder, flag, animate)
        }
    }
}
