/*
 * Word-building card. load reads a Model_Word_010 by id and splits the answer word into pieces. It
 * then builds a shuffled pool of those pieces, padded with pieces from the other options when
 * needed. Views are looked up through a per-card cache, and the piece text and prompt vary with
 * keyLanguage and env.jsDisPlay. load must run before bindPrompt, which reads the model it
 * assigns.
 */
package app.learn.sentence

import android.view.View
import android.widget.TextView
import app.learn.presenter.exam.ExamView
import app.util.LanguageUtil
import app.phonetic.split.WordSplitter
import app.util.wordAudioFilePath
import com.ralnedex.lingoskill.LingoSkillApplication.AppSettings
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class ChoiceWordCard(host: ExamView, id: Long) : WordCardBase(host, id) {
    /**
     * A view that findViewById cannot find is stored as null, and a null entry reads the same as a
     * missing one, so it is looked up again on every call.
     */
    val viewCache = HashMap<Int, View?>()

    /**
     * keyLanguage values 0, 1, 2, 12, 13, 19 and 20 give true; any other value gives false.
     */
    override fun isSpecialLanguage() = when (AppSettings.current().keyLanguage) {
        0, 1, 2,
        13, 12, 19,
        20 -> true
        else -> false
    }


    override fun load() {
        // A missing model or an empty option list throws NoSuchElemException with this id, so the
        // card never loads without options.
        model = Model_Word_010.loadFullObject(id) ?: throw NoSuchElemException(ChoiceWordCard::class.java, id.toInt())
        if (model.optionList.size == 0) throw NoSuchElemException(model.javaClass, id.toInt())
        answers = WordSplitter.splitByKeyLanguage(model.word)
        // wordPool is a new list, so adding padding pieces to it never changes answers.
        wordPool = ArrayList()
        wordPool.addAll(WordSplitter.splitByKeyLanguage(model.word))
        // Padding applies when keyLanguage is 12 or 1 and the word id is in excludedIds, or when
        // the pool is short: at most 3 pieces with a Chinese source language, at most 6 otherwise.
        // For example, a 5-piece answer with a non-Chinese source is padded up to 7.
        val isRoman2 = when (AppSettings.current().keyLanguage) {
            12, 1 -> model.wordId in excludedIds.toList()
            else -> false
        } || when {
            LanguageUtil.isChineseSourceLanguage() -> wordPool.size <= 3
            else -> wordPool.size <= 6
        }
        if (isRoman2) {
            // Pad the pool with words from the other options, up to two more than the answer
            model.optionList.forEach {
                if (it.wordId != model.wordId) {
                    WordSplitter.splitByKeyLanguage(it).forEach { opt ->
                        if (wordPool.none { addedWord -> addedWord.word == opt.word } && wordPool.size < answers.size + 2) {
                            wordPool.add(opt)
                        }
                    }
                }
            }
        }
        // Shuffling keeps the pieces from appearing in answer order.
        Collections.shuffle(wordPool)
        wordAudioFilePath(model.wordId)
    }

    override fun getSubtitle() = cacheKey

    /**
     * For example, id 42 gives "0;42;10"; the position is not part of this key.
     */
    val cacheKey = "0;$id;10"

    override fun findViewCached(viewId: Int): View? {
        var viewCacheCache = viewCache[viewId]
        if (viewCacheCache == null) {
            viewCacheCache = rootView.findViewById<View>(viewId)
            viewCache[viewId] = viewCacheCache
        }
        return viewCacheCache
    }

    override fun setWordText(elem: Word, textView: TextView, phonetic: TextView, chinese: TextView) {
        // For languages 12 and 1, jsDisPlay 2 or 4 shows luoma and any other value shows word;
        // either way the phonetic and chinese views are left untouched. Other languages delegate
        // to SentenceLayoutUtil and pass host.isLoaded.
        when (AppSettings.current().keyLanguage) {
            12, 1 -> {
                when (env.jsDisPlay) {
                    2, 4 -> {
                        textView.text = elem.luoma
                    }
                    else -> {
                        textView.text = elem.word
                    }
                }
            }
            else -> {
                SentenceLayoutUtil.setElemText(elem, phonetic, textView, chinese, host.isLoaded, true)
            }
        }
    }

    override fun bindPrompt() {
        val tvTitle = findViewCached(R.id.tv_title) as TextView
        tvTitle.text = model.word.translations
        val prompt = when (AppSettings.current().keyLanguage) {
            12, 1 -> {
                // jsDisPlay 1 gives translations and melletia on two lines, with trimIndent
                // removing the shared indent; any other value gives "translations\nword /
                // melletia".
                when (env.jsDisPlay) {
                    1 -> {
                        """
                    ${model.word.translations}
                    ${model.word.melletia}
                    """.trimIndent()
                    }
                    else -> {
                        "${model.word.translations}\n${model.word.word} / ${model.word.melletia}"
                    }
                }
            }
            else -> {
                SentenceLayoutUtil.getWordPrompt(model.word)
            }
        }
        // tvTitle shows only the translations, while the fuller prompt goes to the subtitle.
        setSubtitle(prompt)
        env.jsDisPlay.toString()
    }
}
