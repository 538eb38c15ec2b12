/*
 * Abstract card question: load fetches a Word for each id from the shared database, getItems turns
 * them into audio downloads, and bindViews shows one card per loaded word. Each card holds the
 * word and a row of chips from createItemOptions, and every chip gets a click listener that knows
 * its word, text and views. Subclasses supply the title text, the option strings and checkAnswer.
 * load must precede getItems and bindViews, and attachTo sets the layout that bindViews searches.
 * The companion animates a chosen card: audio, scale, text size and background colour.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.achievement.DatabaseManager
import app.base.BaseApplication
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.DisposableHolder
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import app.util2.CommonUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R.id.tv_title
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import kotlinx.android.extensions.LayoutContainer

abstract class WordCardQuestion(
        view: ExamView
, id: Long
, private val wordIds: List<Long>?) : BaseCardView(view, id), LayoutContainer {

    private val tag: String = ""
    lateinit var itemOptions: List<String>

    lateinit var options: ArrayList<Word>
    /**
     * Replaced in bindViews by the number of loaded words, which sets how many cards are shown.
     */
    private var optionCount: Int = 4
    val dataHelper = DisposableHolder()
    var answered = false
    /**
     * Only views that were found are stored; a failed lookup is retried next time.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Cards in option order, so index i shows options[i].
     */
    lateinit var views: MutableList<CardView>

    abstract fun setTitle(textView: TextView)

    abstract fun createItemOptions(): List<String>

    override fun prepare() {
        // Releases work still held from an earlier run before the question is prepared again.
        dataHelper.dispose()
    }

    override fun load() {
        if (wordIds == null)
        {
            throw NoSuchElemException(javaClass, id.toInt())
        }
        options = ArrayList()
        for (wordId in wordIds)
        {
            // Any exception, including get(0) on an empty result for an unknown id, becomes null,
            // so that id is skipped.
            val word = try
            {
                // Create the shared database manager on first use
                if (DatabaseManager.instance == null)
                {
                    // The second null check inside the lock keeps two threads from each creating a
                    // manager.
                    synchronized(DatabaseManager::class.java)
                    {
                        if (DatabaseManager.instance == null)
                        {
                            DatabaseManager.instance = DatabaseManager(LingoSkillApplication.app!!)
                        }
                    }
                }
                DatabaseManager.instance!!.daoSession.wordDao.queryBuilder()
                        .where(WordDao.Properties.WordId.eq(wordId))
                        .limit(1).list().get(0) as Word
            }
            catch (ignored: Exception)
            {
                wordId.toString()
                null
            }
            if (word != null)
            {
                options.add(word)
            }
        }

        if (options.isEmpty())
        {
            // Thrown only when no id matched a stored word.
            throw NoSuchElemException(wordIds.javaClass, id.toInt())
        }
    }

    override fun getTitle(): String {
        return tag
    }

    override fun getSubtitle(): String {
        return CommonUtils.appendLongString(CommonUtils.newStringBuilderIntChar(0, ';'), id, ";13")
    }

    override fun attachTo(parent: ViewGroup) {
        // Assigned before super.attachTo so the base call uses this question's layout.
        layoutResId = R.layout.cn_word_model_view_13
        super.attachTo(parent)
    }

    override val containerView: View?
        get() = rootView

    override fun getItems(): List<DownloadItem> {
        val list = ArrayList<DownloadItem>()
        for (word in options)
        {
            // Unlike the character question, downloads are keyed by the numeric wordId.
            val wordId = word.wordId
            val url = wordAudioUrl(wordId)
            val filename = wordAudioFileName(wordId)
            val downloadItem = DownloadItem(url, env, filename)
            list.add(downloadItem)
        }
        return list
    }

    override fun bindViews() {
        optionCount = options.size
        answered = false
        host.setCount(1)
        // Computed once and reused as the chip row on every card.
        itemOptions = createItemOptions()
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        val id = tv_title
        var view: View? = cache[id]
        if (view == null)
        {
            val root = rootView
            // With no rootView the title view stays null, and the cast to TextView below throws.
            view = if (root == null) null else root.findViewById(tv_title)
            if (view != null)
            {
                cache[id] = view
            }
        }
        setTitle(view as TextView)
        views = ArrayList<CardView>()
        var i = 0
        val optionCount = optionCount
        while (i < optionCount)
        {
            // Cards are found by name, card_item_1 to card_item_N; with 3 words it looks up
            // card_item_1 to card_item_3. A missing name yields id 0 and throws, and cards past N
            // are left untouched.
            val idName = CommonUtils.newBuilderString("card_item_").append(i + 1).toString()
            val context = BaseApplication.AppContext
            val resources = context.resources
            val cardId = resources.getIdentifier(idName, "id", context.packageName)
            if (cardId == 0)
            {
                throw IllegalArgumentException()
            }
            val findViewById = rootView!!.findViewById<CardView>(cardId)
            findViewById.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(findViewById, View.VISIBLE)
            views.add(findViewById)
            i++
        }

        // Filling is posted so it runs after layout, when flexBoxView.width is measured; the chip
        // widths depend on it.
        rootView!!.post(object : Runnable {
            override fun run() {
                var i = 0
                for (value in views)
                {
                    // i pairs each card with the word at the same index, matching the order in
                    // which views was built.
                    val word = this@WordCardQuestion.options.get(i)
                    val viewGroup = value
                    val tvWord = viewGroup.findViewById(R.id.tv_word) as TextView
                    tvWord.text = word.word
                    val flexBoxView = viewGroup.findViewById(R.id.flex_option) as FlexboxLayout

                    viewGroup.setOnClickListener(WordClickListener2(host = this@WordCardQuestion, word=word))

                    // Cards start disabled, so a card ignores clicks until something enables it
                    // again.
                    viewGroup.isEnabled = false

                    for (option in this@WordCardQuestion.itemOptions)
                    {
                        val inflate = LayoutInflater.from(this@WordCardQuestion.context).inflate(R.layout.item_word_13_check_box, flexBoxView, false)
                        val resources = BaseApplication.AppContext.resources
                        // Flexbox width minus 32dp rounded to pixels: at 1000px and density 3 that
                        // is 1000 - 96 = 904, so 4 options get 226px chips.
                        val usableWidth = flexBoxView.width - (resources!!.displayMetrics.density * 32.0f + 0.5f).toInt()
                        val size = this@WordCardQuestion.itemOptions.size
                        val chipWidth = usableWidth / size
                        val layoutParams = FlexboxLayout.LayoutParams(chipWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                        inflate.layoutParams = layoutParams
                        val imageView = inflate.findViewById(R.id.iv_check_box) as ImageView
                        val textView = inflate.findViewById(R.id.tv_item_text) as TextView
                        // Clears any image so the check box shows only its background drawable.
                        imageView.setImageResource(0)
                        imageView.setBackgroundResource(R.drawable.bg_word_13_check)
                        textView.text = option
                        flexBoxView.addView(inflate)
                        // The listener gets every view it may change, so a tap can update the
                        // chip, its card and its row without searching for them.
                        inflate.setOnClickListener(WordOptionClickListener3(model = this@WordCardQuestion,word = word, text = option, checkBox = imageView, itemText = textView, cardView =  viewGroup, flexboxLayout =  flexBoxView, optionsView =  inflate))

                    }
                    i++
                }
            }
        })
    }

    abstract fun checkAnswer(word: Word, item: String): Boolean

    fun playWordAudio(word: Word) {
        (host as com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment).playAudio(wordAudioFilePath(word.wordId))
    }

    override fun isReady(): Boolean {
        // Always reports not ready, whatever was loaded or answered.
        return false
    }

    override fun getPosition(): Int {
        return 0
    }

    override fun detachFrom(parent: ViewGroup?) {
    }

    companion object {
        /**
         * Plays the word's audio, hides the check icon, then runs three 400ms animations together:
         * the card scales from 0.9 to 1, the text grows from 14 to 18 through TextSizeUpdater, and
         * the background fades to color_FFFDF3.
         */
        fun animateSelectedCard(baseQuestionView: WordCardQuestion, imageView: ImageView, viewGroup: CardView, textView: TextView, word: Word) {
            baseQuestionView.playWordAudio(word)
            imageView.visibility = View.GONE
            val animate0 = ObjectAnimator.ofFloat(viewGroup, "scaleX", *floatArrayOf(0.9f, 1.0f))
            val animate1 = ObjectAnimator.ofFloat(viewGroup, "scaleY", *floatArrayOf(0.9f, 1.0f))
            AnimatorSet().apply {
                playTogether(animate0, animate1)
                duration = 400
                start()
            }
            ValueAnimator.ofFloat(*floatArrayOf(14f, 18f)).apply {
                duration = 400
                addUpdateListener(TextSizeUpdater(textView))
                start()
            }

            val argbEvaluator = ArgbEvaluator()
            val args = arrayOfNulls<Any>(2)
            // The start colour is the card's current default background colour, so the fade begins
            // wherever the card is now.
            args[0] = viewGroup.cardBackgroundColor.getDefaultColor()
            args[1] =
                CommonUtils.getColorInteger(baseQuestionView.context, "context", R.color.color_FFFDF3)
            ObjectAnimator.ofObject(viewGroup, "cardBackgroundColor", argbEvaluator, *args).setDuration(400).start()
        }
    }
}
