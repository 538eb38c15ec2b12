/*
 * Puts a prepared styled answer text into a text view inside the owner's host view when the answer
 * is shown; the given layout is not used.
 */
package app.learn.sentence

import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class AnswerTextUpdater(
    val owner: PictureTest,
    val builder: SpannableStringBuilder
) : BaseLessonTestFragment.AnswerCallback {
    override fun showAnswer(dstView: ConstraintLayout) {
        owner.host.getView()!!.findViewById<TextView>(R.id.txt_answer_txt_2)
            .setText(builder)
    }
}
