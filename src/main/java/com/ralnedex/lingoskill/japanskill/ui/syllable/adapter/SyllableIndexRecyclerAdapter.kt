/*
 * Draws the syllable lesson list. Each Lesson is locked or unlocked by comparing its sortIndex
 * with unlockedIndex, which sets the lock icon, a tinted arrow and whether the row is clickable.
 * Rows with sortIndex -1 and -2 are always unlocked and show only their lessonName. Text comes
 * from description when env.isPing is true and from wordList otherwise, with ";" turned into line
 * breaks. Normal rows get a numbered title from their adapter position, plus a subtitle built from
 * the first character of that text.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.unity.env.Env
import java.util.Locale
import java.util.regex.Pattern

/**
 * unlockedIndex is a var, so the unlocked range can change; rows already drawn keep their look
 * until they are bound again.
 */
class SyllableIndexRecyclerAdapter(
  layout: Int,
  data: List<Lesson>?,
  val env: Env,
  var unlockedIndex: Int
) : BaseQuickAdapter<Lesson, BaseViewHolder>(layout, data) {

  // 第几课
  private fun lessonTitle(helper: BaseViewHolder): String {
    // The title counts from the adapter position, not sortIndex, minus one. For example, position
    // 3 gives 2 and "第二课", while position 10 gives 9 and "第9课", because only 1 to 8 have
    // spelled-out names.
    val position = helper.adapterPosition - 1
    return when(position) {
      1 -> "第一课"
      2 -> "第二课"
      3 -> "第三课"
      4 -> "第四课"
      5 -> "第五课"
      6 -> "第六课"
      7 -> "第七课"
      8 -> "第八课"
      else -> "第" + (position) + "课"
    }
  }

  override fun convert(helper: BaseViewHolder, item: Lesson) {
    val iv_right_arrow = helper.getView<ImageView>(R.id.iv_right_arrow)
    // A row whose sortIndex equals unlockedIndex counts as unlocked.
    if (item.sortIndex <= unlockedIndex) {
      helper.setImageResource(R.id.iv_lock, R.drawable.ic_lock_unlock)

      val tintColor = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorAccent))
      var drawable: Drawable = ContextCompat.getDrawable(
        LingoSkillApplication.instance,
        R.drawable.ic_sc_jianhao
      )!!
      // Drawables from one resource share state; newDrawable().mutate() gives this row its own
      // copy, so tinting it does not recolour the arrows in other rows.
      val state = drawable.constantState
      if (state != null) {
        drawable = state.newDrawable().mutate()
      }
      val tinted = DrawableCompat.wrap(drawable)
      DrawableCompat.setTintList(tinted, tintColor)
      iv_right_arrow.setImageDrawable(tinted)
      helper.itemView.isClickable = true
    } else {
      helper.setImageResource(R.id.iv_lock, R.drawable.ic_lock)

      // Locked rows get the same arrow tinted grey, and the row stops taking clicks.
      val tintColor = ColorStateList.valueOf(mContext.resources.getColor(R.color.color_E3E3E3))
      var drawable: Drawable = ContextCompat.getDrawable(
        LingoSkillApplication.instance,
        R.drawable.ic_sc_jianhao
      )!!
      val state = drawable.constantState
      if (state != null) {
        drawable = state.newDrawable().mutate()
      }
      val tinted = DrawableCompat.wrap(drawable)
      DrawableCompat.setTintList(tinted, tintColor)
      iv_right_arrow.setImageDrawable(tinted)

      helper.itemView.isClickable = false

    }
    // This check runs after the lock check and overwrites its result, so -1 and -2 stay unlocked
    // even when unlockedIndex is lower than them.
    if (item.sortIndex == -1 || item.sortIndex == -2) {
      helper.setImageResource(R.id.iv_lock, R.drawable.ic_lock_unlock)

      val tintColor = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorAccent))
      var drawable: Drawable = ContextCompat.getDrawable(
        LingoSkillApplication.instance,
        R.drawable.ic_sc_jianhao
      )!!
      val state = drawable.constantState
      if (state != null) {
        drawable = state.newDrawable().mutate()
      }
      val tinted = DrawableCompat.wrap(drawable)
      DrawableCompat.setTintList(tinted, tintColor)
      iv_right_arrow.setImageDrawable(tinted)

      helper.itemView.isClickable = true
    }
    if (env.isPing) {
      val dse = item.description
      val p = Pattern.compile(";")
      val m = p.matcher(dse)
      // For example, "a;b;c" becomes three lines.
      val description = m.replaceAll("\n")

      helper.setText(R.id.tv_lesson_description, description)

      if (item.sortIndex == -1 || item.sortIndex == -2) {
        helper.setText(R.id.tv_lesson_name, item.lessonName)
        // setGone with false hides the view, so these rows show only their name.
        helper.setGone(R.id.tv_lesson_name_sub, false)
        helper.setGone(R.id.tv_lesson_description, false)
      } else {
        helper.setText(R.id.tv_lesson_name, lessonTitle(helper))
        val lessonFirstChar = String.format(
          Locale.getDefault(),
          LingoSkillApplication.instance.resources.getString(R.string._s_line), description[0])
        helper.setText(R.id.tv_lesson_name_sub, lessonFirstChar)
        helper.setGone(R.id.tv_lesson_name_sub, true)
        helper.setGone(R.id.tv_lesson_description, true)
      }
    } else {
      // Non-ping mode reads wordList instead of description, but otherwise follows the same layout
      // rules.
      val description = item.wordList
      val p = Pattern.compile(";")
      val m = p.matcher(description)
      val description_ = m.replaceAll("\n")
      helper.setText(R.id.tv_lesson_description, description_)

      if (item.sortIndex == -1 || item.sortIndex == -2) {
        helper.setText(R.id.tv_lesson_name, item.lessonName)
        helper.setGone(R.id.tv_lesson_name_sub, false)
        helper.setGone(R.id.tv_lesson_description, false)
      } else {
        helper.setText(R.id.tv_lesson_name, lessonTitle(helper))
        val lessonFirstChar = String.format(
          Locale.getDefault(),
          LingoSkillApplication.instance.resources.getString(R.string._s_line), description_[0])
        helper.setText(R.id.tv_lesson_name_sub, lessonFirstChar)
        helper.setGone(R.id.tv_lesson_name_sub, true)
        helper.setGone(R.id.tv_lesson_description, true)
      }
    }

    item.sortIndex.toString()
    item.wordList
  }
}
