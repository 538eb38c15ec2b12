/*
 * Builds a matching board from the words of wordIds: load fetches them, prepare clears the pairing
 * state, and bindViews lays out one hidden top-row slot per word plus a shuffled word card and
 * translation card for each, each card with its own WordCardClickListener. cardIndex, cardViews
 * and finished are the pairing state; isReady reports only finished. getItems lists one audio
 * download per word, and views are looked up through a cache that bindViews clears.
 */
package app.learn.sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat
import app.achievement.CourseLoader
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap

/**
 * Word question (mode 0, index 6): each word and each translation is a card; tapping a word and its
 * translation pairs them (WordCardClickListener) and the word moves to the top row. The question is
 * done when no card is left open.
 */
open class BaseWordTest(view: ExamView, id: Long, open val wordIds: List<Long>?) : BaseWordModel(view, id) {

    /**
     * Filled by load in wordIds order, skipping ids CourseLoader doesn't find.
     */
    var words: MutableList<Word> = ArrayList()

    /** Every card to pair, words and translations. */
    var views: List<View>? = null
    /** The matched words' cards in the top row. */
    val cardViews: MutableList<CardView> = ArrayList()
    /** Index of the next free card in the top row. */
    var cardIndex = 0
    /**
     * Cleared by prepare.
     */
    var finished = false
    /** A word card plays its audio on its first tap; otherwise only a right pair plays. */
    var autoPlay = true

    /**
     * Cleared in detachFrom.
     */
    val disposables = CompositeDisposable()

    val config: Env
        get() = env

    val examView: ExamView
        get() = host

    val ll_top: LinearLayout
        get() = getViewById(R.id.ll_top) as LinearLayout

    /**
     * Maps view ids to views under rootView; null until the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        layoutResId = R.layout.question_word_match
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        // A null id list fails the same way as an empty result.
        val ids = wordIds ?: throw NoSuchElemException(javaClass, id.toInt())
        words = ArrayList()
        for (wordId in ids) {
            // E.g. ids [4, 5, 6] with 5 not found give two words; none found throws below.
            CourseLoader.getWord(wordId)?.let { words.add(it) }
        }
        if (words.isEmpty()) throw NoSuchElemException(javaClass, id.toInt())
    }

    override fun prepare() {
        super.prepare()
        cardIndex = 0
        finished = false
        cardViews.clear()
    }

    override fun bindViews() {
        // Cleared so no view from an earlier binding is served from the cache.
        viewCache = null
        val inflater = LayoutInflater.from(context)
        val top = ll_top
        val flex = getViewById(R.id.flex_container) as FlexboxLayout
        val cards = ArrayList<View>()
        for (word in words) {
            // Three words give three invisible slots here and six cards below.
            top.addView(inflater.inflate(R.layout.item_question_match_card, top, false).apply { visibility = View.INVISIBLE })
            // One card shows the word, its partner the translation.
            val wordCard = inflater.inflate(R.layout.item_question_match_card, flex, false) as CardView
            bindOption(word, wordCard.findViewById(R.id.tv_top), wordCard.findViewById(R.id.tv_middle), wordCard.findViewById(R.id.tv_bottom))
            animateTitle(wordCard.findViewById(R.id.tv_middle))
            val transCard = inflater.inflate(R.layout.item_question_match_card, flex, false) as CardView
            transCard.findViewById<View>(R.id.tv_top).visibility = View.GONE
            transCard.findViewById<View>(R.id.tv_bottom).visibility = View.GONE
            transCard.findViewById<TextView>(R.id.tv_middle).text = word.translations
            // Both cards of a word carry the same Word object as tag, so a word card and its
            // translation can be paired by comparing tags.
            wordCard.tag = word
            transCard.tag = word
            cards.add(wordCard)
            cards.add(transCard)
        }
        // Mixes words and translations so a word's two cards aren't placed side by side by
        // construction.
        cards.shuffle()
        for (card in cards) {
            card.setOnClickListener(WordCardClickListener(this, card))
            flex.addView(card)
        }
        views = cards
    }

    /**
     * Differs from bindWordCard only in the last flag passed to setElemText and in not writing the
     * translation.
     */
    open fun bindOption(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, true)
    }

    open fun bindWordCard(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, false)
        // Written after setElemText, so the translation replaces whatever it put there.
        bottomView.text = word.translations
    }

    fun bindWord(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        (middleView.parent.parent as View).visibility = View.VISIBLE
        bindWordCard(word, topView, middleView, bottomView)
    }

    open fun animateTitle(tvMiddle: TextView) {
        // Turns auto-sizing off so the fixed 20sp size holds; resetTitle sets the same size.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        tvMiddle.textSize = 20f
    }

    open fun resetTitle(tvMiddle: TextView) {
        tvMiddle.textSize = 20f
    }

    fun playWordAudio(word: Word) {
        playMelletiaAudio(word)
    }

    open fun playMelletiaAudio(word: Word) {
        // Passes the word's audio file path to host.showMessage; subclasses override this.
        host.showMessage(wordAudioFilePath(word.wordId))
    }

    override fun isReady(): Boolean = finished

    /**
     * E.g. words "olá" and "obrigado" give "olá obrigado".
     */
    override fun getTitle(): String = words.joinToString(" ") { it.word }

    /**
     * With id 42 this gives "0;42;6".
     */
    override fun getSubtitle(): String = "0;$id;6"

    /** 0 for words; character questions answer 2. */
    open fun getViewType(): Int = 0

    override fun getPosition(): Int = getViewType()

    /**
     * One audio download per loaded word, named by its wordId.
     */
    override fun getItems(): List<DownloadItem> =
        words.map { DownloadItem(wordAudioUrl(it.wordId), env, wordAudioFileName(it.wordId)) }

    override fun detachFrom(parent: ViewGroup?) {
        // Only the subscriptions are dropped; the cards stay in their layouts.
        disposables.clear()
    }

    open fun getViewById(i: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // Only found views are cached, so an id missing from rootView is searched for again on
        // each call.
        return cache[i] ?: rootView.findViewById<View>(i)?.also { cache[i] = it }
    }
}
