/*
 * Loads a Model_Sentence_020 by id and fails with NoSuchElemException unless it has a sentence and
 * a non-empty answer list. bindViews shows one card per sentence word, each tagged with its Word
 * and given a TipsClickListener that knows its position. prepare clears the selection and hiding
 * state before the views are bound again. isReady then reads the Word tagged on selectedFrame and
 * checks it against answerList.
 */
package app.learn.sentence

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewPropertyAnimatorCompat
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.learn.Model_Sentence_020
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

/**
 * Sentence question (mode 1, index 2): the sentence is shown word by word with its translation in
 * the tips panel, and the learner taps the word the prompt asks for; a line marks the tapped word
 * (TipsClickListener).
 */
class ContextTest(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    /**
     * Matched by wordId, not text; load never leaves it empty.
     */
    lateinit var answerList: List<Word>

    /** Set while the tips panel slides away. */
    var isHiding = false
    /**
     * A null frame with position -1 means no word is selected; prepare restores both.
     */
    var selectedFrame: FrameLayout? = null
    var selectedPosition = -1
    var lineAnimator: ViewPropertyAnimatorCompat? = null

    @Throws(NoSuchElemException::class)
    override fun load() {
        // The id is truncated to Int for the exception, both here and below.
        val model = Model_Sentence_020.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        answerList = model.answerList ?: throw NoSuchElemException(model.javaClass, id.toInt())
        // An empty list is rejected because isReady could then never return true.
        if (answerList.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
    }

    override fun prepare() {
        super.prepare()
        isHiding = false
        selectedFrame = null
        selectedPosition = -1
    }

    override fun bindViews() {
        (findCachedViewById(R.id.tv_title) as TextView).text = answerList.joinToString(" ") { it.translations ?: "" }
        setSubtitle(sentence.translations ?: "")
        val tips = findCachedViewById(R.id.frame_tips) as FrameLayout
        (tips.findViewById<TextView>(R.id.tv_trans)).text = sentence.translations
        tips.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(tips, View.VISIBLE)
        val flexTop = findCachedViewById(R.id.flex_top) as FlexboxLayout
        val inflater = LayoutInflater.from(context)
        for ((position, word) in sentence.sentWords.withIndex()) {
            val frame = inflater.inflate(R.layout.item_question_word_card, flexTop, false) as FrameLayout
            // The tag lets isReady read the Word back from selectedFrame.
            frame.tag = word
            setWordText(word, frame.findViewById(R.id.tv_top), frame.findViewById(R.id.tv_middle), frame.findViewById(R.id.tv_bottom))
            frame.setOnClickListener(TipsClickListener(this, position, frame))
            flexTop.addView(frame)
        }
    }

    /** Right when the tapped word is one of the answer words. */
    override fun isReady(): Boolean {
        val frame = selectedFrame ?: return false
        val word = frame.tag as Word
        // A word with the same text but a different wordId counts as wrong.
        return answerList.any { it.wordId == word.wordId }
    }

    override fun getSubtitle(): String = "1;$id;2"
}
