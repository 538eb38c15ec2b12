/*
 * Shows a prepared styled answer string in the answer text view when the lesson fragment reports
 * its answer area.
 */
package app.learn.sentence

import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class AnswerTextCallback(
	private val host: SentenceFragment,
	private val answerText: SpannableStringBuilder
) : BaseLessonTestFragment.AnswerRectListener {
	override fun onAnswerRect(answerRect: ConstraintLayout) {
		// The host's root view must already exist here, or the !! throws.
		val tvAnswer = host.host.getView()!!.findViewById<TextView>(R.id.txt_answer_txt_2)
		tvAnswer.text = answerText
	}
}
