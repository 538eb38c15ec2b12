/*
 * Builds a spelling exercise for one stored word. load() turns the word into a one-word Sentence,
 * splits each space-separated part into single characters as the answer, and shuffles the
 * characters within each part as the options. The audio path, download item and cache key are all
 * derived from wordId. bindViews() runs the base binding first, then shows the audio frame, hides
 * the translation, small audio icon and try button, sets the edit hint and clicks the audio
 * button.
 */
package app.learn.sentence

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.quavovia.R

import com.google.android.material.button.MaterialButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R as LingoR
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13

import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import app.util.DimenUtils

class WordSentenceModel(view: ExamView, val wordId: Long) : AbsSentenceModel13(view, wordId) {

    override fun hideHintLayout() {
        val ll_hint_parent = findViewCached(LingoR.id.ll_hint_parent) as LinearLayout
        ll_hint_parent.visibility = View.GONE
        VdsAgent.onSetViewVisibility(ll_hint_parent, View.GONE)
    }

    override fun load() {
        // Throws IllegalArgumentException when no word is stored for wordId.
        val word = Model_Word_010.loadFullObject(wordId) ?: throw IllegalArgumentException()
        val wordInfo = word.word

        sentence = Sentence().apply {
            sentence = wordInfo.word
            translations = wordInfo.translations
            sentWords = listOf(wordInfo)
        }

        val wordRes = ArrayList<Word>()
        // Example: "ab cd" gives the answer a, b, space, c, d and options such as b, a, space, d,
        // c.
        val split = wordInfo.word.split(" ")
        for ((index, value) in split.withIndex()) {
            val items = ArrayList<Word>()
            for (ch in value) {
                val toString = ch.toString()
                items += Word().apply { this.word = toString }
            }
            answerWords += items
            // Shuffling happens only inside a part, so the spaces sit at the same indexes in the
            // options as in the answer.
            wordRes += items.shuffled()
            // A space is inserted only between parts, never after the last one.
            if (index != split.size - 1) {
                val space = Word().apply { this.word = " " }
                answerWords += space
                wordRes += space
            }
        }
        optionWords += wordRes
    }

    override fun getAudioPath(): String {
        return wordAudioFilePath(wordId)
    }

    override fun getCacheKey(): String {
        // For wordId 42 this gives "0;42;5".
        return "0;" + wordId + ";5"
    }

    override fun buildItems(): List<DownloadItem> {
        // One download is queued: the word's audio from wordAudioUrl, saved under
        // wordAudioFileName with env.
        return mutableListOf(DownloadItem(wordAudioUrl(wordId), env, wordAudioFileName(wordId)))
    }

    override fun bindViews() {
        // The base binding runs first, so the visibility changes below override whatever it set.
        super.bindViews()
        val fl_deer_audio = findViewCached(LingoR.id.fl_deer_audio) as FrameLayout
        fl_deer_audio.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(fl_deer_audio, View.VISIBLE)

        val tv_small_trans = findViewCached(LingoR.id.tv_trans) as TextView
        tv_small_trans.visibility = View.GONE
        VdsAgent.onSetViewVisibility(tv_small_trans, View.GONE)

        val iv_audio_small = findViewCached(LingoR.id.iv_audio_small) as ImageView
        iv_audio_small.visibility = View.GONE

        val btn_try_tran = findViewCached(LingoR.id.btn_try) as MaterialButton
        btn_try_tran.visibility = View.GONE
        VdsAgent.onSetViewVisibility(btn_try_tran, View.GONE)

        val edit_content = findViewCached(LingoR.id.edit_content) as EditText
        edit_content.hint = context.getString(R.string.write_down_the_word)

        val iv_audio = findViewCached(LingoR.id.iv_audio) as ImageView
        // Fires iv_audio's click handler right after binding.
        iv_audio.performClick()
    }

    /**
     * Created on first lookup and kept for the lifetime of this model.
     */
    var viewCache: HashMap<Int, View?>? = null

    // Looks views up under the root view once and remembers them by id.
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        // An id that is missing or was cached as null is looked up again on each call.
        var view = viewCache!![id]
        if (view == null) {
            // With no root view yet, null is returned and nothing is cached.
            val root = rootView ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Always 0.
     */
    override val viewType: Int get() {
        return 0
    }

}
