package app.learn.sentence

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.learn.presenter.exam.ExamView
import app.util.wordAudioFilePath
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Word question (mode 0, index 8): the word is heard, not read, and the learner picks it among the
 * option cards, laid out as squares (OptionSizeRunnable).
 */
class ListenTypeTest(view: ExamView, id: Long) : ChoiceTest(view, id) {

    fun getTestView(): View = rootView

    override fun bindPrompt() {
        val tvTitle = rootView.findViewById<View>(R.id.tv_title)
        tvTitle.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tvTitle, View.INVISIBLE)
        val ivAudio = rootView.findViewById<ImageView>(R.id.iv_audio)
        ivAudio.setOnClickListener { host.loadImage(wordAudioFilePath(model.wordId), ivAudio) }
        host.loadImage(wordAudioFilePath(model.wordId), ivAudio)
    }

    override fun sizeRunnable(card: CardView): Runnable = OptionSizeRunnable(this, card)

    override fun getSubtitle(): String = "0;$id;8"
}
