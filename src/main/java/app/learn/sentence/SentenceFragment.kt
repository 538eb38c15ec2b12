package app.learn.sentence

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ixnevia.SentenceLearnView
import app.learn.presenter.exam.ExamView
import app.util.parseLongArray
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Model_Sentence_080
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

/**
 * Sentence question (mode 1, index 8): the sentence with gaps in place of its answer words; a tapped
 * option flies into the first free gap (BlankFillClickListener). A tapped stem word opens the
 * word-by-word panel (ChoiceClickListener).
 */
class SentenceFragment(view: ExamView, id: Long) : SentenceQuestionView(view, id), SentenceGapCard {

    /** The stem: the sentence's words, the answer words replaced by gaps ("_____"). */
    override var stemList: List<Word> = ArrayList()
    var answerList: List<Word> = ArrayList()
    var optionList: List<Word> = ArrayList()

    /** Word-by-word panel of the stem, built on the first tap on a stem word. */
    override var audioPlayer: SentenceLearnView? = null

    /** Time of the last accepted tap on an option; taps during a flight are dropped. */
    override var lastId = 0L
    override val animDuration = 300L
    override val defaultSize = 18

    override val lessonInfo: Env
        get() = env

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_080.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        val answerIds = parseLongArray(model.answer ?: "").toList()
        val words = sentence.sentWords ?: emptyList()
        answerList = words.filter { it.wordId in answerIds }
        if (answerList.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
        stemList = words.map { if (it.wordId in answerIds) Word().apply { word = "_____"; wordType = 1 } else it }
        optionList = (answerList + (model.optionList ?: emptyList()).filter { o -> answerList.none { it.wordId == o.wordId } }).shuffled()
    }

    override fun prepare() {
        super.prepare()
        audioPlayer = null
        lastId = 0L
    }

    override fun bindViews() {
        bindTitle()
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val inflater = LayoutInflater.from(context)
        // In audio mode the row starts with the play icon, which is never a gap.
        if (lessonInfo.isAudioModel && !host.isPlaying) {
            val ivAudio = inflater.inflate(R.layout.include_iv_audio, flexTop, false) as ImageView
            ivAudio.tag = Word()
            ivAudio.setOnClickListener(ImageClickListener(this, ivAudio))
            flexTop.addView(ivAudio)
        }
        for ((position, word) in stemList.withIndex()) {
            if (word.word == "_____") {
                val gap = inflater.inflate(R.layout.item_question_slot, flexTop, false)
                gap.tag = word
                flexTop.addView(gap)
            } else {
                val card = inflateWordCard(flexTop, word)
                (card.parent as View).tag = word
                card.setOnClickListener(ChoiceClickListener(this, position))
            }
        }
        val flexBottom = findViewCached(R.id.flex_bottom) as FlexboxLayout
        for (word in optionList) {
            val card = inflateWordCard(flexBottom, word)
            val option = card.parent as FrameLayout
            option.tag = word
            card.isClickable = false
            option.setOnClickListener(BlankFillClickListener(this))
        }
        val ivPlay = findViewCached(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(ivPlay, View.VISIBLE)
        ivPlay.setOnClickListener(PlayAudioClickListener(this, audioPath))
    }

    /** Shows the answer row before an option flies into it. */
    override fun animateTopToBottom() {
        val flexTop = findViewCached(R.id.flex_top)
        flexTop.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(flexTop, View.VISIBLE)
    }

    /** Options take taps only between flights. */
    override fun setAllClickable(clickable: Boolean) {
        val flexBottom = findViewCached(R.id.flex_bottom) as FlexboxLayout
        for (i in 0 until flexBottom.childCount) {
            flexBottom.getChildAt(i).isClickable = clickable
        }
    }

    /** The gaps in row order. */
    private fun gaps(): List<View> {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        return (0 until flexTop.childCount).map { flexTop.getChildAt(it) }.filter { (it.tag as Word?)?.word == "_____" }
    }

    /** The question can be checked once no gap is left free. */
    override fun updateCheckState() {
        if (gaps().all { it.getTag(R.id.tag_view) != null }) host.setCount(4)
    }

    /** Right when every gap holds its answer word; the answer panel then shows the whole sentence. */
    override fun isReady(): Boolean {
        val placed = gaps().map { ((it.getTag(R.id.tag_view) as View?)?.tag as Word?)?.wordId }
        (host as? BaseLessonTestFragment)?.answerRectListener = AnswerTextCallback(this, SpannableStringBuilder(sentence.sentence ?: ""))
        return placed == answerList.map { it.wordId }
    }

    override fun getSubtitle(): String = "1;$id;8"

    companion object {
        /** Builds the question's views again from its model, with every gap free. */
        @JvmStatic
        fun reload(fragment: SentenceFragment) {
            val parent = fragment.rootView.parent as ViewGroup? ?: return
            fragment.rootView = LayoutInflater.from(fragment.context).inflate(fragment.layoutResId, parent, false)
            fragment.attachToParent(parent)
        }
    }
}
