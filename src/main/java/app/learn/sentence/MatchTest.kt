package app.learn.sentence

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.Word

/**
 * Word question (mode 0, index 11): the translation is shown and each option card, when picked,
 * plays its word's audio on the prompt's audio icon (ImageClickListener2).
 */
class MatchTest(view: ExamView, id: Long) : ChoiceTest(view, id) {

    override fun optionClickListener(word: Word, card: CardView): View.OnClickListener =
        ImageClickListener2(this, rootView.findViewById<ImageView>(R.id.iv_audio))

    /** The audio icon stays: a picked card plays its word on it. */
    override fun bindPrompt() {
        super.bindPrompt()
        rootView.findViewById<View>(R.id.iv_audio).visibility = View.VISIBLE
    }

    override fun getSubtitle(): String = "0;$id;11"
}
