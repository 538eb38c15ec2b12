package app.learn.sentence

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ixnevia.SentenceLearnView
import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.env.Env

/**
 * A fill-the-gaps sentence card (SentenceFragment, SentenceTestFragment): flex_top holds the stem
 * with its gaps, flex_bottom the options. What its listeners (ChoiceClickListener,
 * BlankFillClickListener, ImageClickListener) and its stem layout (WordSentenceLayout2) use.
 */
interface SentenceGapCard {
    val host: ExamView
    val context: Context
    val lessonInfo: Env
    val stemList: List<Word>
    var selectedView: View?
    var lastId: Long
    var audioPlayer: SentenceLearnView?
    val animDuration: Long
    val defaultSize: Int
    fun getTitle(): String
    fun findViewCached(viewId: Int): View?
    fun findCachedViewById(viewId: Int): View?
    fun setWordText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView)
    fun setAllClickable(clickable: Boolean)
    fun animateTopToBottom()
    fun updateCheckState()
}
