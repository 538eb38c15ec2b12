/*
 * Puts a prebuilt styled text into the answer TextView when the answer area is reported, holding
 * the host fragment and text until that callback arrives.
 */
package app.learn.sentence

import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class AnswerTextSetter(
    private val host: SentenceTestFragment,
    private val builder: SpannableStringBuilder
) : BaseLessonTestFragment.AnswerRectListener {

    override fun onAnswerRect(answerRect: ConstraintLayout) {
        // The host's nested host must have a view when the callback fires, or the !! throws.
        val answerTextView = this.host.host.getView()!!.findViewById<TextView>(R.id.txt_answer_txt_2)
        answerTextView.text = this.builder
    }
}
