package app.learn.sentence

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.achievement.CourseLoader
import app.ixnevia.SentenceLearnView
import app.learn.presenter.exam.ExamView
import app.util.parseLongArray
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Model_Sentence_080
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

/**
 * Sentence question (mode 1, index 8, lesson and review tests): the translation is shown and the
 * learner picks the sentence among sentence cards (SentenceLayoutClickListener). Once checked, the
 * sentence shows word by word, each word opening the word-by-word panel (IxneViaClickListener).
 */
class SentenceHost(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    var options: List<Sentence> = ArrayList()

    /** Word-by-word panel, built on the first tap on a word. */
    var ixneVia: SentenceLearnView? = null

    /** The layout of the picked sentence card. */
    var activeLayout: BaseSentenceLayout? = null

    val fragment: ExamView
        get() = host

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_080.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        val others = parseLongArray(model.options ?: "").filter { it != sentence.sentenceId }
            .mapNotNull { CourseLoader.getSentence(it) }.take(3)
        options = (others + sentence).shuffled()
    }

    override fun prepare() {
        super.prepare()
        ixneVia = null
        activeLayout = null
    }

    override fun bindViews() {
        bindTitle()
        val llOption = findViewCached(R.id.ll_option) as LinearLayout
        for (option in options) {
            val card = LayoutInflater.from(context).inflate(R.layout.item_question_sentence_option, llOption, false) as CardView
            card.tag = option
            val flex = card.findViewById<FlexboxLayout>(R.id.flex_container)
            val layout = DelegatingSentenceLayout(this, option, flex, context, "", option.sentWords ?: emptyList(), flex)
            layout.init()
            card.setOnClickListener(SentenceLayoutClickListener(this, layout, option))
            llOption.addView(card)
        }
    }

    /** Right when the picked card is the sentence itself; the sentence then shows word by word. */
    override fun isReady(): Boolean {
        val picked = selectedView ?: return false
        val correct = (picked.tag as Sentence).sentenceId == sentence.sentenceId
        setResult(picked, correct)
        val flexSentence = findViewCached(R.id.flex_container) as FlexboxLayout
        val flexOption = findViewCached(R.id.flex_option) as FlexboxLayout
        AudioSentenceLayout(this, flexSentence, context, sentence.sentence ?: "", sentence.sentWords ?: emptyList(), flexSentence).init()
        for (i in 0 until flexSentence.childCount) {
            flexSentence.getChildAt(i).setOnClickListener(IxneViaClickListener(this, flexOption, i))
        }
        return correct
    }

    override fun getSubtitle(): String = "1;$id;8"

    companion object {
        @JvmStatic
        fun setWordText(host: SentenceHost, word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
            host.setWordText(word, topView, middleView, bottomView)
        }
    }
}
