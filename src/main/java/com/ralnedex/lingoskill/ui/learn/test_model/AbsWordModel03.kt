/*
 * Runs a multiple-choice word exercise. load() fetches the Model_Word_010, attachTo picks a layout
 * from the option count, and bindViews plays the word audio, builds the answer plus distinct
 * random distractors, shuffles them and binds each to a numbered card. Each card keeps its Word in
 * its tag. isReady compares that Word with the answer and colours the selected card's text, while
 * detachFrom rebinds the cards from their tags, so both rely on bindViews having run. setSelected
 * and setUnselected animate card and text colours over 300 ms.
 */
package com.ralnedex.lingoskill.ui.learn.test_model

import app.util.wordAudioUrl
import app.util.wordAudioFilePath
import app.util.wordAudioFileName
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.sentence.AudioClickListener
import app.learn.sentence.BaseWordModel
import app.learn.sentence.ModelClickListener
import app.learn.sentence.OptionCardSizeRunnable
import app.util.TextSizeScaler
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import kotlinx.android.extensions.LayoutContainer
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat
import kotlin.random.Random

open class AbsWordModel03(view: ExamView, wordId: Long) : BaseWordModel(view, wordId), LayoutContainer {

    /**
     * Built once at construction from getPosition(), the word id and the literal 3; for word 42
     * and this class's position of 0 it reads "0;42;3", and getSubtitle returns it as is.
     */
    private val cacheKey = "${getPosition()};$wordId;3"
    var pendingIndex = 0
    override fun getSubtitle() = cacheKey
    /**
     * Reads mModel, so it needs load() to have run first or the lateinit access throws.
     */
    override fun getTitle(): String = wordAudioFilePath(mModel.wordId)

    open fun findCachedView(id: Int): View? = rootView.findViewById(id)

    override val containerView: View?
        get() = rootView

    lateinit var mModel: Model_Word_010

    @Throws(NoSuchElemException::class)
    override fun load() {
        // A missing object is reported with the id narrowed to Int.
        mModel = Model_Word_010.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        // An empty option list is rejected too; with zero options attachTo would choose no layout
        // and bindViews would bind no cards.
        if (mModel.optionList.size==0) throw NoSuchElemException(mModel.javaClass,id.toInt())
    }

    override fun getPosition() = 0

    override fun isReady(): Boolean {
        // Returns false without colouring anything unless a card is selected and carries the Word
        // tag set in bindViews.
        selectedView?.let {
            if (it.tag != null) {
                // The match is by wordId, not by object identity.
                val correct = (it.tag as Word).wordId == getAnswerWord().wordId
                val top = it.findViewById<TextView>(R.id.tv_top)
                val middle = it.findViewById<TextView>(R.id.tv_middle)
                val bottom = it.findViewById<TextView>(R.id.tv_bottom)
                val color = if (correct) ContextCompat.getColor(context, R.color.color_43CC93) else ContextCompat.getColor(context, R.color.color_FF6666)
                top.setTextColor(color)
                middle.setTextColor(color)
                bottom.setTextColor(color)
                return correct
            }
        }
        return false
    }

    fun getAnswerWord(): Word = mModel.word

    // =============================================== create ===============================================

    lateinit var options: List<Word>
    /**
     * Placeholder only; attachTo overwrites it before any layout or card work.
     */
    var optionCount = 4

    override fun attachTo(parent: ViewGroup) {
        options = mModel.optionList
        // For other languages the count is simply the list size; a size other than 2, 3 or 4
        // matches no branch below and leaves layoutResId as it was.
        optionCount = options.size
        // For keyLanguage 1 the count is 2 or 4 at random, capped at the size of optionList.
        if (env.keyLanguage == 1) optionCount = minOf(if (Random.nextInt(2) == 0) 2 else 4, options.size)
        // Example: with keyLanguage 1, a list of 3 and a random pick of 4, the count becomes 3 and
        // the three-card layout is used.
        when (optionCount) {
            2 -> layoutResId = R.layout.cn_word_model_view_3_2
            3 -> layoutResId = R.layout.cn_word_model_view_3_3
            4 -> layoutResId = R.layout.cn_word_model_view_3
        }
        super.attachTo(parent)
    }

    /**
     * One download per entry of optionList, keyed by that word's audio URL and file name.
     */
    override fun getItems(): List<DownloadItem> {
        val items = ArrayList<DownloadItem>()
        mModel.optionList.map {
            DownloadItem(wordAudioUrl(it.wordId), env, wordAudioFileName(it.wordId))
        }.let { items.addAll(it) }
        return items
    }

    /**
     * Casts each card's tag back to Word, so the cards must already hold the tags set in
     * bindViews.
     */
    override fun detachFrom(parent: ViewGroup?) {
        updateTitle()
        for (i in 0 until optionCount) {
            val id = getOptionViewId(i)
            val card = rootView.findViewById<CardView>(id)
            val word = card.tag as Word
            bindOption(card, word)
        }
    }

    override fun bindViews() {
        host.setCount(0)
        rootView.findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_audio).setOnClickListener(AudioClickListener(this))
        // Clicking programmatically fires the AudioClickListener just attached, so its action runs
        // as soon as the views are bound.
        rootView.findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_audio).performClick()
        updateTitle()

        // build options: the answer first, then distinct random picks
        val genOptions = ArrayList<Word>()
        // Slot 0 is always the answer. Each later pick draws from options[0 until optionCount] and
        // retries until its wordId differs from every word already chosen, so with a count of 2
        // only the first two list entries are candidates.
        repeat(optionCount) {
            val w = if (it == 0) getAnswerWord() else {
                tailrec fun getRandomOption(): Word {
                    val opt = options[Random.nextInt(optionCount)]
                    val unique = genOptions.map {
                        it.wordId == opt.wordId
                    }.none { it }
                    return if (unique) opt else getRandomOption()
                }
                getRandomOption()
            }
            genOptions.add(w)
        }
        // Shuffling keeps the answer from always landing on card 0.
        genOptions.shuffle()

        genOptions.forEachIndexed { index, word ->
            val id = getOptionViewId(index)
            val card = rootView.findViewById<CardView>(id)

            // Card sizing is skipped when the orientation string is "land"; posting defers it
            // until the card has been laid out.
            if (context.getString(R.string.device_oritation) != "land") {
                card.post(OptionCardSizeRunnable(this, card))
            }
            // The tag is what isReady and detachFrom later read back.
            card.tag = word
            card.setOnClickListener(ModelClickListener(this))
            bindOption(card, word)
        }

        TextSizeScaler.scaleTextInView(rootView)

        // A tap anywhere on the root passes the audio file path from getTitle() and the audio icon
        // to the host.
        rootView.setOnClickListener { host.loadImage(getTitle(), rootView.findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_audio)) }
    }

    fun updateTitle() {
        val title = rootView.findViewById<TextView>(com.ralnedex.lingoskill.R.id.tv_title)
        // The title view is hidden and the word prompt is shown through the subtitle instead.
        title.visibility = View.GONE
        setSubtitle(SentenceLayoutUtil.getWordPrompt(mModel.word))
    }

    /**
     * Resolves ids by name, so index 2 maps to rl_answer_2. Each layout must define rl_answer_0 up
     * to one below optionCount, or this throws.
     */
    open fun getOptionViewId(index: Int): Int {
        val iconName = "rl_answer_$index"
        val resources = BaseApplication.getContext().resources
        val resId = resources.getIdentifier(iconName, "id", BaseApplication.getContext().packageName)
        if (resId == 0) throw IllegalArgumentException()
        return resId
    }

    fun bindOption(card: CardView, word: Word) {
        val top = card.findViewById<TextView>(R.id.tv_top)
        val middle = card.findViewById<TextView>(R.id.tv_middle)
        val bottom = card.findViewById<TextView>(R.id.tv_bottom)

        // Languages 25 and 26 force every line of the card to a single line.
        if (env.keyLanguage in intArrayOf(25, 26)) {
            middle.maxLines = 1
            top.maxLines = 1
            bottom.maxLines = 1
        }

        applyTextSize(middle)
        SentenceLayoutUtil.setElemText(word, top, middle, bottom, host.isLoaded, true)
    }

    open fun applyTextSize(middle: TextView) {
        // Sets the starting size (30 for languages 25 and 26, else 24), then the posted task turns
        // on uniform auto-size after layout.
        middle.setTextSize(if (LingoSkillApplication.getEnv().keyLanguage in intArrayOf(25, 26)) 30f else 24f)
        middle.post(TextSizeTask(middle))
    }

    private class TextSizeTask(private val view: TextView) : Runnable {
        override fun run() {
            // Auto-size runs from 5 up to the same 24 or 30 in steps of 1; unit 2 is
            // TypedValue.COMPLEX_UNIT_SP.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 5, (if (LingoSkillApplication.getEnv().keyLanguage in intArrayOf(25, 26)) 30f else 24f).toInt(), 1, 2)
        }
    }

    // =============================================== interaction ===============================================

    override fun setUnselected(view: View) {
        val card = view as CardView

        // Fades the background from the selected tint back to white, the reverse of setSelected.
        val color = ObjectAnimator.ofObject(
            card,
            "cardBackgroundColor",
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.color_E1E9F6),
            ContextCompat.getColor(context, R.color.white)
        )
        color.duration = 300
        color.start()

        val top = card.findViewById<TextView>(R.id.tv_top)
        val middle = card.findViewById<TextView>(R.id.tv_middle)
        val bottom = card.findViewById<TextView>(R.id.tv_bottom)

        // Each text colour starts from its current colour, so the green or red set by isReady also
        // fades back.
        val topColor = ObjectAnimator.ofObject(top, "textColor", ArgbEvaluator(), top.textColors.defaultColor, ContextCompat.getColor(context, R.color.second_black))
        topColor.duration = 300
        topColor.start()
        val middleColor = ObjectAnimator.ofObject(middle, "textColor", ArgbEvaluator(), middle.textColors.defaultColor, ContextCompat.getColor(context, R.color.primary_black))
        middleColor.duration = 300
        middleColor.start()
        val bottomColor = ObjectAnimator.ofObject(bottom, "textColor", ArgbEvaluator(), bottom.textColors.defaultColor, ContextCompat.getColor(context, R.color.second_black))
        bottomColor.duration = 300
        bottomColor.start()
    }

    override fun setSelected(view: View) {
        val card = view as CardView
        // Only the background changes here; text colours are left to isReady and setUnselected.
        val color = ObjectAnimatorCompat.ofArgb(card, "cardBackgroundColor", card.cardBackgroundColor.defaultColor, ContextCompat.getColor(context, R.color.color_E1E9F6))
        color.duration = 300
        color.start()
    }
}
