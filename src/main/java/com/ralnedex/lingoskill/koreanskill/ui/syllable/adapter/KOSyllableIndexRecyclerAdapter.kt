/*
 * Binds each KOCharLesson into a lesson row and marks it locked or unlocked against
 * unlockedLessonIndex. The title is split on newlines: a two-line title fills the name and
 * sub-name and shows the description, while a one-line title hides both. A locked row gets a
 * closed lock, a grey-tinted arrow and is not clickable. An unlocked row gets an open lock, an
 * accent-tinted arrow and is clickable. unlockedLessonIndex is mutable, but rows only pick up a
 * new value when they are bound again.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson

class KOSyllableIndexRecyclerAdapter(
    layoutResId: Int, list: List<KOCharLesson>?, var unlockedLessonIndex: Int
) : BaseQuickAdapter<KOCharLesson, BaseViewHolder>(
    layoutResId, list
) {
    public override fun convert(holder: BaseViewHolder, lesson: KOCharLesson) {
        // For "Hangul\nBasics" arr is ["Hangul", "Basics"]; for "Hangul\n" the trailing empty
        // piece is dropped, leaving one piece and the single-line branch.
        val arr = lesson.title.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (arr.size >= 2) {
            holder.setText(R.id.tv_lesson_name, arr[0])
            holder.setText(R.id.tv_lesson_name_sub, arr[1])
            val subView = holder.getView<View>(R.id.tv_lesson_name_sub)
            subView.visibility = View.VISIBLE
            // Each visibility change is also passed to VdsAgent with the same value, in both
            // branches.
            VdsAgent.onSetViewVisibility(subView, View.VISIBLE)
            val descriptionView = holder.getView<View>(R.id.tv_lesson_description)
            descriptionView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(descriptionView, View.VISIBLE)
        } else {
            holder.setText(R.id.tv_lesson_name, lesson.title)
            val subView = holder.getView<View>(R.id.tv_lesson_name_sub)
            subView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(subView, View.GONE)
            val descriptionView = holder.getView<View>(R.id.tv_lesson_description)
            descriptionView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(descriptionView, View.GONE)
        }
        // The description is set in both cases, though it stays hidden for a one-line title.
        holder.setText(R.id.tv_lesson_description, lesson.subtitle)
        val mImageView = holder.getView<ImageView>(R.id.iv_right_arrow)
        val lessonId = lesson.id
        // A row is locked when its id is at or above unlockedLessonIndex. With unlockedLessonIndex
        // 3, ids 0 to 2 are unlocked and 3 is locked. Id 2000 is never locked.
        if (lessonId + 1 > unlockedLessonIndex && lessonId != 2000) {
            holder.setImageResource(R.id.iv_lock, R.drawable.ic_lock)
            val tintColorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(mContext, R.color.color_E3E3E3)
            )
            // Drawables loaded from one resource share state, so newDrawable().mutate() gives this
            // row its own copy; tinting the shared instance would recolor arrows in other rows.
            var drawable: Drawable = ContextCompat.getDrawable(LingoSkillApplication.app, R.drawable.ic_sc_jianhao)!!
            val constantState = drawable.constantState
            if (constantState != null) {
                drawable = constantState.newDrawable().mutate()
            }
            val tintedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTintList(tintedDrawable, tintColorStateList)
            mImageView.setImageDrawable(tintedDrawable)
            // Clickability is set in both branches because recycled item views keep whatever an
            // earlier row left.
            holder.itemView.isClickable = false
        } else {
            holder.setImageResource(R.id.iv_lock, R.drawable.ic_lock_unlock)
            val tintColorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(mContext, R.color.colorAccent)
            )
            var drawable: Drawable = ContextCompat.getDrawable(LingoSkillApplication.app, R.drawable.ic_sc_jianhao)!!
            val constantState = drawable.constantState
            if (constantState != null) {
                drawable = constantState.newDrawable().mutate()
            }
            val tintedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTintList(tintedDrawable, tintColorStateList)
            mImageView.setImageDrawable(tintedDrawable)
            holder.itemView.isClickable = true
        }
    }

}
