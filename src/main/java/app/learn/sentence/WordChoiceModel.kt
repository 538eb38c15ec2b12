/*
 * Runs a multiple-choice word exercise. load reads the word model and its option list, and
 * attachTo picks how many option cards to show and the matching layout. bindViews fills the cards
 * with the target word plus distinct random options, in shuffled order. Each card keeps its Word
 * in its tag. isReady compares the selected card's tag with the target, and detachFrom rebinds the
 * cards from their tags. Call order matters: load sets the lateinit model, attachTo sets
 * optionCount, and bindViews runs after the layout is attached.
 */
package app.learn.sentence

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.TextSizeScaler
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import kotlinx.android.extensions.LayoutContainer
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

open class WordChoiceModel(view: ExamView, id: Long) : BaseWordModel(view, id), LayoutContainer {

    /**
     * Same lazy id-to-view cache as in the base class; entries stay until the map is replaced.
     */
    var viewCache: HashMap<Int, View>? = null

    /**
     * Set in sp on the translation text in bindViews.
     */
    var transTextSize = 24
    /**
     * bindOptionCard applies this to the middle text, but setupAutoSize then sets it to 24 or 30
     * again.
     */
    var middleTextSize = 24
    /**
     * Computed once at construction; getPosition returns 0 here, so id 7 gives "0;7;2".
     */
    val cacheKey = "${getPosition()};$id;2"

    var optionCount = 4

    /**
     * True only if a view is selected, its tag holds a Word, and that Word's wordId equals the
     * target's. With no selection or no tag it returns false and colors nothing. Otherwise it also
     * colors all three texts of the selected card with the correct or wrong color.
     */
    override fun isReady(): Boolean {
        return (selectedView?.let {
            val word = it.tag as Word?
            if (word != null) {
                val correct = word.wordId == targetWord.wordId

                val tvTop: TextView = it.findViewById(R.id.tv_top)
                val tvMiddle: TextView = it.findViewById(R.id.tv_middle)
                val tvBottom: TextView = it.findViewById(R.id.tv_bottom)
                val color = if (correct) {
                    ContextCompat.getColor(context, R.color.color_43CC93)
                } else {
                    ContextCompat.getColor(context, R.color.color_FF6666)
                }
                tvTop.setTextColor(color)
                tvMiddle.setTextColor(color)
                tvBottom.setTextColor(color)
                correct
            } else {
                false
            }
        } ?: false)
    }

    override fun getSubtitle(): String = cacheKey

    /**
     * The title is the word's audio file path, via getWordLabel.
     */
    override fun getTitle(): String {
        return getWordLabel(model.word)
    }

    /**
     * Needs model loaded and rootView attached, since the translation view is looked up through
     * the cache.
     */
    fun bindTranslation() {
        (findCachedView(com.ralnedex.lingoskill.R.id.tv_trans) as TextView).apply {
            text = model.word.translations
        }
        setSubtitle(SentenceLayoutUtil.getWordPrompt(model.word))
    }

    lateinit var model: Model_Word_010
    lateinit var options: List<Word>

    override fun attachTo(parent: ViewGroup) {
        // Option count normally equals the list size. For key language 1 it is randomly 2 or 4,
        // capped at the list size.
        options = model.optionList
        optionCount = options.size
        if (env.keyLanguage == 1) {
            optionCount = minOf(if (Random().nextInt(2) == 0) 2 else 4, options.size)
        }
        // A count outside 2 to 4 keeps the current layoutResId. Example: with key language 1 and 3
        // options, minOf gives 2 or 3, so the layout ends with _2_2 or _2_3.
        when (optionCount) {
            2 -> layoutResId = R.layout.cn_word_model_view_2_2
            3 -> layoutResId = R.layout.cn_word_model_view_2_3
            4 -> layoutResId = R.layout.cn_word_model_view_2
        }
        super.attachTo(parent)
    }

    override val containerView: View?
        get() = rootView

    @Throws(NoSuchElemException::class)
    override fun load() {
        // Both a missing model and an empty option list throw NoSuchElemException, so attachTo
        // always gets at least one option.
        model = Model_Word_010.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        if (model.optionList.isEmpty()) {
            throw NoSuchElemException(model.javaClass, id.toInt())
        }
    }

    /**
     * One audio download per option word, keyed by its own wordId; the target word is included
     * only if it is in optionList.
     */
    override fun getItems(): List<DownloadItem> {
        val result = ArrayList<DownloadItem>()
        for (word in model.optionList) {
            result.add(
                    DownloadItem(
                            wordAudioUrl(word.wordId),
                            env,
                            wordAudioFileName(word.wordId)
                    )
            )
        }
        return result
    }

    /**
     * Precondition: bindViews has already run, because each card's tag is cast to Word and would
     * fail if unset.
     */
    override fun detachFrom(group: ViewGroup?) {
        bindTranslation()

        for (i in 0 until optionCount) {
            val cardView = rootView!!.findViewById<CardView>(getOptionViewId(i))
            bindOptionCard(cardView, cardView.tag as Word)
        }
    }

    override fun bindViews() {
        host.setCount(0)
        (findCachedView(com.ralnedex.lingoskill.R.id.tv_trans) as TextView).apply {
            textSize = transTextSize.toFloat()
        }
        bindTranslation()
        val words = ArrayList<Word?>()
        for (i in 0 until optionCount) {
            // Slot 0 always holds the target; the shuffle below moves it.
            if (i == 0) {
                words.add(targetWord)
            } else {
                // draw random options until one is found that is not in the list yet
                if (optionCount <= 0) {
                    throw RuntimeException()
                }
                var flag = true
                // Indices come from 0 until optionCount, so only the first optionCount entries of
                // options are candidates. Any candidate whose wordId is already in words,
                // including the target, is drawn again. Example: optionCount 2 and options
                // [target, X]: index 0 repeats the target and is redrawn until index 1 gives X.
                var index = Random().nextInt(optionCount)
                while (flag) {
                    flag = false
                    for (word in words) {
                        if (word?.wordId == options[index].wordId) {
                            flag = true
                            if (optionCount <= 0) {
                                throw RuntimeException()
                            }
                            index = Random().nextInt(optionCount)
                            break
                        }
                    }
                }
                words.add(options[index])
            }
        }
        words.shuffle()
        for (i in 0 until optionCount) {
            val id = getOptionViewId(i)
            val word = words[i]
            val cardView = rootView!!.findViewById<CardView>(id)
            // The resize step is posted only when the device_oritation string resource is not
            // "land".
            if (context.getString(R.string.device_oritation) != "land") {
                cardView.post(CardResizeRunnable(this, cardView))
            }
            // The tag is what isReady, detachFrom and the click listener read back as the card's
            // word.
            cardView.tag = word
            cardView.setOnClickListener(WordOptionClickListener2(this))
            bindOptionCard(cardView, word!!)
        }
        // Text scaling runs over the whole root after all cards are bound.
        TextSizeScaler.scaleTextInView(rootView)
    }

    /**
     * Autosizing is turned off first because TextView ignores setTextSize while autosizing is on.
     * The base size is 30 for key languages 25 and 26 and 24 otherwise. Uniform autosizing is then
     * turned on again in a posted runnable.
     */
    open fun setupAutoSize(tvMiddle: TextView) {
        if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, 0)
            tvMiddle.textSize = 30f
            tvMiddle.post(AutoSizeRunnable(tvMiddle))
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvMiddle, 0)
            tvMiddle.textSize = 24f
            tvMiddle.post(AutoSizeRunnable(tvMiddle))
        }
    }

    fun bindOptionCard(cardView: CardView, word: Word) {
        val tvTop: TextView = cardView.findViewById(R.id.tv_top)
        val tvMiddle: TextView = cardView.findViewById(R.id.tv_middle)
        val tvBottom: TextView = cardView.findViewById(R.id.tv_bottom)

        // Key languages 25 and 26 keep each of the three texts to a single line.
        if (env.keyLanguage in arrayOf(25, 26)) {
            tvMiddle.maxLines = 1
            tvTop.maxLines = 1
            tvBottom.maxLines = 1
        }
        tvMiddle.textSize = middleTextSize.toFloat()

        // Top and bottom texts start hidden; setElemText gets all three views and the host's
        // loaded flag.
        tvTop.visibility = View.GONE
        VdsAgent.onSetViewVisibility(tvTop, View.GONE)
        tvBottom.visibility = View.GONE
        VdsAgent.onSetViewVisibility(tvBottom, View.GONE)
        setupAutoSize(tvMiddle)
        SentenceLayoutUtil.setElemText(word, tvTop, tvMiddle, tvBottom, host.isLoaded, true)
    }

    /**
     * Animates over 300 ms from each view's current default color back to white and the normal
     * text colors. The overlay logic of the base class is not used.
     */
    override fun setUnselected(view: View) {
        val startColor = ((view as CardView).cardBackgroundColor)!!
        ObjectAnimatorCompat.ofArgb(
                view, "cardBackgroundColor",
                startColor.defaultColor,
                ContextCompat.getColor(context, R.color.white)
        ).setDuration(300).start()

        val tvTop: TextView = view.findViewById(R.id.tv_top)
        val tvMiddle: TextView = view.findViewById(R.id.tv_middle)
        val tvBottom: TextView = view.findViewById(R.id.tv_bottom)


        val startColor1 = (tvTop.textColors)!!
        ObjectAnimatorCompat.ofArgb(
                tvTop, "textColor",
                startColor1.defaultColor,
                ContextCompat.getColor(context, R.color.second_black)
        ).setDuration(300).start()

        val startColor2 = (tvMiddle.textColors!!)
        ObjectAnimatorCompat.ofArgb(
                tvMiddle, "textColor",
                startColor2.defaultColor,
                ContextCompat.getColor(context, R.color.primary_black)
        ).setDuration(300).start()

        val startColor3 = (tvBottom.textColors!!)
        ObjectAnimatorCompat.ofArgb(
                tvBottom, "textColor",
                startColor3.defaultColor,
                ContextCompat.getColor(context, R.color.second_black)
        ).setDuration(300).start()
    }

    /**
     * Only the card background is animated; text colors and the base class overlay are left
     * unchanged.
     */
    override fun setSelected(view: View) {
        val startColor = ((view as CardView).cardBackgroundColor!!)
        val start = startColor.defaultColor
        ObjectAnimatorCompat.ofArgb(
                view, "cardBackgroundColor",
                start,
                ContextCompat.getColor(context, R.color.color_E1E9F6)
        ).setDuration(300).start()

    }

    open fun findCachedView(id: Int): View? {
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

    open fun getWordLabel(word: Word): String {
        return wordAudioFilePath(word.wordId)
    }

    /**
     * Resolves the id by name at runtime, e.g. index 2 looks up "rl_answer_2". The layout must
     * define these ids for every index below optionCount; otherwise a lookup returns 0 and this
     * throws IllegalArgumentException.
     */
    open fun getOptionViewId(index: Int): Int {
        val viewName = "rl_answer_$index"
        val appContext = BaseApplication.getContext()
        val resId = appContext.resources.getIdentifier(viewName, "id", appContext.packageName)
        if (resId == 0) {
            throw IllegalArgumentException()
        }
        return resId
    }

    /**
     * Reads model, so it is only valid after load.
     */
    val targetWord: Word
        get() = model.word

    override fun getPosition(): Int = 0

    class AutoSizeRunnable(val textView: TextView) : Runnable {

        override fun run() {
            // Uniform autosizing from 5 up to 30 (key languages 25 and 26) or 24, in steps of 1,
            // with unit 2, which is TypedValue.COMPLEX_UNIT_SP.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 5, if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) 30 else 24, 1, 2)
        }

    }
}
