/*
 * Builds an exam item from one character: load fetches the character record, recasts it and its
 * options as Word objects, and wraps the answer in a one-word Sentence. The split characters of
 * that Word become both the answer list and a shuffled option list. load must run before
 * getAudioPath and buildItems, since both derive file names from the sentence that load sets.
 * bindViews adjusts the shared layout and posts a click on the audio icon. Child views come from a
 * per-instance map that is filled on first request.
 */
package app.learn.sentence

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.phonetic.split.WordSplitter
import app.util.melletiaFileName
import app.util.melletiaFilePath
import app.util.melletiaUrl
import cn.quavovia.R
import com.google.android.material.button.MaterialButton
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import java.util.Collections
import com.ralnedex.lingoskill.R as SkillR

class CharacterChoiceModel(view: ExamView, charId: Long) : AbsSentenceModel13(view, charId) {

    /**
     * Larger text for keyLanguage 25 or 26 (26 against 22); bindViews applies the same
     * two-language rule to the edit field (30 against 24).
     */
    override val textSize: Float
        get() = if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) {
            26f
        } else {
            22f
        }

    override val viewType: Int
        get() = 2

    override fun load() {
        // A missing record aborts loading with NoSuchElemException, carrying this class and the
        // id.
        val model = LDCharacter.loadFullObject(id)
            ?: throw NoSuchElemException(CharacterChoiceModel::class.java, id.toInt())
        // Character fields are mapped onto Word fields: charId to wordId, character to word,
        // audioName to melletia and pinyin to translations. This lets word-based code read them.
        val wordModel = Model_Word_010().also { m ->
            m.optionList = model.optionList.map {
                Word().apply {
                    wordId = it.charId
                    word = it.character
                    melletia = it.audioName
                    translations = it.pinyin
                }
            }
            m.word = Word().apply {
                wordId = model.charId
                word = model.character
                melletia = model.audioName
                translations = model.pinyin
            }
            // WordId is copied from the answer Word assigned just above, so m.word must be set
            // first.
            m.WordId = m.word.wordId
        }
        val word = wordModel.word
        // The sentence text and translations are the character and its pinyin, so sentence-based
        // code can work on a single character.
        val sentenceObject = Sentence().apply {
            sentence = word.word
            translations = word.translations
            sentWords = listOf(word)
        }
        this.sentence = sentenceObject
        // Answer and options come from two separate splits of the same Word, so they hold equal
        // characters; only the option copy is shuffled. For example, a two-character word keeps
        // its order in answerWords but may be reversed in optionWords.
        this.answerWords.addAll(WordSplitter.splitCharsByKeyLanguage(word))
        this.optionWords.addAll(
            ArrayList<Word>().also { rand ->
                rand.addAll(WordSplitter.splitCharsByKeyLanguage(word))
                Collections.shuffle(rand)
            }
        )
    }

    override fun getAudioPath(): String {
        return melletiaFilePath(sentence.genMelletia())
    }

    /**
     * The key depends only on the id, so two instances built for the same charId share it.
     */
    override fun getCacheKey(): String = "2;$id;3"

    /**
     * Only the answer's own melletia audio is downloaded.
     */
    override fun buildItems(): List<DownloadItem> {
        // Every URL and file name here comes from sentence.genMelletia(), so this fails unless
        // load has already set sentence.
        val list: MutableList<DownloadItem> = ArrayList()
        list.add(
            DownloadItem(
                melletiaUrl(sentence.genMelletia()),
                env,
                melletiaFileName(sentence.genMelletia())
            )
        )
        return list
    }

    override fun bindViews() {
        // The base binding runs first, so the visibility and text changes below are applied after
        // it.
        super.bindViews()
        (findViewCached(SkillR.id.fl_deer_audio) as FrameLayout).apply {
            visibility = View.VISIBLE
        }
        (findViewCached(SkillR.id.tv_trans) as TextView).apply {
            visibility = View.GONE
        }
        (findViewCached(SkillR.id.iv_audio_small) as ImageView).apply {
            visibility = View.GONE
        }
        (findViewCached(SkillR.id.btn_try) as MaterialButton).apply {
            visibility = View.GONE
        }
        (findViewCached(SkillR.id.edit_content) as EditText).apply {
            hint = this@CharacterChoiceModel.context.getString(R.string.write_down_the_word)
        }
        (findViewCached(SkillR.id.edit_content) as EditText).apply {
            textSize = if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) {
                30f
            } else {
                24f
            }
        }
        (findViewCached(SkillR.id.iv_audio) as ImageView).apply {
            // The click is posted so that it runs on a later main-loop pass, after bindViews has
            // returned, rather than during binding.
            post {
                (findViewCached(SkillR.id.iv_audio) as ImageView).performClick()
            }
        }
    }

    override fun hideHintLayout() {
        (findViewCached(SkillR.id.ll_hint_parent) as LinearLayout).let { ll_hint_parent ->
            ll_hint_parent.visibility = View.GONE
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A null result from findViewById is stored, but it reads back as null, so a missing id is
        // searched again on every call. Nothing is stored while rootView is null.
        var childView: View? = viewCache!![id]
        if (childView == null) {
            val rootView = rootView ?: return null
            childView = rootView.findViewById(id)
            viewCache!![id] = childView
        }
        return childView
    }
}
