/*
 * Turns an LDCharacter loaded by id into a Model_Word_010 for a word-choice exam. load must run
 * before the other methods because they read the model's optionList and melletia fields. getItems
 * queues one download per option, and findCachedView keeps findViewById results keyed by id.
 */
package app.learn.sentence

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.melletiaFileName
import app.util.melletiaFilePath
import app.util.melletiaUrl
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

class OptionWordModel(host: ExamView, id: Long) : WordChoiceModel(host, id) {
    /**
     * findCachedView creates this map on first use. A stored null counts as no entry, so a missing
     * id is looked up again on every call.
     */
    var viewCache109: HashMap<Int, View?>? = null

    override fun setupAutoSize(tvMiddle: TextView) {
        // Type 0 switches auto-sizing off, so the fixed 62 sp size below takes effect before the
        // posted runnable turns uniform sizing back on.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, 0)
        tvMiddle.textSize = 62f
        // Posting delays the auto-size setup until the view's message queue runs it, instead of
        // applying it now.
        tvMiddle.post(
            OptionTextRunnable(
                tvMiddle
            )
        )
    }

    override fun load() {
        // A missing character and an empty option list both throw NoSuchElemException with the id
        // converted to Int.
        val character = LDCharacter.loadFullObject(id) ?: throw NoSuchElemException(
            OptionWordModel::class.java,
            id.toInt()
        )
        model = Model_Word_010().apply {
            // audioName is stored as melletia and pinyin as translations; getList and getWordLabel
            // read these fields.
            val optionList = character.optionList.map {
                Word().apply {
                    wordId = it.charId
                    word = it.character
                    melletia = it.audioName
                    translations = it.pinyin
                }
            }
            val targetWord = Word().apply {
                wordId = character.charId
                word = character.character
                melletia = character.audioName
                translations = character.pinyin
            }
            this.optionList = optionList
            this.word = targetWord
            WordId = targetWord.wordId
        }
        if (model.optionList.size == 0)
            throw NoSuchElemException(OptionWordModel::class.java, id.toInt())
    }

    override fun getItems(): List<DownloadItem> {
        val downloadItems = mutableListOf<DownloadItem>()
        for (wd in model.optionList) {
            // Only options are queued, so the target word's audio is included only when it also
            // appears among the options.
            val audioUrl = melletiaUrl(wd.melletia)
            val audioItem = DownloadItem(
                audioUrl,
                env,
                melletiaFileName(wd.melletia)
            )
            downloadItems.add(audioItem)
        }
        return downloadItems
    }

    override fun getSubtitle(): String {
        // For an id of 15, this returns "2;15;0".
        return StringBuilder().append(2).append(';').append(id).append(";0").toString()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache109 == null)
            viewCache109 = HashMap()
        var view = viewCache109!![id]
        if (view == null) {
            // When rootView is null, it returns null and caches nothing, so a later call tries
            // again.
            val root = rootView ?: return null
            view = root.findViewById(id)
            viewCache109!![id] = view
        }
        return view
    }

    override fun getWordLabel(word: Word): String = melletiaFilePath(word.melletia)

    override fun getPosition(): Int = 2
}
