package app.learn.sentence

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Model_Sentence_060
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.DragUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.GapAnimationRunnable

/**
 * Sentence question (mode 1, index 6): the learner builds the sentence in the top row from the word
 * options below, by tapping an option (it goes to the end) or dragging it between the placed words
 * (SentenceDragListener). A placed word is tapped away (CardRemoveClickListener) or dragged again
 * (LongPressDragListener).
 */
class DragController(view: ExamView, id: Long) : SentenceQuestionView(view, id) {

    lateinit var answerList: List<Word>
    lateinit var optionList: List<Word>

    /** The placed words' views in the top row, in row order. */
    val itemLayouts: MutableList<View> = ArrayList()

    /** Reports drags over the top row. */
    var dragListener: DragUtils.DragListener? = null
    /** Set when the current drag landed in the top row. */
    var dropped = false

    // A press on a bottom option: held long enough it starts a drag, released early it is a tap.
    var touchActive = false
    var pendingDisposable: Disposable? = null
    var downTime = 0L
    var upTime = 0L

    // The same for a press on a placed word.
    var isPressing = false
    var subscription: Disposable? = null
    var pressStart = 0L
    var pressEnd = 0L

    val view: ExamView
        get() = host

    @Throws(NoSuchElemException::class)
    override fun load() {
        val model = Model_Sentence_060.loadFullObject(id) ?: throw NoSuchElemException(javaClass, id.toInt())
        sentence = model.sentence ?: throw NoSuchElemException(model.javaClass, id.toInt())
        answerList = model.stemList ?: sentence.sentWords ?: emptyList()
        if (answerList.isEmpty()) throw NoSuchElemException(model.javaClass, id.toInt())
        optionList = (model.optionList ?: answerList).shuffled()
    }

    override fun prepare() {
        super.prepare()
        itemLayouts.clear()
        resetState()
    }

    override fun bindViews() {
        // Looked up before any word view (whose layout repeats some ids) joins the rows.
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val flexBottom = findViewCached(R.id.flex_bottom) as FlexboxLayout
        findViewCached(R.id.gap_view)
        findViewCached(R.id.frame_tips)
        bindTitle()
        itemLayouts.clear()
        dragListener = SentenceDragListener(this)
        DragUtils.setupDrag(flexTop, flexTop)
        for (word in optionList) {
            val card = inflateWordCard(flexBottom, word)
            val option = card.parent as View
            option.tag = word
            card.isClickable = false
            option.setOnClickListener { placeOption(option) }
            option.setOnTouchListener(DragTouchListener(this, option))
        }
        updateFrameTips()
    }

    /** A tapped option goes to the end of the top row. */
    private fun placeOption(option: View) {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        val moveView = LayoutInflater.from(context).inflate(R.layout.item_sentence_drag_btm_to_top_item, flexTop, false) as FrameLayout
        moveView.tag = option.tag
        moveView.setTag(R.id.tag_view, option)
        bindItem(moveView.findViewById(R.id.ll_item), option.tag as Word)
        option.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(option, View.INVISIBLE)
        flexTop.addView(moveView)
        registerItem(moveView)
        clearTips()
    }

    fun bindItem(itemView: LinearLayout, word: Word) {
        setWordText(word, itemView.findViewById(R.id.tv_top), itemView.findViewById(R.id.tv_middle), itemView.findViewById(R.id.tv_bottom))
    }

    /** A word view newly placed in the top row: tapped it goes back, held it is dragged again. */
    fun registerItem(moveView: FrameLayout) {
        refreshAfterRemove()
        moveView.setOnClickListener(CardRemoveClickListener(this, moveView))
        moveView.setOnTouchListener(LongPressDragListener(this, moveView))
        DragUtils.setupDrag(moveView, findViewCached(R.id.flex_top) as FlexboxLayout)
        host.setCount(4)
    }

    /** Re-reads the placed words from the top row. */
    fun refreshAfterRemove() {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        itemLayouts.clear()
        for (i in 0 until flexTop.childCount) {
            itemLayouts.add(flexTop.getChildAt(i))
        }
    }

    fun onCardRemoved() {
        updateFrameTips()
        if (itemLayouts.isEmpty()) host.setCount(0)
    }

    /**
     * One group of drop areas per placed word (its left half, to insert before it) and a last group
     * (the rest of the row, to append). Each word keeps its group under tag_rects.
     */
    fun getDropRects(): List<List<Rect>> {
        val groups = ArrayList<List<Rect>>()
        for (item in itemLayouts) {
            if (item.visibility != View.VISIBLE) continue
            val loc = IntArray(2)
            item.getLocationOnScreen(loc)
            val rects = listOf(Rect(loc[0], loc[1], loc[0] + item.width / 2, loc[1] + item.height))
            item.setTag(R.id.tag_rects, rects)
            groups.add(rects)
        }
        val flexTop = findViewCached(R.id.flex_top)
        val loc = IntArray(2)
        flexTop.getLocationOnScreen(loc)
        groups.add(listOf(Rect(loc[0], loc[1], loc[0] + flexTop.width, loc[1] + flexTop.height)))
        return groups
    }

    /** Whether the pointer is over one of the word's drop areas; the gap then opens before it. */
    fun isOverDrop(dragView: View, coordinate: android.graphics.Point, rects: List<Rect>, itemView: FrameLayout, after: Boolean): Boolean {
        val over = rects.any { coordinate.x >= it.left && coordinate.x < it.right && coordinate.y >= it.top && coordinate.y <= it.bottom }
        if (over) {
            itemView.post(GapAnimationRunnable(if (after) 1 else 0, this, itemView, IntArray(2), dragView))
        }
        return over
    }

    /** A word the pointer is not over shows no arrows. */
    fun hideItem(itemView: View) {
        itemView.findViewById<View>(R.id.arrow_left)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.arrow_right)?.visibility = View.GONE
    }

    fun clearGaps() {
        val gapView = findViewCached(R.id.gap_view)
        gapView.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(gapView, View.INVISIBLE)
        gapView.translationX = 0f
        gapView.translationY = 0f
    }

    /** The tips panel shows while the top row is empty. */
    fun updateFrameTips() {
        val frameTips = findViewCached(R.id.frame_tips) as FrameLayout
        if (itemLayouts.isEmpty()) {
            frameTips.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(frameTips, View.VISIBLE)
        } else {
            disposables.add(Observable.just(0L).subscribe(FrameTipsConsumer<Long>(this)))
        }
    }

    fun clearTips() {
        (findViewCached(R.id.frame_tips) as FrameLayout).visibility = View.INVISIBLE
    }

    fun resetState() {
        touchActive = false
        isPressing = false
        pendingDisposable?.dispose()
        subscription?.dispose()
    }

    fun findView(viewId: Int): View? = findViewCached(viewId)

    /** Right when the top row reads the sentence's words in order. */
    override fun isReady(): Boolean =
        itemLayouts.map { (it.tag as Word).word } == answerList.map { it.word }

    override fun getSubtitle(): String = "1;$id;6"
}
