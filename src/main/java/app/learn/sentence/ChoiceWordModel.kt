/*
 * Word-choice exam item. load fetches a word and its option list. attachTo removes options that
 * repeat an id or a translation and picks the four-, three- or two-card layout. bindViews fills
 * the cards with the answer plus random distinct options, in shuffled order, showing only
 * translations. Each card is tagged with its Word: isReady reads the selected card's tag, tints
 * that card by correctness and reports whether it is the answer. setSelected and setUnselected
 * animate colors over 300 ms. The calls must run in the order load, attachTo, bindViews, since
 * each reads state that the previous one sets.
 */
package app.learn.sentence

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.base.BaseApplication
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import unnamed.CardViewClickListener
import app.util.TextSizeScaler
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import kotlinx.android.extensions.LayoutContainer
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat
import java.util.Collections
import kotlin.random.Random
import com.ralnedex.lingoskill.R as SkillR

class ChoiceWordModel(view: ExamView, wordId: Long) : BaseWordModel(view, wordId), LayoutContainer {
    override fun getPosition(): Int
        = 0

    /**
     * Set only by load; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: Model_Word_010
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Incremented by AudioClickListener2, so the automatic click in bindViews already raises it to
     * 1.
     */
    var clickCount: Int = 0
    /**
     * Fixed subtitle built from the id and OPTION_COUNT.
     */
    override fun getSubtitle() = "0;$id;${OPTION_COUNT}"

    @Throws(NoSuchElemException::class)
    override fun load() {
        model = Model_Word_010.loadFullObject(id)
            ?: throw NoSuchElemException(ChoiceWordModel::class.java, id.toInt())
        // A word without options cannot form a choice question, so loading fails the same way as
        // for a missing record.
        if (model.optionList.isEmpty()) {
            throw NoSuchElemException(model::class.java, id.toInt())
        }
    }

    private lateinit var options: MutableList<Word>
    /**
     * Number of cards to show, counting the answer; attachTo replaces the default of 4 before
     * bindViews reads it.
     */
    private var optionCount = OPTION_COUNT
    override fun attachTo(parent: ViewGroup) {
        options = model.optionList
        optionCount = options.size
        // drop options whose id or translation is already taken
        val distinctOptions = ArrayList<Word>().also {
            // Seeding with the answer drops any option that shares its id or translation. For
            // example, answer (5, "cat") with options [(5, "cat"), (7, "dog"), (9, "dog")] yields
            // [answer, (7, "dog")], so optionCount becomes 2.
            it.add(currentWord)
            for (w in options) {
                var ignore = false
                for (cur in it) {
                    if (cur.wordId == w.wordId || cur.translations == w.translations) {
                        ignore = true
                    }
                }
                if (!ignore) {
                    it.add(w)
                }
            }
        }
        options.clear()
        options.addAll(distinctOptions)
        optionCount = options.size
        // For keyLanguage 1, a coin flip caps the count at 2 options; the other branch leaves it
        // unchanged.
        if (env.keyLanguage == 1) {
            if (Random.nextInt(2) == 0) {
                if (optionCount > 2) optionCount = 2 else Unit
            } else {
                if (optionCount == OPTION_COUNT) optionCount = OPTION_COUNT else Unit
            }
        }
        // Only counts of 4, 3 and 2 select a layout; any other count keeps the layoutResId that
        // was already set.
        when (optionCount) {
            OPTION_COUNT -> layoutResId = R.layout.cn_word_model_view_4
            OPTION_COUNT - 1 -> layoutResId = R.layout.cn_word_model_view_4_3
            OPTION_COUNT - 2 -> layoutResId = R.layout.cn_word_model_view_4_2
        }

        // Runs last, so the chosen layoutResId is in place when the base attach runs.
        super.attachTo(parent)
    }


    override val containerView: View?
        get() = rootView

    override fun getItems(): List<DownloadItem> =
        ArrayList<DownloadItem>().apply {
            // One download per entry of model.optionList, each keyed by wordId.
            model.optionList.forEach {
                add(
                    DownloadItem(
                        wordAudioUrl(it.wordId),
                        env,
                        wordAudioFileName(it.wordId)
                    )
                )
            }
        }

    override fun getTitle(): String {
        return wordAudioFilePath(model.wordId)
    }

    /**
     * Returns false when nothing is selected or the card has no Word tag. Otherwise correctness is
     * decided by wordId alone, and each call also recolors that card's texts and tick with
     * color_43CC93 or color_FF6666.
     */
    override fun isReady(): Boolean {
        var correct = false
        val selected: View? = selectedView
        if (selected != null) {
            val tag = selected.tag as Word?
            if (tag != null) {
                if (tag.wordId == currentWord.wordId) {
                    correct = true
                }
                val topV = selected.findViewById<TextView>(R.id.tv_top)
                val midV = selected.findViewById<TextView>(R.id.tv_middle)
                val botV = selected.findViewById<TextView>(R.id.tv_bottom)
                val color = context.resources.getColor(if (correct) R.color.color_43CC93 else R.color.color_FF6666)
                topV.setTextColor(color)
                midV.setTextColor(color)
                botV.setTextColor(color)
                val ivTick = selected.findViewById<ImageView>(R.id.iv_word_tick)
                val colors = ColorStateList.valueOf(color)
                // a fresh drawable, so the tint stays on this tick only
                var drawable: Drawable =
                    ContextCompat.getDrawable(LingoSkillApplication.app!!, R.drawable.ic_sentence_model_ring)!!
                val state = drawable.constantState
                if (state != null) {
                    drawable = state.newDrawable()
                }
                drawable = drawable.mutate()
                DrawableCompat.setTintList(drawable, colors)
                ivTick.setImageDrawable(drawable)
            }
        }
        return correct
    }

    override fun detachFrom(group: ViewGroup?) {
        // Only refreshes the title and subtitle; the base detachFrom is not called.
        updateTitle()
    }

    override fun bindViews() {
        // Resets the host count, then wires and fires the audio icon, so the word is sent to
        // host.loadImage as soon as the cards are bound.
        host.setCount(0)
        (findViewCached(SkillR.id.iv_audio) as ImageView).apply {
            setOnClickListener(AudioClickListener2(this@ChoiceWordModel))
            performClick()
        }
        updateTitle()
        // the answer first, then random options that repeat no id or translation
        val rand = ArrayList<Word>()
        // Relies on attachTo having left options distinct with the answer at index 0, so among the
        // first optionCount entries an unused one always remains. With options [answer, A, B] and
        // optionCount 3, any draw of 0 is retried until A and then B are taken.
        for (index in 0 until optionCount) {
            if (index == 0) {
                rand.add(currentWord)
            } else {
                var result = Random.nextInt(if (optionCount > 0) optionCount else throw RuntimeException())
                while (rand.any { x -> x.wordId == options[result].wordId || x.translations == options[result].translations }) {
                    result = Random.nextInt(if (optionCount > 0) optionCount else throw RuntimeException())
                }
                rand.add(options[result])
            }
        }
        // The answer starts at index 0, so shuffling is what places it at a random card.
        Collections.shuffle(rand)

        val rootView = rootView

        rand.forEachIndexed { i, model ->
            val resId = BaseApplication.getContext().resources.getIdentifier(
                "rl_answer_$i", "id", BaseApplication.getContext().packageName
            )
            // A resId of 0 means the layout has no rl_answer_i for this index, for example a fifth
            // card in the four-card layout.
            if (resId == 0) throw IllegalArgumentException()
            val card = rootView!!.findViewById<CardView>(resId)
            // isReady later reads this tag to judge the selected card.
            card.tag = model
            card.setOnClickListener(CardViewClickListener(0, this@ChoiceWordModel))
            (card.findViewById<LinearLayout>(R.id.ll_word)).setOnClickListener(CardViewClickListener(1, card))
            val topTv: TextView = card.findViewById(R.id.tv_top)
            val bottomTv: TextView = card.findViewById(R.id.tv_bottom)
            val midTv: TextView = card.findViewById(R.id.tv_middle)
            midTv.textSize =
                if (LingoSkillApplication.getEnv().keyLanguage in arrayOf(25, 26)) {
                    26f
                } else {
                    22f
                }
            topTv.visibility = View.GONE
            bottomTv.visibility = View.GONE
            // Only the translation is shown; the top and bottom lines stay hidden.
            midTv.text = model.translations
        }

        // Scaling runs after every card's text and size are set, so it sees the final values.
        TextSizeScaler.scaleTextInView(rootView)

        // Tapping anywhere in the item replays the audio, like the icon's listener but without
        // touching clickCount.
        rootView!!.setOnClickListener {
            host.loadImage(
                getTitle(),
                findViewCached(SkillR.id.iv_audio) as ImageView
            )
        }
    }

    fun findViewCached(id: Int): View? {
        // Behaves like CharacterChoiceModel.findViewCached: a null result is stored but reads back
        // as null, so it is searched again on every call.
        if (viewCache == null) viewCache = HashMap()
        var childView: View? = viewCache!![id]
        if (childView == null) {
            val rootView = rootView ?: return null
            childView = rootView.findViewById(id)
            viewCache!![id] = childView
        }
        return childView
    }

    val currentWord: Word
        get() = model.word

    fun updateTitle() {
        (findViewCached(SkillR.id.tv_title) as TextView).apply {
            // Called from both bindViews and detachFrom, so the title and subtitle are rewritten
            // whenever the item is bound or detached.
            text = SentenceLayoutUtil.getMainWord(model.word)
        }
        setSubtitle(SentenceLayoutUtil.getWordPrompt(model.word))
    }

    override fun setUnselected(v: View) {
        val card = v as CardView
        // Each animation starts from the view's current color, so a card that is only half faded
        // still moves smoothly back to its unselected colors.
        var colorAnim = ObjectAnimatorCompat.ofArgb(
            card, "cardBackgroundColor", card.cardBackgroundColor.defaultColor,
            context.resources.getColor(R.color.transparent)
        )
        colorAnim.duration = 300
        colorAnim.start()

        val topTv = card.findViewById<TextView>(R.id.tv_top)
        val midTv = card.findViewById<TextView>(R.id.tv_middle)
        val bottomTv = card.findViewById<TextView>(R.id.tv_bottom)

        colorAnim = ObjectAnimatorCompat.ofArgb(
            topTv, "textColor", topTv.textColors.defaultColor,
            context.resources.getColor(R.color.second_black)
        )
        colorAnim.duration = 300
        colorAnim.start()

        colorAnim = ObjectAnimatorCompat.ofArgb(
            midTv, "textColor", midTv.textColors.defaultColor,
            context.resources.getColor(R.color.primary_black)
        )
        colorAnim.duration = 300
        colorAnim.start()

        colorAnim = ObjectAnimatorCompat.ofArgb(
            bottomTv, "textColor", bottomTv.textColors.defaultColor,
            context.resources.getColor(R.color.second_black)
        )
        colorAnim.duration = 300
        colorAnim.start()

        // Re-enabling the tick and restoring the grey underline undo the changes that selection or
        // checking made.
        card.findViewById<ImageView>(R.id.iv_word_tick).isEnabled = true

        card.findViewById<LinearLayout>(R.id.ll_word_info)
            .setBackgroundResource(R.drawable.grey_under_line)
    }

    override fun setSelected(v: View) {
        val card = v as CardView
        val colorAnim = ObjectAnimatorCompat.ofArgb(
            card, "cardBackgroundColor", card.cardBackgroundColor.defaultColor,
            context.resources.getColor(R.color.color_E1E9F6)
        )
        colorAnim.duration = 300
        colorAnim.start()

        card.findViewById<LinearLayout>(R.id.ll_word_info)
            .setBackgroundResource(0)
    }

    companion object {
        /**
         * Upper limit of cards shown, which also names the four-card layout; the three- and
         * two-card layouts are OPTION_COUNT minus 1 and minus 2.
         */
        private const val OPTION_COUNT = 4
    }
}
