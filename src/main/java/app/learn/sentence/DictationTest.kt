package app.learn.sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.phonetic.split.WordSplitter
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Word question (mode 0, index 5): the translation is shown and the learner taps the word's pieces
 * into the answer row in order. A piece tapped in the answer row goes back to the bottom row.
 */
open class DictationTest(view: ExamView, id: Long) : BaseWordModel(view, id) {

    lateinit var model: Model_Word_010
    /** The word's pieces in answer order. */
    var answers: List<Word> = ArrayList()
    /** The pieces offered in the bottom row: the answer's pieces and a few from other options. */
    var wordPool: MutableList<Word> = ArrayList()

    /** Time of the last accepted tap on a piece; taps closer than 200 ms are dropped. */
    var lastClickTime = 0L

    /** Pieces play their sound when tapped only in audio mode. */
    val isAudioEnabled: Boolean
        get() = env.isAudioModel

    private val viewCache = HashMap<Int, View?>()

    init {
        layoutResId = R.layout.question_word_pieces
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        model = Model_Word_010.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        answers = WordSplitter.splitByKeyLanguage(model.word)
        if (answers.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
        wordPool = ArrayList(answers)
        // Up to two more pieces from the other options, none repeating a piece already offered.
        for (option in model.optionList) {
            if (option == null || option.wordId == model.wordId) continue
            for (piece in WordSplitter.splitByKeyLanguage(option)) {
                if (wordPool.size < answers.size + 2 && wordPool.none { it.word == piece.word }) {
                    wordPool.add(piece)
                }
            }
        }
        Collections.shuffle(wordPool)
    }

    override fun bindViews() {
        viewCache.clear()
        (findViewCached(R.id.tv_title) as TextView).text = model.word.translations
        // The audio icon plays the whole word.
        val ivAudio = findViewCached(R.id.iv_audio) as ImageView
        ivAudio.setOnClickListener { host.loadImage(getAudioPath(), ivAudio) }
        setSubtitle(SentenceLayoutUtil.getWordPrompt(model.word))
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val flexBottom = findViewCached(R.id.flex_bottom) as FlexboxLayout
        val inflater = LayoutInflater.from(context)
        for (i in answers.indices) {
            val slot = inflater.inflate(R.layout.item_question_slot, flexTop, false)
            slot.setOnClickListener(slotClickListener(slot))
            flexTop.addView(slot)
        }
        for (word in wordPool) {
            val item = inflater.inflate(R.layout.item_question_word_card, flexBottom, false) as FrameLayout
            val card = item.findViewById<CardView>(R.id.card_item)
            card.tag = word
            bindPiece(word, card)
            card.setOnClickListener(pieceClickListener(word, card))
            flexBottom.addView(item)
        }
    }

    /** A tap on a place in the answer row sends its piece back. */
    open fun slotClickListener(slot: View): View.OnClickListener = CardCollapseClickListener(this, slot)

    /** A tap on a piece flies it to the first free place. */
    open fun pieceClickListener(word: Word, card: CardView): View.OnClickListener = WordCardClickListener2(this, word, card)

    /** Fills a piece card's three lines; the romanisation and translation lines stay hidden. */
    open fun bindPiece(word: Word, card: View) {
        SentenceLayoutUtil.setElemText(word, card.findViewById(R.id.tv_top), card.findViewById(R.id.tv_middle),
            card.findViewById(R.id.tv_bottom), host.isLoaded, true)
    }

    /** Top and bottom lines take topColor, the word line middleColor. */
    fun setCardColors(view: View, topColor: Int, middleColor: Int) {
        view.findViewById<TextView>(R.id.tv_top)?.setTextColor(topColor)
        view.findViewById<TextView>(R.id.tv_middle)?.setTextColor(middleColor)
        view.findViewById<TextView>(R.id.tv_bottom)?.setTextColor(topColor)
    }

    fun findViewById(viewId: Int): View = findViewCached(viewId)!!

    open fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = rootView.findViewById(viewId)
            viewCache[viewId] = view
        }
        return view
    }

    /** The pieces placed in the answer row, in row order; empty places are skipped. */
    fun placedWords(): List<Word> {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val placed = ArrayList<Word>()
        for (i in 0 until flexTop.childCount) {
            val card = flexTop.getChildAt(i).getTag(R.id.bottom_view) as View? ?: continue
            placed.add(card.tag as Word)
        }
        return placed
    }

    /** Right when the placed pieces spell the word; the answer row turns green or red. */
    override fun isReady(): Boolean {
        val correct = placedWords().joinToString("") { it.word } == answers.joinToString("") { it.word }
        val color = ContextCompat.getColor(context, if (correct) R.color.color_43CC93 else R.color.color_FF6666)
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        for (i in 0 until flexTop.childCount) {
            (flexTop.getChildAt(i).getTag(R.id.bottom_view) as View?)?.let { setCardColors(it, color, color) }
        }
        return correct
    }

    override fun getTitle(): String = model.word.word

    override fun getSubtitle(): String = "0;$id;5"

    override fun getPosition(): Int = 0

    override fun getItems(): List<DownloadItem> =
        listOf(DownloadItem(wordAudioUrl(model.wordId), env, wordAudioFileName(model.wordId)))

    override fun detachFrom(parent: ViewGroup?) {
    }

    /** Path of the word's own audio, played after the answer is checked. */
    open fun getAudioPath(): String = wordAudioFilePath(model.wordId)
}
