package app.learn.sentence

import android.view.View
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Model_Sentence_050
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

/**
 * Sentence question (mode 1, index 5): the translation is shown and the learner builds the sentence
 * from word cards; a tapped card moves to the answer row and back again.
 */
open class PictureTest(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    lateinit var optionList: List<Word>
    lateinit var answerList: List<Word>

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_050.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        answerList = model.answerList ?: throw NoSuchElemException(model.javaClass, id.toInt())
        optionList = (model.optionList ?: answerList).shuffled()
        if (answerList.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
    }

    override fun bindViews() {
        bindTitle()
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val flexBottom = findViewCached(R.id.flex_bottom) as FlexboxLayout
        for (word in optionList) {
            val option = inflateWordCard(flexBottom, word)
            option.setOnClickListener {
                // The option stays in place, hidden, and the answer row gets a copy.
                option.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(option, View.INVISIBLE)
                val placed = inflateWordCard(flexTop, word)
                placed.setOnClickListener {
                    flexTop.removeView(placed.parent as View)
                    option.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(option, View.VISIBLE)
                    flexTop.post(CallbackRunnable(this))
                }
                flexTop.post(CallbackRunnable(this))
            }
        }
    }

    /** The words in the answer row, in order. */
    private fun placedWords(): List<Word> {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        return (0 until flexTop.childCount).map { flexTop.getChildAt(it).findViewById<View>(R.id.card_item).tag as Word }
    }

    /** Runs after the answer row changed: the question can be checked once it holds a word. */
    fun onCallback() {
        host.setCount(if (placedWords().isEmpty()) 0 else 4)
    }

    override fun isReady(): Boolean =
        placedWords().joinToString(" ") { it.word } == answerList.joinToString(" ") { it.word }

    override fun getSubtitle(): String = "1;$id;5"
}
