/*
 * When the answer view is shown, this rebuilds the user's answer from the chips in the top flexbox
 * and compares it character by character with the correct answer text. Every mismatched position
 * of the correct answer is then colored with the accent color in the given item view.
 */
package app.learn.sentence

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import java.util.ArrayList
import java.util.Locale

internal class AnswerHighlighter(private val host: SentenceTestFragment) : BaseLessonTestFragment.AnswerRectListener {
  override fun onAnswerRect(itemView: ConstraintLayout) {
    val mTxtAnswer: TextView = host.host.getView()!!.findViewById(R.id.txt_answer_txt)
    val sb = StringBuilder()
    // The user's answer is the translations of every chip in flex_top, in order, each followed by
    // a space, so it always ends with a trailing space.
    for (i in 0 until (host.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).childCount) {
      val childAt = (host.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).getChildAt(i)
      val word = childAt.getTag() as Word
      sb.append(word.translations + " ")
    }
    val userAnswer = sb.toString()
    val answer = mTxtAnswer.text.toString()

    // Positions of the answer that the user's answer does not match (case-insensitive)
    val diff: MutableList<Int> = ArrayList()
    for ((i, a) in answer.withIndex()) {
      var isMatch = false
      if (i < userAnswer.length) {
        val u = userAnswer[i]
        if (a.toString().lowercase(Locale.getDefault()) == u.toString()
            .lowercase(Locale.getDefault())
        ) {
          isMatch = true
        }
      }
      if (!isMatch) {
        diff.add(i)
      }
    }
    val tv: TextView = itemView.findViewById(R.id.txt_answer_txt)
    val sp = SpannableStringBuilder()
    sp.append(answer)
    for (pos in diff) {
      try {
        val foregroundSpan =
          ForegroundColorSpan(host.context.resources.getColor(R.color.colorAccent))
        // Each mismatched character gets its own one-character span, so adjacent mismatches form
        // separate spans.
        sp.setSpan(foregroundSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      } catch (e: Exception) {
        // A failure at one position is only logged; that character stays uncolored and the loop
        // goes on.
        e.printStackTrace()
      }
    }
    tv.text = sp
  }
}
