/*
 * Subclasses set sentence in load, and bindViews then finds views through findViewCached, whose
 * map is emptied on each attachToParent so a newly inflated rootView never gets views from the old
 * one. The sentence id drives the audio path, returned as the title, and the one download item
 * built from its URL and file name. Word cards are inflated into a parent, tagged with their word
 * and filled through setWordText, which subclasses may override. Subscriptions collected in
 * disposables are cleared in detachFrom.
 */
package app.learn.sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.sentenceFileName
import app.util.sentenceFilePath
import app.util.sentenceUrl
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/**
 * What the sentence questions share: the question_sentence layout, cached view lookups, the
 * sentence's audio as download and answer, and word cards for options.
 */
abstract class SentenceQuestionView(view: ExamView, id: Long) : BaseWordModel(view, id) {

    /**
     * Set by a subclass's load; reading audioPath, bindTitle or getItems before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sentence: Sentence
    val disposables = CompositeDisposable()
    private val viewCache = HashMap<Int, View?>()

    val examView: ExamView
        get() = host

    /** Path of the sentence's audio file. */
    val audioPath: String
        get() = sentenceFilePath(sentence.sentenceId)

    init {
        layoutResId = R.layout.question_sentence
    }

    override fun attachToParent(parent: ViewGroup) {
        // Cached views belong to the old rootView; SentenceFragment.reload inflates a new rootView
        // and then calls this.
        viewCache.clear()
        super.attachToParent(parent)
    }

    fun findViewCached(viewId: Int): View {
        var view = viewCache[viewId]
        // An id missing from rootView caches null, so it is looked up again on every call and the
        // !! below throws NullPointerException.
        if (view == null) {
            view = rootView.findViewById(viewId)
            viewCache[viewId] = view
        }
        return view!!
    }

    fun findCachedViewById(viewId: Int): View = findViewCached(viewId)

    fun findViewById(viewId: Int): View = findViewCached(viewId)

    fun requireView(): View = rootView

    /** The translation is the prompt. */
    fun bindTitle() {
        (findViewCached(R.id.tv_title) as TextView).text = sentence.translations
        setSubtitle(SentenceLayoutUtil.getSentencePrompt(sentence))
    }

    /** A word option card tagged with its word. */
    fun inflateWordCard(parent: ViewGroup, word: Word): CardView {
        val item = LayoutInflater.from(context).inflate(R.layout.item_question_word_card, parent, false)
        val card = item.findViewById<CardView>(R.id.card_item)
        card.tag = word
        setWordText(word, card.findViewById(R.id.tv_top), card.findViewById(R.id.tv_middle), card.findViewById(R.id.tv_bottom))
        parent.addView(item)
        return card
    }

    open fun setWordText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, true)
    }

    override fun getTitle(): String = audioPath

    override fun getPosition(): Int = 1

    override fun getItems(): List<DownloadItem> =
        listOf(DownloadItem(sentenceUrl(sentence.sentenceId), env, sentenceFileName(sentence.sentenceId)))

    override fun detachFrom(parent: ViewGroup?) {
        disposables.clear()
    }
}
