package app.learn.sentence

import android.widget.ImageView
import app.ixnevia.SentenceLearnView
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Model_Sentence_030
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import unnamed.ViewSelectClickListener

/**
 * Sentence question (mode 1, index 3): the sentence stem with a gap, and word options for the gap;
 * a stem word tapped opens the word-by-word panel (WordOptionClickListener).
 */
class LessonFragment(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    lateinit var stemList: List<Word>
    lateinit var optionList: List<Word>
    lateinit var answerList: List<Word>

    /** Word-by-word panel of the stem, built on the first tap on a stem word. */
    var sentenceLearnView: SentenceLearnView? = null

    val optionCount: Int
        get() = optionList.size

    /** Position of the gap in the stem. */
    val stemIndex: Int
        get() = stemList.indexOfFirst { it.word == "_____" }.coerceAtLeast(0)

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_030.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        stemList = model.stemList ?: throw NoSuchElemException(model.javaClass, id.toInt())
        optionList = (model.optionList ?: emptyList()).shuffled()
        answerList = model.answerList ?: emptyList()
        if (optionList.isEmpty() || answerList.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
    }

    override fun prepare() {
        super.prepare()
        sentenceLearnView = null
    }

    /** The panel's label: the audio its play button plays, the sentence's own audio. */
    fun getStemText(): String = audioPath

    override fun bindViews() {
        bindTitle()
        val flexStem = findViewCached(R.id.flex_container) as FlexboxLayout
        WordSentenceLayout(this, context, "", stemList.toMutableList(), flexStem).init()
        for (i in 0 until flexStem.childCount) {
            flexStem.getChildAt(i).setOnClickListener(WordOptionClickListener(this, i))
        }
        val ivAudio = findViewCached(R.id.iv_audio) as ImageView
        ivAudio.setOnClickListener(AudioClickListener3(this, ivAudio))
        val flexOption = findViewCached(R.id.flex_option) as FlexboxLayout
        for (word in optionList) {
            inflateWordCard(flexOption, word).setOnClickListener(ViewSelectClickListener(0, this))
        }
        flexOption.post(SentenceMoreChecker(this))
    }

    /** Right when the picked option is the answer word; the card shows green or red. */
    override fun isReady(): Boolean {
        val picked = selectedView ?: return false
        val correct = answerList.any { it.wordId == (picked.tag as Word).wordId }
        setResult(picked, correct)
        return correct
    }

    override fun getSubtitle(): String = "1;$id;3"
}
