package com.ralnedex.lingoskill.ar.ui.syllable.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.achievement.AchievementManager
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson

/**
 * Every data item must be an ARSyllableLesson. convert casts it and throws ClassCastException
 * otherwise.
 */
class ARSyllableIndexAdapter(layoutResId: Int, data: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    private var unlockedLevel: Int

    /**
     * Creates the shared AchievementManager on first use. The second check under the lock stops a
     * racing thread from replacing one just built.
     */
    init {
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        val manager = AchievementManager.instance!!
        // Read only once, here. A later unlock shows up only when a new adapter is built.
        unlockedLevel = manager.getOrCreateAchievement("ara_1").pron
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val correctItem = item as ARSyllableLesson
        // Splits the name into title and subtitle lines. Trailing empty parts are dropped, so
        // "Title\nSub\n" gives two parts.
        val name = correctItem.lessonName.split("\n".toRegex())
            .dropLastWhile { i -> i.isEmpty() }
            .toTypedArray()
        if (name.size >= 2) {
            helper.setText(R.id.tv_lesson_name, name[0])
            helper.setText(R.id.tv_lesson_name_sub, name[1])
            helper.getView<View>(R.id.tv_lesson_name_sub).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_lesson_description).visibility = View.VISIBLE
        } else {
            helper.setText(R.id.tv_lesson_name, correctItem.lessonName)
            helper.getView<View>(R.id.tv_lesson_name_sub).visibility = View.GONE
            helper.getView<View>(R.id.tv_lesson_description).visibility = View.GONE
        }

        // Set in both branches, but visible only for two-line names.
        helper.setText(R.id.tv_lesson_description, correctItem.description)
        val iv_right_arrow = helper.getView<ImageView>(R.id.iv_right_arrow)
        // Ids above unlockedLevel are locked, except 2000, which always stays open. With
        // unlockedLevel 3, id 4 is locked and id 3 is not.
        if (correctItem.lessonId > unlockedLevel && correctItem.lessonId != 2000) {
            helper.setImageResource(R.id.iv_lock, R.drawable.ic_lock)
            val colors = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.color_E3E3E3))
            var drawable: Drawable = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_sc_jianhao)!!
            // Tint a separate copy so the shared resource drawable stays untouched
            val state = drawable.constantState
            if (state != null) {
                drawable = state.newDrawable().mutate()
            }
            DrawableCompat.setTintList(drawable, colors)
            iv_right_arrow.setImageDrawable(drawable)
            // Locked rows take no clicks.
            helper.itemView.isClickable = false
        } else {
            helper.setImageResource(R.id.iv_lock, R.drawable.ic_lock_unlock)
            val colors = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorAccent))
            var drawable: Drawable = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_sc_jianhao)!!
            val state = drawable.constantState
            if (state != null) {
                drawable = state.newDrawable().mutate()
            }
            DrawableCompat.setTintList(drawable, colors)
            iv_right_arrow.setImageDrawable(drawable)
            helper.itemView.isClickable = true
        }
    }

}
