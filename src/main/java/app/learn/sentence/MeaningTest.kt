package app.learn.sentence

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import app.achievement.CourseLoader
import app.learn.presenter.exam.ExamView
import app.util.parseLongArray
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Model_Sentence_010
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

/**
 * Sentence question (mode 1, index 1): the translation is shown and the learner picks the sentence
 * that means it among up to four sentence cards.
 */
class MeaningTest(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    var options: List<Sentence> = ArrayList()

    val optionCount: Int
        get() = options.size

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_010.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: CourseLoader.getSentence(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        // The options name other sentences; the sentence itself is always one of them.
        val others = parseLongArray(model.options ?: "").filter { it != sentence.sentenceId }
            .mapNotNull { CourseLoader.getSentence(it) }.take(3)
        options = (others + sentence).shuffled()
    }

    override fun bindViews() {
        bindTitle()
        val llOption = findViewById(R.id.ll_option) as LinearLayout
        for (option in options) {
            val card = LayoutInflater.from(context).inflate(R.layout.item_question_sentence_option, llOption, false) as CardView
            card.tag = option
            val flex = card.findViewById<FlexboxLayout>(R.id.flex_container)
            SentenceWordLayout(this, option, flex, context, "", option.sentWords.toMutableList(), flex).init()
            card.setOnClickListener { v ->
                selectedView?.let { setUnselected(it) }
                selectedView = v
                setSelected(v)
                host.setCount(4)
            }
            llOption.addView(card)
        }
        llOption.post(SentenceMoreUpdater(this))
    }

    /** Right when the picked card is the sentence itself; the card shows green or red. */
    override fun isReady(): Boolean {
        val picked = selectedView ?: return false
        val correct = (picked.tag as Sentence).sentenceId == sentence.sentenceId
        setResult(picked, correct)
        return correct
    }

    override fun getSubtitle(): String = "1;$id;1"
}
