/*
 * Turns each id in wordIds into a Word built from an LDCharacter, so the inherited word-test flow
 * can display, download and play characters like words. load must run first: it fills words, which
 * getItems reads to build one audio download per character. The middle title is shown at a fixed
 * 32sp and then, after layout, allowed to shrink to fit. getViewById keeps a lazily created
 * id-to-view map over rootView.
 */
package app.learn.sentence

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.melletiaFileName
import app.util.melletiaFilePath
import app.util.melletiaUrl
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

class CharacterCardQuestion(view: ExamView, id: Long, override val wordIds: List<Long>?) : BaseWordTest(view, id,wordIds) {

    /**
     * Fixed at construction from the question id; for id 7 it is "2;7;2".
     */
    private val subtitle: String = "2;$id;2"

    override fun playMelletiaAudio(word: Word) {
        host.showMessage(melletiaFilePath(word.melletia))
    }

    override fun animateTitle(tvMiddle: TextView) {
        // Auto-sizing is switched off first because TextView ignores a textSize set while
        // auto-size is on.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, 0)
        tvMiddle.textSize = 32f
        // Posting defers re-enabling auto-size until after the next layout pass, so the view
        // starts from the 32sp set just above.
        tvMiddle.post(TextFitRunnable(tvMiddle))
    }

    class TextFitRunnable(private val view: TextView) : Runnable {
        override fun run() {
            // Uniform auto-size from 5 to 32 sp in 1 sp steps: long text shrinks until it fits but
            // never grows past the 32sp start.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                view, 5, 32, 1,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
    }

    override fun resetTitle(tvMiddle: TextView) {
        tvMiddle.textSize = 32f
    }

    /**
     * Each character becomes a Word: charId as wordId, audioName as melletia, pinyin as
     * translations. Audio download and playback therefore use the character's audio name. Unknown
     * ids are skipped, and load throws only if none load.
     */
    override fun load() {
        val wordIds = this.wordIds
        if (wordIds == null)
        {
            // With no id list there is nothing to load, so the question fails under its own id.
            throw NoSuchElemException(CharacterCardQuestion::class.java, id.toInt())
        }
        // A new list on each call keeps repeated loads from piling up duplicate words.
        words = ArrayList()

        for (charId in wordIds)
        {
            // Ids that load as null are skipped, not reported.
            val char = LDCharacter.loadFullObject(charId)
            if (char != null)
            {
                val word = Word().apply {
                    wordId = char.charId
                    word = char.character
                    melletia = char.audioName
                    translations = char.pinyin
                }
                words.add(word)
            }
        }

        if (words.isEmpty())
        {
            // Fails only when no id loaded: ids [3, 9] with only 9 found gives one word, but with
            // neither found this throws.
            throw NoSuchElemException(wordIds.javaClass, id.toInt())
        }
    }

    override fun getSubtitle(): String {
        return subtitle
    }

    override fun getItems(): MutableList<DownloadItem> {
        val list = ArrayList<DownloadItem>()
        for (word in words)
        {
            // Downloads are keyed by the character's audio name copied into melletia, not by
            // wordId.
            val wordId = word.melletia
            val url = melletiaUrl(wordId)
            val filename = melletiaFileName(wordId)
            val downloadItem = DownloadItem(url, env, filename)
            list.add(downloadItem)
        }
        return list
    }

    override fun getViewType(): Int{
        return 2
    }

    // Caches looked-up views by id
    private var viewCache: HashMap<Int, View?>? = null
    override fun getViewById(i: Int): View? {
        // The map is created on first lookup and kept for later calls.
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = map[i]
        // A cached null counts as a miss, so an id not found earlier is looked up again; with no
        // rootView it returns null and caches nothing.
        if (view == null) {
            val root = rootView ?: return null
            view = root.findViewById(i)
            map[i] = view
        }
        return view
    }
}
