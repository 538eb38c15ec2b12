/*
 * Runs one sentence-building exercise card: the translation is shown, the sentence's stem words
 * become slots in the top flexbox, and shuffled option cards fill the bottom flexbox, with cards
 * moved onto blank slots by animation. load must run first to fetch the model, then bindViews
 * builds both rows, inserting an audio icon as child 0 of flex_top so every slot loop starts at
 * index 1. A slot points at its placed card through the tag_view tag, and updateButtonState,
 * isReady and animateTopToBottom all read that link. isReady compares the placed words with
 * sentWords and, on a mismatch, gives the host a colored answer; detachFrom rebinds and
 * re-animates placed cards once the views are laid out again.
 */
package app.learn.sentence

import android.animation.LayoutTransition
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Model_Sentence_100
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import app.lesson.popup.EmptyAnimListener
import app.learn.presenter.exam.ExamView
import app.sentence.util.buildSpacedWords
import app.util.TextSizeScaler
import app.util.sentenceFileName
import app.util.sentenceFilePath
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.download.queue.DownloadItem
import app.ixnevia.SentenceLearnView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.cn_sentence_model_view_10.*
import java.util.Collections

class SentenceTestFragment(host: ExamView, id: Long)
    : BaseCardView(host, id, R.layout.cn_sentence_model_view_10), LayoutContainer, SentenceGapCard {
    override fun getLength(): Long
        = 1
    override fun getPosition(): Int = 1

    override val containerView: View?
        get() = rootView
    /**
     * Looks views up on rootView on every call with no caching; both lookup overrides give null
     * when rootView is null.
     */
    override fun findViewCached(id: Int): View? = containerView?.findViewById(id)
    override fun findCachedViewById(viewId: Int): View? = findViewCached(viewId)

    /**
     * Returns false when the synthetic views are gone.
     */
    override fun isReady(): Boolean {
        flex_top ?: return false

        // Collects the answer from the slots in order: a slot holding a placed card contributes
        // that card's Word, any other slot contributes its own Word plus the Word in tag_punch if
        // one is set.
        val userAnswer = mutableListOf<Word>()
        for (i in 1 until flex_top.childCount) {
            val v = flex_top.getChildAt(i)
            val tagView = v.getTag(R.id.tag_view) as View?
            if (tagView != null) {
                val tagWord = tagView.tag as Word?
                if (tagWord != null) {
                    userAnswer.add(tagWord)
                }
            } else {
                val curWord = v.tag as Word
                userAnswer.add(curWord)
                if (v.getTag(R.id.tag_punch) != null) {
                    userAnswer.add(v.getTag(R.id.tag_punch) as Word)
                }
            }
        }
        // Drops type-1 words from both lists before comparing; this trims the shared sentWords
        // itself, which stays trimmed until bindViews refills it.
        run {
            val iterator = sentWords.iterator()
            while (iterator.hasNext()) {
                val w = iterator.next()
                if (w.wordType == 1) {
                    iterator.remove()
                }
            }
            val iterator1 = userAnswer.iterator()
            while (iterator1.hasNext()) {
                val w = iterator1.next()
                if (w.wordType == 1) {
                    iterator1.remove()
                }
            }
        }
        // Differing counts fail at once without giving the host an answer setter; equal counts are
        // compared pair by pair, and a pair fails only when both its id and its text differ.
        if (userAnswer.size != sentWords.size) {
            return false
        } else {
            for (i in userAnswer.indices) {
                val u = userAnswer[i]
                val s = sentWords[i]
                if (u.wordId != s.wordId && u.word != s.word) {
                    // On the first failing pair, gathers the placed words again, this time without
                    // tag_punch words and skipping type-1 words, to color the full sentence.
                    val answerList = mutableListOf<Word>()
                    for (i2 in 1 until flex_top.childCount) {
                        val vv = flex_top.getChildAt(i2)
                        val fr = vv.getTag(R.id.tag_view) as View?
                        if (fr != null) {
                            val ww = fr.tag as Word?
                            if (ww != null && ww.wordType != 1) {
                                answerList.add(ww)
                            }
                        } else {
                            val w = vv.tag as Word?
                            if (w != null && w.wordType != 1) {
                                answerList.add(w)
                            }
                        }
                    }
                    val wrongPos = mutableListOf<Int>()
                    val answer = SpannableStringBuilder()
                    var index = 0
                    // Walks the spaced sentence words; type-1 words keep the answer color and
                    // don't advance index, so answerList lines up with the other words only.
                    // Example: sentence words A, a type-1 comma, B against answers A, C: the comma
                    // takes no answer, B is compared with C and shown in the wrong color.
                    for (i2 in sentenceWordList.indices) {
                        val word = sentenceWordList[i2]
                        var str = SpannableString(word.word)
                        // For these two key languages the combining acute accent U+0301 is removed
                        // from the displayed text only; the comparison below still uses the raw
                        // word.
                        if (LingoSkillApplication.getInstance().keyLanguage == 21
                                || LingoSkillApplication.getInstance().keyLanguage == 22) {
                            str = SpannableString(word.word.replace("\u0301", ""))
                        }
                        // Every word starts in the answer color and is switched to the wrong color
                        // only by the checks below.
                        var span = ForegroundColorSpan(context.resources.getColor(R.color.color_answer_btm))
                        if (word.wordType != 1) {
                            if (index < answerList.size) {
                                val userWord = answerList[index]
                                val strSentenceWord = word.word.toLowerCase()
                                val strAnswer = userWord.word.toLowerCase()
                                // Both sides are lower-cased; the user's word is compared by its
                                // text too.
                                if (strSentenceWord != strAnswer
                                        && word.wordId != userWord.wordId) {
                                    wrongPos.add(i2)
                                    span = ForegroundColorSpan(context.resources.getColor(R.color.color_wrong_high_light))
                                }
                            } else {
                                // A sentence word with no answer left at its index is shown as
                                // wrong.
                                span = ForegroundColorSpan(context.resources.getColor(R.color.color_wrong_high_light))
                            }
                            index++
                        }
                        // The span covers the whole word, and the colored words are appended
                        // directly in sentence order.
                        str.setSpan(span, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        answer.append(str)
                    }
                    (host as BaseLessonTestFragment).w = object : BaseLessonTestFragment.AnswerTextSetter {
                        // The host is cast to BaseLessonTestFragment and given this setter in its
                        // w field, so it can later write the colored answer into a TextView it
                        // passes; a null view is ignored.
                        override fun setText(tv: TextView?) {
                            tv?.text = answer
                        }
                    }
                    return false
                }
            }
            // Reached only when every pair matched.
            return true
        }
    }

    /**
     * Reads model, so load must have run first.
     */
    override fun getTitle(): String
        = sentenceFilePath(model.sentenceId)

    override fun getSubtitle(): String {
        // Joins fixed parts and the card id with semicolons; id 42 gives "1;42;10".
        return "1;$id;10"
    }

    override fun getItems(): List<DownloadItem>
        {
            // The sentence audio is always listed first; when the host is already loaded it is the
            // only item.
            val items = mutableListOf<DownloadItem>()
            items.add(DownloadItem(sentenceUrl(model.sentenceId), env, sentenceFileName(model.sentenceId)))
            if (host.isLoaded) {
                return items
            }
            // Then one word audio item per non-type-1 word, skipping two fixed word ids for key
            // languages 5 and 15.
            for (w in model.sentence.sentWords) {
                if (w.wordType == 1) {
                    continue
                }
                if (LingoSkillApplication.getInstance().keyLanguage == 5
                        || LingoSkillApplication.getInstance().keyLanguage == 15) {
                    if (w.wordId == 1858L || w.wordId == 544L) {
                        continue
                    }
                }
                items.add(DownloadItem(wordAudioUrl(w.wordId), env, wordAudioFileName(w.wordId)))
            }
            return items
        }

    /**
     * Created in bindViews; detachFrom calls refresh on it with !!, so bindViews must run before
     * detachFrom.
     */
    private var sentenceLayout: BaseSentenceLayout? = null

    /**
     * Set by load; every binding method reads it, so load comes first.
     */
    private lateinit var model: Model_Sentence_100
    override lateinit var stemList: MutableList<Word>//flex上面的
    private lateinit var options: MutableList<Word>//flex下面的
    override var selectedView: View? = null
    /**
     * Reported as defaultSize; nothing in this class changes it from 18.
     */
    var textSize = 18
    override var lastId: Long = 0
    override val defaultSize get() = textSize
    override val lessonInfo get() = env
    /**
     * These overrides forward to the companion helpers, passing this card.
     */
    override val animDuration get() = Companion.animDuration
    override fun setAllClickable(clickable: Boolean) = Companion.setAllClickable(this, clickable)
    override fun animateTopToBottom() = Companion.animateTopToBottom(this)
    override fun updateCheckState() = Companion.updateButtonState(this)

    override var audioPlayer: SentenceLearnView? = null

    override fun prepare() {
        audioPlayer?.dismiss()
    }

    /**
     * Shows the translation and sets the subtitle to the prompt SentenceLayoutUtil builds from the
     * sentence.
     */
    fun bindTranslation() {
        tv_trans.text = model.sentence.translations
        setSubtitle(SentenceLayoutUtil.getSentencePrompt(model.sentence))
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        // Throws NoSuchElemException with the id when no full object exists for it, leaving model
        // unset.
        model = Model_Sentence_100.loadFullObject(id) ?: throw NoSuchElemException(SentenceTestFragment::class.java, id.toInt())
    }

    /**
     * Rebuilt by buildSpacedWords on every read, including each loop pass in isReady.
     */
    private val sentenceWordList get() = model.sentence.buildSpacedWords()

    // rebinds the cards and lines the placed cards up with their slots again
    override fun detachFrom(parent: ViewGroup?) {
        // The work runs in nested posts so each step sees the layout produced by the one before,
        // and every post checks flex_bottom again because the views can be destroyed in between.
        flex_bottom ?: return
        bindTranslation()
        for (i in 0 until flex_bottom.childCount) {
            bindWordCard(flex_bottom.getChildAt(i), flex_bottom.getChildAt(i).tag as Word)
            flex_bottom.getChildAt(i).requestLayout()
        }
        flex_bottom.requestLayout()
        flex_bottom.post {
            if (flex_bottom == null) return@post
            // refresh and then setupTopItems restore slot styling before placed cards are
            // measured.
            sentenceLayout!!.refresh()
            setupTopItems()
            flex_top.post {
                if (flex_bottom == null) return@post
                for (i in 1 until flex_top.childCount) {
                    val topView = flex_top.getChildAt(i)
                    // Only slots holding a placed card are handled: the card is reset to wrap its
                    // content with the standard padding and fresh text.
                    if (topView.getTag(R.id.tag_view) != null) {
                        val cardView = topView.getTag(R.id.tag_view) as View
                        val word = cardView.tag as Word
                        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        val tv_top = cardView.findViewById<TextView>(R.id.tv_top)
                        val tv_middle = cardView.findViewById<TextView>(R.id.tv_middle)
                        val tv_bottom = cardView.findViewById<TextView>(R.id.tv_bottom)
                        tv_bottom.visibility = View.GONE
                        tv_top.visibility = View.GONE
                        cardView.findViewById<View>(R.id.ll_item).setPadding(context.resources.getDimension(R.dimen.word_card_padding_hor).toInt(),
                                context.resources.getDimension(R.dimen.word_card_padding_ver).toInt(),
                                context.resources.getDimension(R.dimen.word_card_padding_hor).toInt(),
                                context.resources.getDimension(R.dimen.word_card_padding_ver).toInt())
                        setWordText(word, tv_top, tv_middle, tv_bottom)
                        cardView.layoutParams = params
                        // For key languages 25 and 26 the middle text gets 2dp top and bottom
                        // padding, once, while its top padding is still 0.
                        if (arrayOf(25, 26).contains(LingoSkillApplication.getInstance().keyLanguage)
                                && tv_middle.paddingTop == 0) {
                            tv_middle.setPadding(tv_middle.paddingLeft, UiUtils.dpToPx(2f).toInt(),
                                    tv_middle.paddingRight, UiUtils.dpToPx(2f).toInt())
                        }
                        // After the card is measured the slot takes the card's width, and after
                        // that layout pass the cards are animated onto their slots.
                        cardView.post {
                            if (flex_bottom == null) return@post
                            val lp = topView.layoutParams
                            lp.width = cardView.width
                            topView.layoutParams = lp
                            topView.requestLayout()
                            topView.post {
                                if (flex_bottom == null) return@post
                                animateTopToBottom(this@SentenceTestFragment)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bindViews() {
        // Refilled here because isReady removes type-1 words from it.
        sentWords.clear()
        sentWords.addAll(model.sentence.sentWords)

        stemList = model.stemList.toMutableList()
        // Shuffles the model's own option list in place before copying it, so the bottom order
        // changes on each bind.
        Collections.shuffle(model.optionList)
        options = model.optionList.toMutableList()
        // Starts at count 0, the same value updateButtonState sets while a blank is still empty.
        host.setCount(0)
        bindTranslation()

        flex_top.removeAllViews()
        flex_bottom.removeAllViews()

        sentenceLayout = WordSentenceLayout2(this@SentenceTestFragment, context, "", stemList, flex_top)
        // These key languages use a 2 px right margin; the rest use rightMargin, 2dp rounded down,
        // e.g. 6 px at density 3.
        if (LingoSkillApplication.getInstance().keyLanguage == 0
                || LingoSkillApplication.getInstance().keyLanguage == 1
                || LingoSkillApplication.getInstance().keyLanguage == 2
                || LingoSkillApplication.getInstance().keyLanguage == 13
                || LingoSkillApplication.getInstance().keyLanguage == 12
                || LingoSkillApplication.getInstance().keyLanguage == 19
                || LingoSkillApplication.getInstance().keyLanguage == 20) {
            sentenceLayout?.setRightMargin(2)
        } else {
            sentenceLayout?.setRightMargin(rightMargin)
        }
        sentenceLayout?.disableClick(true)
        sentenceLayout?.init()

        // The audio icon takes child index 0, which is why every slot loop starts at 1 and a
        // slot's index is its child index minus 1.
        val iv = LayoutInflater.from(context).inflate(R.layout.include_iv_audio, flex_top, false) as ImageView
        flex_top.addView(iv, 0)
        // The icon and translation react to clicks only in audio mode before the host is loaded;
        // otherwise the icon is hidden but still holds index 0.
        if (env.isAudioModel && !host.isLoaded) {
            iv.setOnClickListener(ImageClickListener(this@SentenceTestFragment, iv))
            tv_trans.setOnClickListener(ImageViewClickListener(iv))
        } else {
            iv.visibility = View.GONE
        }

        // Relies on init having filled flex_top with views tagged by their Word; type-1 slots get
        // no click listener, and no slot does once the host is loaded.
        for (i in 1 until flex_top.childCount) {
            val v = flex_top.getChildAt(i)
            val curWord = v.tag as Word
            val index = flex_top.indexOfChild(v) - 1//top上面的index从0开始
            if (curWord.wordType != 1 && !host.isLoaded) {
                v.setOnClickListener(ChoiceClickListener(this@SentenceTestFragment, index))
            }
        }

        setupTopItems()

        for (word in options) {
            run {
                // Each option gets a frame and inner card both tagged with the Word;
                // setAllClickable and updateButtonState walk these frames as flex_bottom's
                // children.
                val v = LayoutInflater.from(context).inflate(R.layout.item_word_card_framlayout, flex_bottom, false) as FrameLayout
                v.setBackgroundResource(R.drawable.item_leave)
                val cv = v.findViewById<CardView>(R.id.card_item)
                cv.setCardBackgroundColor(context.resources.getColor(R.color.white))
                // Elevation is 2dp rounded to whole pixels: density 2.75 gives 6.0.
                cv.cardElevation = (BaseApplication.getContext().resources.displayMetrics.density * 2 + 0.5f).toInt().toFloat()//2大小的阴影
                v.tag = word
                cv.tag = word
                bindWordCard(v, word)
                flex_bottom.addView(v)
                v.setOnClickListener(BlankFillClickListener(this@SentenceTestFragment))
            }
        }
        // Both rows get a LayoutTransition whose appearing, disappearing and changing animators
        // are null, installed after all children were added.
        enableLayoutTransitions(flex_top)
        enableLayoutTransitions(flex_bottom)
        TextSizeScaler.scaleTextInView(this.rootView)
    }

    /**
     * Lays out one option card: wrap-content flex params with a 15dp right margin (density 2 gives
     * 30 px), only the middle label shown, at 26sp for key languages 25 and 26 and 20sp otherwise.
     */
    fun bindWordCard(v: View, word: Word) {//绑定底部的卡片内容
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        params.rightMargin = (BaseApplication.getContext().resources.displayMetrics.density * 15 + 0.5f).toInt()
        val tv_top = v.findViewById<TextView>(R.id.tv_top)
        val tv_middle = v.findViewById<TextView>(R.id.tv_middle)
        val tv_bottom = v.findViewById<TextView>(R.id.tv_bottom)
        tv_middle.textSize = if (arrayOf(25, 26).contains(LingoSkillApplication.getInstance().keyLanguage)) 26f else 20f
        tv_bottom.visibility = View.GONE
        tv_top.visibility = View.GONE
        v.findViewById<View>(R.id.ll_item).setPadding(context.resources.getDimension(R.dimen.word_card_padding_hor).toInt(),
                context.resources.getDimension(R.dimen.word_card_padding_ver).toInt(),
                context.resources.getDimension(R.dimen.word_card_padding_hor).toInt(),
                context.resources.getDimension(R.dimen.word_card_padding_ver).toInt())
        setWordText(word, tv_top, tv_middle, tv_bottom)
        v.layoutParams = params
        if (arrayOf(25, 26).contains(LingoSkillApplication.getInstance().keyLanguage)) {
            // Padding is added only while the top padding is 0, so later binds leave it unchanged.
            if (tv_middle.paddingTop == 0)
                tv_middle.setPadding(tv_middle.paddingLeft, UiUtils.dpToPx(2f).toInt(),
                        tv_middle.paddingRight, UiUtils.dpToPx(2f).toInt())
        }
    }

    companion object {

        /**
         * Length in milliseconds of the card-to-slot animation, also exposed through the
         * animDuration override.
         */
        val animDuration = 200L
        /**
         * Computed once from the application context's density when the companion is initialized.
         */
        private val rightMargin = (BaseApplication.getContext().resources.displayMetrics.density * 2 + 0.5f).toInt()

        @JvmStatic
        fun setAllClickable(c: SentenceTestFragment, clickable: Boolean) {
            for (i in 0 until c.flex_bottom.childCount) {
                val v = c.flex_bottom.getChildAt(i)
                v.isClickable = clickable
            }
            for (i in 1 until c.flex_top.childCount) {
                val v = c.flex_top.getChildAt(i)
                v.isClickable = clickable
            }
        }

        @JvmStatic
        fun updateButtonState(c: SentenceTestFragment) {
            // A slot still showing the blank marker with no tag_view card makes the answer not yet
            // submittable.
            var canSubmit = true
            for (i in 1 until c.flex_top.childCount) {
                val v = c.flex_top.getChildAt(i)
                val word = v.tag as Word
                if (v.getTag(R.id.tag_view) == null && word.word == "_____") {
                    canSubmit = false
                }
            }
            // view_line is hidden only when every bottom card is GONE, which also holds when there
            // are none.
            var flag = true
            for (i in 0 until c.flex_bottom.childCount) {
                val v = c.flex_bottom.getChildAt(i)
                if (v.visibility != View.GONE) {
                    flag = false
                }
            }
            if (flag) {
                c.view_line.visibility = View.INVISIBLE
            } else {
                c.view_line.visibility = View.VISIBLE
            }
            // Count 4 when every blank holds a card, 0 otherwise; only cards still at translationY
            // 0 are recolored, grayed while the answer is complete and restored to the normal
            // colors when not.
            if (canSubmit) {
                c.host.setCount(4)
                for (i in 0 until c.flex_bottom.childCount) {
                    val v = c.flex_bottom.getChildAt(i)
                    val cv = v.findViewById<CardView>(R.id.card_item)
                    if (cv.translationY == 0f) {
                        c.setCardTextColors(v, c.context.resources.getColor(R.color.divider_line_color),
                                c.context.resources.getColor(R.color.divider_line_color))
                    }
                }
            } else {
                c.host.setCount(0)
                for (i in 0 until c.flex_bottom.childCount) {
                    val v = c.flex_bottom.getChildAt(i)
                    val cv = v.findViewById<CardView>(R.id.card_item)
                    if (cv.translationY == 0f) {
                        c.setCardTextColors(v, c.context.resources.getColor(R.color.second_black),
                                c.context.resources.getColor(R.color.primary_black))
                    }
                }
            }
        }

        @JvmStatic
        fun animateTopToBottom(c: SentenceTestFragment) {
            // For each slot with a placed card, animates the card's translation to the screen
            // offset from card to slot, skipping selectedView; a slot at (300, 200) and a card at
            // (100, 600) give (200, -400).
            val count = c.flex_top.childCount
            for (i in 1 until count) {
                val v = c.flex_top.getChildAt(i)
                val animView = v.getTag(R.id.tag_view) as View?
                if (animView != null) {
                    val position1 = IntArray(2)
                    val position2 = IntArray(2)//上方view位置
                    v.getLocationOnScreen(position2)
                    animView.getLocationOnScreen(position1)
                    if (c.selectedView == null || v != c.selectedView) {
                        ViewCompat.animate(animView)
                                .translationX((position2[0] - position1[0]).toFloat())
                                .translationY((position2[1] - position1[1]).toFloat())
                                .setDuration(animDuration)
                                .setListener(EmptyAnimListener())
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                    }
                }
            }
        }
    }

    /**
     * Top and bottom labels share colorTop; the middle label gets colorMiddle.
     */
    private fun setCardTextColors(v: View, colorTop: Int, colorMiddle: Int) {
        val tv_top = v.findViewById<TextView>(R.id.tv_top)
        val tv_middle = v.findViewById<TextView>(R.id.tv_middle)
        val tv_bottom = v.findViewById<TextView>(R.id.tv_bottom)
        tv_top.setTextColor(colorTop)
        tv_middle.setTextColor(colorMiddle)
        tv_bottom.setTextColor(colorTop)
    }

    /**
     * Only sets these three animator types to null on a new LayoutTransition; the layout keeps the
     * transition object itself.
     */
    private fun enableLayoutTransitions(flexboxLayout: FlexboxLayout) {
        val layoutTransition = LayoutTransition()
        layoutTransition.setAnimator(LayoutTransition.APPEARING, null)
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null)
        layoutTransition.setAnimator(LayoutTransition.CHANGING, null)
        flexboxLayout.layoutTransition = layoutTransition
    }

    /**
     * The expected words, filled by bindViews and trimmed of type-1 words by isReady.
     */
    private val sentWords = mutableListOf<Word>()


    /**
     * Styles every slot: blanks, marked by the "_____" text, become a 36dp underline, 108 px at
     * density 3, with empty text and a click handler; all slots lose horizontal padding.
     */
    private fun setupTopItems() {
        for (i in 1 until flex_top.childCount) {
            val v = flex_top.getChildAt(i) as FrameLayout
            val llContainer = v.findViewById<View>(R.id.ll_item)
            val tv_middle = llContainer.findViewById<TextView>(R.id.tv_middle)
            val word = v.tag as Word
            if (word.word == "_____") {
                llContainer.setBackgroundResource(R.drawable.flexbox_grey_under_line)
                tv_middle.text = ""
                //横线的长度
                val lp = v.layoutParams
                lp.width = (BaseApplication.getContext().resources.displayMetrics.density * 36 + 0.5f).toInt()
                v.layoutParams = lp
                v.setOnClickListener(object : View.OnClickListener {
                    @Instrumented
                    override fun onClick(view1: View) {
                        VdsAgent.onClick(this, view1)
                        // Clicking an empty blank does nothing; otherwise every card is made
                        // unclickable and the slot's link to its card is cleared before the card
                        // is returned.
                        val appearView = v.getTag(R.id.tag_view) as View? ?: return

                        setAllClickable(this@SentenceTestFragment, false)
                        v.setTag(R.id.tag_view, null)
                        val view = appearView
                        val host = host ?: return
                        if (env.isAudioModel && !host.isLoaded) {
                        }
                        // The card's text is rebuilt only if its middle label no longer shows the
                        // Word's text; any exception here is printed and the return goes on.
                        try {
                            val curWord = view.tag as Word
                            val tv_middle = view.findViewById<TextView>(R.id.tv_middle)
                            if (curWord.word != tv_middle.text.toString()) {
                                val tv_top = view.findViewById<TextView>(R.id.tv_top)
                                val tv_bottom = view.findViewById<TextView>(R.id.tv_bottom)
                                setWordText(curWord, tv_top, tv_middle, tv_bottom)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The card is brought to the front and its CardView made visible before
                        // the posted ShowCardRunnable, which gets the card, its tag_view view,
                        // that view's CardView and the slot.
                        view.clearAnimation()
                        view.bringToFront()
                        val appearCardView = view.getTag(R.id.tag_view) as View
                        val appearCard = appearCardView.findViewById<CardView>(R.id.card_item)
                        appearCard.visibility = View.VISIBLE
                        appearCardView.post(ShowCardRunnable(this@SentenceTestFragment, view, appearCardView, appearCard, v))
                    }
                })
            }
            llContainer.setPadding(UiUtils.dpToPx(0f), UiUtils.getDimenPixels(R.dimen.word_card_padding_ver),
                    UiUtils.dpToPx(0f), UiUtils.getDimenPixels(R.dimen.word_card_padding_ver))
            v.requestLayout()
        }
    }

    override fun setWordText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        // All word text goes through SentenceLayoutUtil with the host's loaded flag and true.
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, true)
    }
}
