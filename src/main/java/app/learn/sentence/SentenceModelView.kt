/*
 * Shows one sentence as a row of tappable words in a flex layout, as a practice card inside an
 * ExamView host, with next, previous and show-translation controls. load must run first, because
 * the title, the download list and bindViews all read the lateinit model, and a missing sentence
 * throws NoSuchElemException. bindViews builds the sentenceLayout and wires
 * SentenceModelClickListener with types 0 to 3. It starts with next and previous hidden and the
 * host count at 1. showTranslation later reveals those controls and sets the count to 5.
 * clickPosition is the word cursor shared with the click listeners, and findChildView caches view
 * lookups for them.
 */
package app.learn.sentence

import app.util.wordAudioUrl
import app.util.wordAudioFileName
import app.util.sentenceUrl
import app.util.sentenceFilePath
import app.util.sentenceFileName
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import kotlinx.android.extensions.LayoutContainer
import app.achievement.CourseLoader
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.base.BaseApplication

class SentenceModelView(
        host: ExamView,
        id: Long
) : AbstractPracticeCard(host, id, R.layout.cn_sentence_model_view_20), LayoutContainer {
    private lateinit var model: Sentence
    private var sentWords = emptyList<Word>()
    private val viewCache = HashMap<Int, View>()
    /**
     * Index of the current word in flex_container; -1 means none chosen yet, which makes the first
     * next or previous press select child 0.
     */
    var clickPosition = -1
    /**
     * Two density-independent pixels converted to pixels; e.g. at density 3 it is 3 * 2 + 0.5 =
     * 6.5, which toInt truncates to 6.
     */
    private var rightMargin =
            (BaseApplication.AppContext.resources.displayMetrics.density * 2 + 0.5f).toInt()
    lateinit var sentenceLayout: BaseSentenceLayout
        private set

    /**
     * Besides revealing the controls and the translation, it switches the play icon to the
     * translation-shown image and makes the press prompt INVISIBLE, so the prompt keeps its space
     * in the layout.
     */
    fun showTranslation() {
        host.setCount(5)
        val frameNext = findChildView(R.id.frame_next) as FrameLayout
        frameNext.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(frameNext, View.VISIBLE)
        val framePre = findChildView(R.id.frame_pre) as FrameLayout
        framePre.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(framePre, View.VISIBLE)
        (findChildView(R.id.iv_play) as ImageView)
                .setImageResource(R.drawable.ic_sentence_trans_show)
        val tvTrans = findChildView(R.id.tv_trans) as TextView
        tvTrans.text = model.translations
        tvTrans.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(tvTrans, View.VISIBLE)
        val tvPressPrompt = findChildView(R.id.tv_press_prompt) as TextView
        tvPressPrompt.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tvPressPrompt, View.INVISIBLE)
    }

    /**
     * Disposes the card's subscriptions and tears down the sentence layout; sentenceLayout is
     * lateinit, so this needs bindViews to have run first.
     */
    override fun prepare() {
        disposables.dispose()
        sentenceLayout.destroy()
    }

    @Throws(NoSuchElemException::class)
    override fun load() {
        model = CourseLoader.getSentence(id)
                ?: throw NoSuchElemException(SentenceModelView::class.java, id.toInt())
    }

    override fun getTitle(): String
        = sentenceFilePath(model.sentenceId)
    override val containerView: View?
        get() = rootView

    /**
     * The first item is the sentence audio, followed by one audio item per word, leaving out
     * wordType 1 words, the same type the next and previous buttons skip.
     */
    override fun getItems() = mutableListOf<DownloadItem>().apply {
        add(DownloadItem(sentenceUrl(id), env, sentenceFileName(id)))
        model.sentWords.forEach {
            if (it.wordType == 1) return@forEach
            // Words 1858 and 544 are not downloaded for key languages 5 and 15
            if ((LingoSkillApplication
                            .getInstance().keyLanguage == 5 || LingoSkillApplication
                            .getInstance().keyLanguage == 15) &&
                    (it.wordId == 1858L || it.wordId == 544L)
            ) {
                return@forEach
            }
            add(DownloadItem(wordAudioUrl(it.wordId), env, wordAudioFileName(it.wordId)))
        }
    }

    override fun detachFrom(group: ViewGroup?) {
        sentenceLayout.refresh()
    }

    override fun bindViews() {
        sentWords = model.sentWords
        val flexLayout = findChildView(R.id.flex_container) as FlexboxLayout
        sentenceLayout = ElementSentenceLayout(
                this,
                context,
                sentWords,
                flexLayout,
                context,
                null,
                sentWords,
                flexLayout
        )

        //设置右边间距
        if (LingoSkillApplication
                        .getInstance().keyLanguage == 0 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 1 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 2 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 13 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 12 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 19 ||
                LingoSkillApplication
                        .getInstance().keyLanguage == 20) {
            // For these key languages the margin is the raw value 2; every other language gets
            // rightMargin, which is scaled by screen density.
            sentenceLayout.setRightMargin(2)
        } else {
            sentenceLayout.setRightMargin(rightMargin)
        }
        // Popups stay open; SentenceModelClickListener closes them itself before it moves to
        // another word.
        sentenceLayout.setAutoDismiss(false)
        // A tapped word plays its audio and becomes the start for next/previous (layout 20 has no
        // audio icon to animate).
        sentenceLayout.setOnItemClickListener(object : BaseSentenceLayout.OnItemClickListener {
            override fun playAudio(audioPath: String) {
                clickPosition = sentenceLayout.getClickPosition()
                host.loadImage(audioPath, null)
            }
        })
        sentenceLayout.init()
        (findChildView(R.id.frame_next) as FrameLayout)
                .setOnClickListener(SentenceModelClickListener(0, this))
        (findChildView(R.id.frame_pre) as FrameLayout)
                .setOnClickListener(SentenceModelClickListener(1, this))
        (findChildView(R.id.ll_show_deer) as LinearLayout)
                .setOnClickListener(SentenceModelClickListener(2, this))

        host.setCount(1)
        val frameNext = findChildView(R.id.frame_next) as FrameLayout
        frameNext.visibility = View.GONE
        VdsAgent.onSetViewVisibility(frameNext, View.GONE)
        val framePre = findChildView(R.id.frame_pre) as FrameLayout
        framePre.visibility = View.GONE
        VdsAgent.onSetViewVisibility(framePre, View.GONE)

        val llRoot = findChildView(R.id.root_parent) as LinearLayout
        // Tapping the root layout closes any open word popup and changes nothing else.
        llRoot.setOnClickListener(SentenceModelClickListener(3, this))
    }

    /**
     * Looks the view up under rootView once and caches it by id; a missing view returns null and
     * is not cached, so a later call searches again.
     */
    fun findChildView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = rootView?.findViewById(id)
            if (view == null) return null
            viewCache[id] = view
        }
        return view
    }

    override fun getPosition() = 1
}
