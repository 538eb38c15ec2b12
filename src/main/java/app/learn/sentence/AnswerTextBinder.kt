/*
 * Callback that shows the stored styled text as the answer when the lesson asks it to bind the
 * answer area.
 */
package app.learn.sentence

import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class AnswerTextBinder(val lessonHost: SentenceTestFragment, val text: SpannableStringBuilder) : BaseLessonTestFragment.AnswerRectCallback {
    override fun bindAnswerRect(answerRect: ConstraintLayout) {
        // The view comes from the host fragment's view, not from answerRect, and getView() must be
        // non-null or the !! throws.
        val txt_answer_txt_2 = lessonHost.host.getView()!!.findViewById<TextView>(R.id.txt_answer_txt_2)
        txt_answer_txt_2.text = text
    }
}
