package app.learn.sentence

import app.achievement.CourseLoader
import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

/**
 * Sentence question (mode 1, indexes 12 and 22): the learner puts the phrase's own words back in
 * order under its translation.
 */
class PhraseTest(view: ExamView, id: Long) : PictureTest(view, id) {

    @Throws(NoSuchElemException::class)
    override fun load() {
        sentence = CourseLoader.getSentence(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        answerList = sentence.sentWords ?: emptyList()
        if (answerList.isEmpty()) throw NoSuchElemException(sentence.javaClass, id.toInt())
        optionList = answerList.shuffled()
    }

    override fun bindViews() {
        super.bindViews()
        rootView.post(DelayedUpdateRunnable(this))
    }

    /** Sets the check state from the answer row. */
    fun refresh() {
        onCallback()
    }

    override fun getSubtitle(): String = "1;$id;12"
}
