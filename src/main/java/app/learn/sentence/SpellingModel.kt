/*
 * Builds a spelling exercise from a single word entry. load wraps the word as a one-word sentence
 * and splits it into single-letter tiles. answerWords keeps the letters in order, while
 * optionWords gets each word's letters shuffled separately. bindViews hides the try button and
 * sets a hint, and view lookups go through a lazily filled id cache. The only download is the
 * word's audio, which is also what getAudioPath points to.
 */
package app.learn.sentence

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.wordAudioFilePath
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import cn.quavovia.R
import com.google.android.material.button.MaterialButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import java.util.ArrayList
import java.util.HashMap

class SpellingModel(view: ExamView, id: Long) : AbsSentenceModel13(view, id) {

    /**
     * Map from view id to found view, created on first lookup; entries stay until the map is
     * replaced.
     */
    var viewCache: HashMap<Int, View>? = null

    override fun getCacheKey(): String {
        // Example: id 42 gives "0;42;10".
        return "0;$id;10"
    }

    override val viewType: Int get() = 0

    override fun bindViews() {
        super.bindViews()
        (findViewCached(com.ralnedex.lingoskill.R.id.btn_try) as MaterialButton).apply {
            visibility = View.GONE
            VdsAgent.onSetViewVisibility(this, View.GONE)
        }
        (findViewCached(com.ralnedex.lingoskill.R.id.edit_content) as EditText).hint =
                context.getString(R.string.write_down_the_word)
    }

    override fun getAudioPath(): String {
        return wordAudioFilePath(id)
    }

    override fun load() {
        // A missing model entry makes load throw IllegalArgumentException.
        val model = Model_Word_010.loadFullObject(id) ?: throw IllegalArgumentException()
        val word = model.word
        val sentence = Sentence().apply {
            setSentence(word.word)
            translations = word.translations
            sentWords = listOf(word)
        }
        this.sentence = sentence

        val wordList = ArrayList<Word>()
        // Splits on single spaces, e.g. "ice cream" gives ["ice", "cream"]; two spaces in a row
        // give an empty piece with no letters but still a space tile after it.
        val words = word.word.split(" ")
        // Trace for "ice cream": answerWords becomes i,c,e,space,c,r,e,a,m, while wordList may
        // become c,e,i,space,m,a,c,e,r. Letters shuffle only within their own word. A space goes
        // between words but not after the last one.
        for ((index, w) in words.withIndex()) {
            val wList = ArrayList<Word>()
            for (i in w.indices) {
                wList.add(
                        Word().apply {
                            this.word = w[i].toString()
                        }
                )
            }
            answerWords.addAll(wList)
            wordList.addAll(
                    wList.shuffled()
            )
            if (index != words.size - 1) {
                val space = Word().apply {
                    this.word = " "
                }
                // The same space object is added to both lists.
                answerWords.add(space)
                wordList.add(space)
            }
        }
        // load appends to answerWords and optionWords without clearing them first.
        optionWords.addAll(wordList)
    }

    override fun hideHintLayout() {
        (findViewCached(com.ralnedex.lingoskill.R.id.ll_hint_parent) as LinearLayout).apply {
            visibility = View.GONE
            VdsAgent.onSetViewVisibility(this, View.GONE)
        }
    }

    /**
     * Single download: the audio file for this model's id, stored under the word audio file name.
     */
    override fun getItems(): List<DownloadItem> {
        return ArrayList<DownloadItem>().apply {
            add(
                    DownloadItem(
                            wordAudioUrl(id),
                            env,
                            wordAudioFileName(id)
                    )
            )
        }
    }

    /**
     * Returns null without caching when rootView is null or has no view with that id, so a later
     * call looks again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!![id]
        if (cache != null) {
            return cache
        } else {
            val v = rootView?.findViewById<View>(id) ?: return null
            viewCache!![id] = v
            return v
        }
    }
}
