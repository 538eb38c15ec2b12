package app.learn.sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.util.wordAudioFileName
import app.util.wordAudioFilePath
import app.util.wordAudioUrl
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import java.util.ArrayList

/**
 * Word question (mode 0, index 1): the translation is shown and the learner picks the word among
 * up to four option cards; a picked card shows the word's details (WordClickListener).
 */
open class ChoiceTest(view: ExamView, id: Long) : BaseWordModel(view, id) {

    lateinit var model: Model_Word_010
    var options: List<Word> = ArrayList()

    /** The option card picked last; null before the first pick. */
    var containerView: View? = null

    init {
        layoutResId = R.layout.question_choice_test
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        model = Model_Word_010.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        // The target and at most three other options, in random order.
        val others = model.optionList.filterNotNull().filter { it.wordId != model.wordId }.shuffled().take(3)
        if (others.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
        options = (others + model.word).shuffled()
    }

    override fun prepare() {
        super.prepare()
        containerView = null
    }

    override fun bindViews() {
        containerView = null
        bindPrompt()
        val flexOption = rootView.findViewById<FlexboxLayout>(R.id.flex_option)
        val inflater = LayoutInflater.from(context)
        for (word in options) {
            val card = inflater.inflate(R.layout.item_question_choice, flexOption, false) as CardView
            card.tag = word
            card.findViewById<TextView>(R.id.tv_word).text = word.word
            card.setOnClickListener(optionClickListener(word, card))
            flexOption.addView(card)
            card.post(sizeRunnable(card))
        }
    }

    /** The translation is the prompt; the audio icon is not used here. */
    open fun bindPrompt() {
        rootView.findViewById<TextView>(R.id.tv_title).text = model.word.translations
        rootView.findViewById<View>(R.id.iv_audio).visibility = View.GONE
        setSubtitle(SentenceLayoutUtil.getWordPrompt(model.word))
    }

    open fun optionClickListener(word: Word, card: CardView): View.OnClickListener =
        WordClickListener(this, word, env.isAudioModel, card.findViewById<LottieAnimationView>(R.id.anim_view))

    open fun sizeRunnable(card: CardView): Runnable = LayoutSizeRunnable(this, card)

    fun bindWordViews(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, true)
    }

    /** Right when the picked card holds the target word; the card shows green or red. */
    override fun isReady(): Boolean {
        val picked = containerView ?: return false
        val correct = (picked.tag as Word).wordId == model.wordId
        setResult(picked, correct)
        return correct
    }

    override fun getTitle(): String = wordAudioFilePath(model.wordId)

    override fun getSubtitle(): String = "0;$id;1"

    override fun getPosition(): Int = 0

    override fun getItems(): List<DownloadItem> =
        options.map { DownloadItem(wordAudioUrl(it.wordId), env, wordAudioFileName(it.wordId)) }

    override fun detachFrom(parent: ViewGroup?) {
    }
}
