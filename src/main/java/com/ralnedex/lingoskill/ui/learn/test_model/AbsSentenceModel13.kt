package com.ralnedex.lingoskill.ui.learn.test_model

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.achievement.CourseLoader
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.sentence.BaseWordModel
import app.learn.sentence.SentenceInputWatcher
import app.learn.sentence.WordTileClickListener
import app.sentence.util.shuffledWordCharacters
import app.sentence.util.splitWordsWithRomanization
import app.util.sentenceFileName
import app.util.sentenceFilePath
import app.util.sentenceUrl
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import io.reactivex.disposables.CompositeDisposable
import unnamed.HintClickListener

/**
 * Sentence question answered by tapping letter or word tiles into one text field (cn_sentence_model_view_13).
 * answerWords holds the tiles in answer order, optionWords the same tiles as offered; wordLayouts holds the
 * tapped tiles in the order their text stands in edit_content. The word, spelling and character questions
 * fill the two lists from their own element in load().
 */
open class AbsSentenceModel13(view: ExamView, id: Long) : BaseWordModel(view, id) {

    lateinit var sentence: Sentence
    val answerWords: MutableList<Word> = ArrayList()
    val optionWords: MutableList<Word> = ArrayList()
    val wordLayouts: MutableList<FrameLayout> = ArrayList()
    private val optionLayouts: MutableList<FrameLayout> = ArrayList()
    val disposables = CompositeDisposable()
    var shakeAnimator: ObjectAnimator? = null
    private var viewCache: HashMap<Int, View?>? = null

    val settings: Env
        get() = env

    /** The tapped tiles against the tiles the answer needs. */
    val typed: List<FrameLayout>
        get() = wordLayouts
    val expected: List<Word>
        get() = answerWords

    /** Element kind of the cache key: 0 word, 1 sentence, 2 character. */
    open val viewType: Int
        get() = 1

    open val textSize: Float
        get() = 22f

    init {
        layoutResId = R.layout.cn_sentence_model_view_13
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        sentence = CourseLoader.getSentence(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        answerWords.addAll(splitWordsWithRomanization(sentence))
        optionWords.addAll(shuffledWordCharacters(sentence))
    }

    open fun getAudioPath(): String = sentenceFilePath(sentence.sentenceId)

    /** "kind;id;model", e.g. "1;57;13". */
    open fun getCacheKey(): String = "1;$id;13"

    open fun buildItems(): List<DownloadItem> =
        listOf(DownloadItem(sentenceUrl(sentence.sentenceId), env, sentenceFileName(sentence.sentenceId)))

    override fun getItems(): List<DownloadItem> = buildItems()

    override fun getTitle(): String = getAudioPath()

    override fun getSubtitle(): String = getCacheKey()

    override fun getPosition(): Int = viewType

    override fun bindViews() {
        viewCache = null
        wordLayouts.clear()
        optionLayouts.clear()
        val editContent = findViewById<EditText>(R.id.edit_content)
        // The tiles are the keyboard.
        editContent.showSoftInputOnFocus = false
        editContent.setText("")
        editContent.addTextChangedListener(SentenceInputWatcher(this))
        findViewById<TextView>(R.id.tv_trans).text = sentence.translations
        findViewById<View>(R.id.iv_audio).setOnClickListener { host.showMessage(getAudioPath()) }
        findViewById<View>(R.id.iv_audio_small).setOnClickListener { host.showMessage(getAudioPath()) }
        // Switches between tiles and the system keyboard; the presenter builds this question again in the other form.
        findViewById<View>(R.id.btn_try).setOnClickListener {
            env.isKeyboard = !env.isKeyboard
            env.updateEntry("isKeyboard")
            host.presenter?.hideControls()
        }
        findViewById<View>(R.id.iv_hint_eye).setOnClickListener(HintClickListener(0, this))
        findViewById<ImageView>(R.id.iv_hint_audio).apply {
            setImageResource(if (settings.examCharAudioSwitch) R.drawable.ic_hint_audio else R.drawable.ic_hint_audio_close)
            setOnClickListener(HintClickListener(1, this@AbsSentenceModel13))
        }
        val keyBoard = findViewById<FlexboxLayout>(R.id.flex_key_board)
        keyBoard.removeAllViews()
        for (word in optionWords) {
            val layout = LayoutInflater.from(context).inflate(R.layout.item_sentence_char, keyBoard, false) as FrameLayout
            layout.tag = word
            val tvChar = layout.findViewById<TextView>(R.id.tv_char)
            tvChar.text = getWordText(word)
            tvChar.textSize = textSize
            layout.findViewById<View>(R.id.iv_hint_audio).visibility =
                if (settings.examCharAudioSwitch && word.word != " ") View.VISIBLE else View.GONE
            layout.setOnClickListener(WordTileClickListener(this, layout, word))
            keyBoard.addView(layout)
            optionLayouts.add(layout)
        }
        refreshLayout()
        checkSentence()
    }

    /** ButterKnife: card_del deletes the tapped word at the caret, root_parent replays the audio. */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.card_del -> {
                val editContent = findViewById<EditText>(R.id.edit_content)
                val index = editContent.selectionStart
                var pointer = 0
                for (layout in wordLayouts) {
                    val text = getWordText(layout.tag as Word)
                    if (index > pointer && index <= pointer + text.length) {
                        editContent.text.delete(pointer, pointer + text.length)
                        layout.visibility = View.VISIBLE
                        layout.isClickable = true
                        wordLayouts.remove(layout)
                        break
                    }
                    pointer += text.length
                }
                refreshLayout()
                checkSentence()
            }
            R.id.root_parent -> host.showMessage(getAudioPath())
        }
    }

    open fun hideHintLayout() {
        (findViewCached(R.id.ll_hint_parent) as LinearLayout).visibility = View.GONE
    }

    fun getWordText(word: Word): String = word.word

    /** The text a hint matches against a tile. */
    fun getSpell(word: Word): String = word.word.trim()

    fun insertText(pos: Int, text: String) {
        findViewById<EditText>(R.id.edit_content).text.insert(pos, text)
    }

    /** The hint row shows while tiles are left (never in review mode), with the open eye while the typed text can still be right. */
    fun refreshLayout() {
        val hintParent = findViewCached(R.id.ll_hint_parent) as LinearLayout
        if (host.isLoaded || wordLayouts.size == optionLayouts.size) {
            hideHintLayout()
        } else {
            hintParent.visibility = View.VISIBLE
        }
        val next = try {
            findHintChar()
        } catch (e: Exception) {
            ""
        }
        (findViewCached(R.id.iv_hint_eye) as ImageView).setImageResource(
            if (next == "") R.drawable.ic_hint_eye else R.drawable.ic_hint_eye_ls
        )
        findViewCached(R.id.card_del)?.visibility = if (wordLayouts.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The spell of the next answer tile, or "" when the typed text already went wrong or is complete.
     * Answer "c","a","t" with "c" typed gives "a".
     */
    fun findHintChar(): String {
        val typedText = wordLayouts.joinToString("") { getWordText(it.tag as Word) }
        val answer = answerWords.filter { it.wordType != 1 || it.word == " " }
        val answerText = answer.joinToString("") { getWordText(it) }
        if (!answerText.startsWith(typedText, ignoreCase = true) || wordLayouts.size >= answer.size) {
            return ""
        }
        return getSpell(answer[wordLayouts.size])
    }

    /** The check button is enabled once anything is typed. */
    fun checkSentence() {
        val fragment = host as? BaseLessonTestFragment ?: return
        fragment.setCheckState(if (findViewById<EditText>(R.id.edit_content).text.isEmpty()) 0 else 4)
    }

    /** Puts every tapped tile back and empties the field. */
    fun resetModel(view: View?) {
        findViewById<EditText>(R.id.edit_content).setText("")
        for (layout in wordLayouts) {
            layout.visibility = View.VISIBLE
            layout.isClickable = true
        }
        wordLayouts.clear()
        refreshLayout()
        checkSentence()
    }

    /** Right when the typed text is the answer, ignoring case and outer spaces; a wrong answer shows the right one. */
    override fun isReady(): Boolean {
        val editContent = findViewById<EditText>(R.id.edit_content)
        val answer = answerWords.filter { it.wordType != 1 || it.word == " " }.joinToString("") { getWordText(it) }.trim()
        val right = editContent.text.toString().trim().equals(answer, ignoreCase = true)
        editContent.setTextColor(context.resources.getColor(if (right) R.color.color_43CC93 else R.color.color_FF6666))
        if (!right) {
            (host as? BaseLessonTestFragment)?.w = object : BaseLessonTestFragment.AnswerTextSetter {
                override fun setText(tv: TextView?) {
                    tv?.text = answer
                }
            }
        }
        return right
    }

    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun findCachedViewById(id: Int): View? = findViewCached(id)

    override fun detachFrom(parent: android.view.ViewGroup?) {
        shakeAnimator?.cancel()
        disposables.clear()
    }
}
