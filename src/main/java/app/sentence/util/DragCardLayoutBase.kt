/*
 * Manages a sentence-building screen where word cards move between a bottom pool (bottomLayout)
 * and a top answer line (topLayout). Tapping a bottom card disables it and adds a bound copy to
 * the top line through createCardView. Tapping that copy slides the bottom card back and removes
 * the copy. Unless the key language is 25 or 26, cards can also be dragged: computeDropRects
 * builds hit areas for the insertion slots and tags each top card with its own areas, and
 * handleDragOver uses a card's areas to open a margin beside it and moves gapView into that space.
 * dispatchChildState reports to the listener whether the top line holds any card, and subclasses
 * supply onWordSelected and bindCardView.
 */
package app.sentence.util

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.widget.DragUtils
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.lesson.popup.DisableViewListener
import app.util.LifecycleSafeRunnable
import app.util.TextSizeScaler
import app.util.ThrottledClickListener
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import kotlin.jvm.internal.Ref

/**
 * All view fields below are looked up in modelView during construction, so modelView must already
 * contain gap_view, flex_top, flex_bottom and fl_drag_accept; a missing id fails here rather than
 * at first use.
 */
abstract class DragCardLayoutBase(
    var env: Env,
    var context: Context,
    var modelView: View,
    var listener: CardStateListener?,
) {

    var dragStartTime: Long = 0
    var dragEndTime: Long = 0

    /**
     * Receives the result of dispatchChildState after a top card is removed: onCardsPresent while
     * topLayout has any child, onCardsEmpty otherwise.
     */
    interface CardStateListener {
        fun onCardsPresent()
        fun onCardsEmpty()
    }

    var isDragging: Boolean = false
    var pendingRunnable: Runnable? = null
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Placeholder that handleDragOver resizes and jumps into the margin it opens next to a top
     * card, marking where the dragged card would land.
     */
    var gapView: View = modelView.findViewById(R.id.gap_view)

    var topLayout: FlexboxLayout = modelView.findViewById(R.id.flex_top)
    var bottomLayout: FlexboxLayout = modelView.findViewById(R.id.flex_bottom)
    /**
     * Shared drop target passed to DragUtils.setupDrag for every draggable card; its drag listener
     * is cleared in clearDragListeners.
     */
    var acceptLayout: ViewGroup = modelView.findViewById(R.id.fl_drag_accept)

    // Builds the drop areas around the visible cards of the top layout; each card also gets its own areas as a tag.
    fun computeDropRects(): Pair<List<List<Rect>>, List<View>> {

        // Screen positions of the visible top cards, in child order; indices here match viewList.
        val cardPositions = mutableListOf<IntArray?>()
        val dropList = mutableListOf<java.util.ArrayList<Rect>>()
        val viewList = mutableListOf<View>()
        viewList.clear()

        // With no top cards there is only one slot: the area of topLayout's parent, extended 16dp
        // above and 72dp below. Each dp value is converted as (dp * density + 0.5) truncated, so
        // at density 3, 16dp gives 48px and 72dp gives 216px. viewList is returned empty.
        if (topLayout.childCount == 0) {
            val loc = IntArray(2)
            val parent = topLayout.parent as ViewGroup
            parent.getLocationOnScreen(loc)
            val rectList = ArrayList<Rect>()
            val rect = Rect()
            rect.left = loc[0]
            rect.top = loc[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            rect.right = loc[0] + parent.width
            rect.bottom = loc[1] + parent.height + (72 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            rectList.add(rect)
            dropList.add(rectList)
            return Pair(dropList, viewList)
        }


            // Hidden cards are skipped, so every index in the returned lists counts visible cards
            // only. Hidden cards also keep whatever tag_rects they held before, since the tag is
            // cleared only for visible ones.
            for (i in 0 until topLayout.childCount) {
                val child = topLayout.getChildAt(i) ?: continue
                if (child.visibility == View.GONE || child.visibility == View.INVISIBLE) continue
                val loc = IntArray(2)
                child.getLocationOnScreen(loc)
                cardPositions.add(loc)
                child.setTag(R.id.tag_rects, null)
                viewList.add(child)
            }

            // Builds each card's own areas, stored as its tag_rects. Every area runs from 16dp
            // above the card's top to its bottom. The first card of each row gets an area from x=0
            // to its midpoint. Each card gets an area from its midpoint to the next card's
            // midpoint when that card is on the same row, or to screen width when it is not or
            // when this is the last card. Example at density 2: A(x=0,w=200) and B(x=220,w=100) on
            // y=500, C(x=0,w=150) on y=650, height 100: A gets [0,100] and [100,270]; B gets
            // [270,screenW]; C gets [0,75] and [75,screenW] on rows 618..750.
            for (j in cardPositions.indices) {
                val pos = cardPositions[j]!!
                val rectList = ArrayList<Rect>()

                if (j == 0) {
                    val rect = Rect()
                    rect.left = 0
                    rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    rect.right = viewList[j].width / 2 + pos[0]
                    rect.bottom = pos[1] + viewList[j].height
                    rectList.add(rect)
                }

                if (j - 1 >= 0) {
                    val lastPos = cardPositions[j - 1]!!
                    // A larger y than the previous card means this card wrapped to a new row, so
                    // it is the row's first card.
                    if (pos[1] > lastPos[1]) {
                        val rect = Rect()
                        rect.left = 0
                        rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        rect.right = viewList[j].width / 2 + pos[0]
                        rect.bottom = pos[1] + viewList[j].height
                        rectList.add(rect)
                    }
                }

                if (j + 1 < cardPositions.size) {
                    val nextPos = cardPositions[j + 1]!!
                    if (nextPos[1] == pos[1]) {
                        val rect = Rect()
                        rect.left = viewList[j].width / 2 + pos[0]
                        rect.right = viewList[j + 1].width / 2 + nextPos[0]
                        rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        rect.bottom = pos[1] + viewList[j].height
                        rectList.add(rect)
                    } else {
                        val rect = Rect()
                        rect.left = viewList[j].width / 2 + pos[0]
                        rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        rect.right = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels
                        rect.bottom = pos[1] + viewList[j].height
                        rectList.add(rect)
                    }
                }

                if (j == cardPositions.size - 1) {
                    val rect = Rect()
                    rect.left = viewList[j].width / 2 + pos[0]
                    rect.right = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels
                    rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    rect.bottom = pos[1] + viewList[j].height
                    rectList.add(rect)
                }

                // Stored on the view so callers can fetch a card's areas without recomputing.
                viewList[j].setTag(R.id.tag_rects, rectList)
            }

            // Builds the insertion slots: entry k means "before visible card k" and the final
            // extra entry means "after the last card", so n cards give n+1 entries. With the A, B,
            // C example: slot 0 is [0,100]; slot 1 is [100,270]; slot 2 is two rects, [0,75] on
            // C's row plus [270,screenW] on B's row; slot 3 is [75,screenW].
            for (k in cardPositions.indices) {
                val pos = cardPositions[k]!!
                if (k == 0) {
                    val rectList = ArrayList<Rect>()
                    val rect = Rect()
                    rect.left = 0
                    rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    rect.right = viewList[k].width / 2 + pos[0]
                    rect.bottom = pos[1] + viewList[k].height
                    rectList.add(rect)
                    dropList.add(rectList)
                }

                if (k > 0) {
                    val lastPos = cardPositions[k - 1]!!
                    if (lastPos[1] == pos[1]) {
                        val rectList = ArrayList<Rect>()
                        val rect = Rect()
                        rect.left = viewList[k - 1].width / 2 + lastPos[0]
                        rect.right = viewList[k].width / 2 + pos[0]
                        rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        rect.bottom = pos[1] + viewList[k].height
                        rectList.add(rect)
                        dropList.add(rectList)
                    } else {
                        val rectList = ArrayList<Rect>()

                        val firstRect = Rect()
                        firstRect.left = 0
                        firstRect.right = viewList[k].width / 2 + pos[0]
                        firstRect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        firstRect.bottom = pos[1] + viewList[k].height

                        val secondRect = Rect()
                        secondRect.left = viewList[k - 1].width / 2 + lastPos[0]
                        secondRect.top = lastPos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                        secondRect.right = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels
                        secondRect.bottom = lastPos[1] + viewList[k - 1].height

                        rectList.add(firstRect)
                        rectList.add(secondRect)
                        dropList.add(rectList)
                    }
                }

                if (k == cardPositions.size - 1) {
                    val rectList = ArrayList<Rect>()
                    val rect = Rect()
                    rect.left = viewList[k].width / 2 + pos[0]
                    rect.top = pos[1] - (16 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                    rect.right = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels
                    rect.bottom = pos[1] + viewList[k].height
                    rectList.add(rect);
                    dropList.add(rectList)
                }
            }

        // First element holds the slot areas, second the visible cards they refer to.
        return Pair(dropList, viewList)
    }


    /**
     * Returns true when point lies in any rect of rectList (x half-open, y inclusive). frameLayout
     * is the top card owning those rects and view is the dragged card. On a match it picks one of
     * three placements and changes frameLayout's margins only when they differ from the target, so
     * repeated drag events over the same spot do not keep requesting layout. Each placement then
     * moves gapView into the opened space in a posted LifecycleSafeRunnable, which re-reads
     * frameLayout's screen position after the margin change has been requested.
     */
    fun handleDragOver(view: View, point: Point, rectList: List<Rect>, frameLayout: FrameLayout): Boolean {
        var matched = false
        for (rect in rectList) {
            if (point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y <= rect.bottom) {
                val location = IntArray(2)
                frameLayout.getLocationOnScreen(location)
                val params = frameLayout.layoutParams as FlexboxLayout.LayoutParams
                val dp20 = UiUtils.dpToPx(20f)
                // Horizontal margin reserved on each side of the screen: the
                // activity_margin_left_right_0_dip dimension plus 20dp.
                val sideMargin = UiUtils.getDimenPixels(R.dimen.activity_margin_left_right_0_dip) + dp20
                // Right edge the dragged card would reach if placed directly after this card.
                val cardRight = location[0] + frameLayout.width + view.width

                // The line-end case wins over the midpoint test. It is skipped when the card
                // already has a start gap of the dragged width plus 8dp. Example: screen 1080,
                // sideMargin 72, frame at x=700 w=200, dragged w=160, 8dp=16: 16+1060 > 1008, so
                // right = 1080-72-900 = 108.
                if (UiUtils.dpToPx(8f) + cardRight > UiUtils.screenWidth - sideMargin &&
                    params.marginStart != view.width + UiUtils.dpToPx(8f)
                ) {
                    // The dragged card does not fit after this card on the same line: open the gap at the line end.
                    val right = UiUtils.screenWidth - sideMargin - (location[0] + frameLayout.width)
                    // The line-end gap is opened only while the pointer is within this card's own
                    // vertical span, so an area on another row does not trigger it.
                    if (point.y >= location[1] && point.y <= location[1] + frameLayout.height) {
                        if (params.marginEnd != right || params.marginStart != 0) {
                            params.marginEnd = right
                            params.marginStart = 0
                            frameLayout.layoutParams = params
                            frameLayout.requestLayout()
                            frameLayout.postDelayed(LifecycleSafeRunnable(frameLayout) {
                                frameLayout.getLocationOnScreen(location)
                                val gapParams = gapView.layoutParams
                                gapParams.width = right
                                gapParams.height = view.height
                                gapView.layoutParams = gapParams
                                val gapLocation = IntArray(2)
                                gapView.getLocationOnScreen(gapLocation)
                                gapView.visibility = View.VISIBLE
                                gapView.let {
                                    val animator = ViewCompat.animate(it)
                                    // Zero-duration animations jump the gap by the difference
                                    // between its current screen spot and the target: 8dp right of
                                    // the card's right edge, level with its top.
                                    animator.translationXBy((location[0] + frameLayout.width + (8 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt() - gapLocation[0]).toFloat())
                                    animator.translationYBy((location[1] - gapLocation[1]).toFloat())
                                    animator.setDuration(0)
                                    animator.start()
                                }
                            }, 0)
                            params.marginStart.toString()
                            params.marginEnd
                        }
                    } else {
                        params.marginStart.toString()
                        params.marginEnd
                    }
                } else if (point.x < location[0] + frameLayout.width / 2) {
                    if (params.marginEnd != 0 || params.marginStart != view.width + UiUtils.dpToPx(8f)) {
                        params.marginStart = view.width + UiUtils.dpToPx(8f)
                        params.marginEnd = 0
                        frameLayout.layoutParams = params
                        frameLayout.requestLayout()
                        topLayout.postDelayed(LifecycleSafeRunnable(topLayout) {
                            frameLayout.getLocationOnScreen(location)
                            val gapParams = gapView.layoutParams
                            gapParams.width = view.width
                            gapParams.height = view.height
                            gapView.layoutParams = gapParams
                            val gapLocation = IntArray(2)
                            gapView.getLocationOnScreen(gapLocation)
                            gapView.visibility = View.VISIBLE
                            gapView.let {
                                val animator = ViewCompat.animate(it)
                                // Places the gap's left edge the dragged width plus 8dp to the
                                // left of the card, inside the new start margin.
                                animator.translationXBy((location[0] - (view.width + (8 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()) - gapLocation[0]).toFloat())
                                animator.translationYBy((location[1] - gapLocation[1]).toFloat())
                                animator.setDuration(0)
                                animator.start()
                            }
                        }, 0)
                        params.marginStart.toString()
                        params.marginEnd
                    }
                } else {
                    // Pointer over the right half: open the same room after the card instead.
                    if (params.marginEnd != view.width + UiUtils.dpToPx(8f) || params.marginStart != 0) {
                        params.marginEnd = view.width + UiUtils.dpToPx(8f)
                        params.marginStart = 0
                        frameLayout.layoutParams = params
                        frameLayout.requestLayout()
                        topLayout.postDelayed(LifecycleSafeRunnable(topLayout) {
                            frameLayout.getLocationOnScreen(location)
                            val gapParams = gapView.layoutParams
                            gapParams.width = view.width
                            gapParams.height = view.height
                            gapView.layoutParams = gapParams
                            val gapLocation = IntArray(2)
                            gapView.getLocationOnScreen(gapLocation)
                            gapView.visibility = View.VISIBLE
                            gapView.let {
                                val animator = ViewCompat.animate(it)
                                animator.translationXBy((location[0] + frameLayout.width + (8 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt() - gapLocation[0]).toFloat())
                                animator.translationYBy((location[1] - gapLocation[1]).toFloat())
                                animator.setDuration(0)
                                animator.start()
                            }
                        }, 0)
                        params.marginStart.toString()
                        params.marginEnd
                    }
                }
                // The loop continues after a match, so every containing rect re-applies its
                // branch, and the margin guards keep the repeats from changing anything.
                matched = true
            }
        }
        return matched
    }

    /**
     * Undoes the drag wiring of setupDragListeners and createCardView. Every bottom child is
     * expected to contain a card_item view, and only drag listeners are removed; click and touch
     * listeners stay.
     */
    fun clearDragListeners() {
        for (i in 0 until bottomLayout.childCount) {
            val cardView = bottomLayout.getChildAt(i).findViewById<View>(R.id.card_item)
            cardView.setOnDragListener(null)
        }
        acceptLayout.setOnDragListener(null)
        for (j in 0 until topLayout.childCount) {
            topLayout.getChildAt(j).setOnDragListener(null)
        }
    }

    /**
     * Wires every bottom card for tap and, unless the key language is 25 or 26, for drag. Layout
     * transitions are turned off first on both layouts so adding and removing cards happens
     * without the default animations.
     */
    fun setupDragListeners() {
        disableLayoutTransition(topLayout)
        disableLayoutTransition(bottomLayout)
        for (i in 0 until bottomLayout.childCount) {
            val cardView: View = bottomLayout.getChildAt(i).findViewById(R.id.card_item)
            // Clicks within 500ms are throttled. The card's tag must be the Word it shows.
            cardView.setOnClickListener(ThrottledClickListener(500L) { view ->
                val word = view.tag as Word
                onWordSelected(word)
                // The bottom card is disabled so the same word cannot be added twice while its
                // copy sits in the top line.
                view.isEnabled = false
                val newCard = createCardView(view, word)
                // The copy is added invisible and disabled; the posted DetachableAction gets this
                // layout, the copy and the bottom card.
                newCard.visibility = View.INVISIBLE
                newCard.isEnabled = false
                topLayout.addView(newCard)
                newCard.postDelayed(LifecycleSafeRunnable(newCard, DetachableAction(this@DragCardLayoutBase, newCard, view)), 0)
            })
            // The language check reads LingoSkillApplication.env() rather than the env field.
            if (LingoSkillApplication.env().keyLanguage !in arrayOf(25, 26)) {
                val dragCallback = DragSourceCallback(this@DragCardLayoutBase)
                DragUtils.setupDrag(cardView, acceptLayout)
                // Fresh BooleanRef per card, starting true, shared with DragTouchListener for that
                // card only.
                val isLongPress = Ref.BooleanRef()
                isLongPress.element = true
                cardView.setOnTouchListener(DragTouchListener(this@DragCardLayoutBase, isLongPress, dragCallback))
            }
        }
    }

    /**
     * Inflates a top-line copy for word, linked to its bottom card through the bottom_view tag.
     * Its click returns the word to the pool, and it is made draggable under the same language
     * rule as the bottom cards.
     */
    fun createCardView(view: View, word: Word): View {
        // Inflated with topLayout as parent but not attached, so it gets flexbox layout params and
        // the caller decides when to add it.
        val newCard: View = LayoutInflater.from(context).inflate(R.layout.item_word_card_framlayout, topLayout, false)
        bindCardView(newCard, word)
        newCard.setTag(R.id.bottom_view, view)
        newCard.tag = word
        // Tapping the copy sends the word back: the bottom card jumps onto the copy's spot, then
        // slides over 200ms toward its parent frame's spot, and the copy is removed.
        newCard.setOnClickListener(ThrottledClickListener(500L) { card ->
            disableLayoutTransition(topLayout)
            card.isEnabled = false
            val newCoords = IntArray(2)
            card.getLocationOnScreen(newCoords)
            val originalView = card.getTag(R.id.bottom_view) as View?
            val originalCoords = IntArray(2)
            // The tag is cleared after each return trip, so a second pass through this handler
            // skips the jump but still runs the slide.
            if (originalView != null) {
                val cardCoords = IntArray(2)
                card.getLocationOnScreen(cardCoords)
                originalView.getLocationOnScreen(originalCoords)
                val returnAnimator = ViewCompat.animate(originalView)
                returnAnimator.translationXBy((cardCoords[0] - originalCoords[0]).toFloat())
                returnAnimator.translationYBy((cardCoords[1] - originalCoords[1]).toFloat())
                returnAnimator.setDuration(0)
                returnAnimator.setListener(null)
                returnAnimator.setInterpolator(DecelerateInterpolator())
                returnAnimator.start()
            }
            val parentCoords = IntArray(2)
            (view.parent as FrameLayout).getLocationOnScreen(parentCoords)
            view.visibility = View.VISIBLE

            // Offset from the copy's spot back to the bottom card's parent frame, which is where
            // the bottom card sits untranslated.
            val deltaX = parentCoords[0] - newCoords[0]
            val deltaY = parentCoords[1] - newCoords[1]
            view.bringToFront()

            val clickAnimator = ViewCompat.animate(view)
            clickAnimator.translationXBy(deltaX.toFloat())
            clickAnimator.translationYBy(deltaY.toFloat())
            clickAnimator.setDuration(200)
            val disableListener = DisableViewListener(view)
            clickAnimator.setListener(disableListener)
            clickAnimator.setInterpolator(DecelerateInterpolator())
            clickAnimator.start()

            // Removing the copy before dispatchChildState lets the listener see the updated child
            // count.
            topLayout.removeView(card)
            card.setTag(R.id.bottom_view, null)
            dispatchChildState(this@DragCardLayoutBase)
        })

        // Top copies use TopCardDragCallback, while bottom cards use DragSourceCallback.
        if (LingoSkillApplication.env().keyLanguage !in arrayOf(25, 26)) {
            val dragCallback = TopCardDragCallback(this@DragCardLayoutBase)
            DragUtils.setupDrag(newCard, acceptLayout)
            val startNewDrag = Ref.BooleanRef()
            startNewDrag.element = true
            newCard.setOnTouchListener(DragTouchListener(this@DragCardLayoutBase, startNewDrag, dragCallback))
        }

        // Text is scaled last, after binding has set the content.
        TextSizeScaler.scaleTextInView(newCard)
        return newCard
    }

    companion object {
        /**
         * Counts all top children, including hidden ones, so an invisible copy still counts as a
         * present card. Does nothing when no listener is set.
         */
        @JvmStatic
        fun dispatchChildState(layout: DragCardLayoutBase) {
            if (layout.listener != null) {
                if (layout.topLayout.childCount > 0) {
                    layout.listener!!.onCardsPresent()
                } else {
                    layout.listener!!.onCardsEmpty()
                }
            }
        }

        /**
         * Clears start and end margins on every child of flexboxLayout, removing any gap opened by
         * handleDragOver; the layout argument is not read.
         */
        @JvmStatic
        fun resetMargins(layout: DragCardLayoutBase, flexboxLayout: FlexboxLayout) {
            for (i in 0 until flexboxLayout.childCount) {
                val child = flexboxLayout.getChildAt(i)
                val params = child.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                child.layoutParams = params
                child.requestLayout()
            }
        }
    }

    /**
     * Called from a bottom card's click before the card is disabled and its copy is created.
     */
    abstract fun onWordSelected(word: Word)
    abstract fun bindCardView(cardView: View, word: Word)

    /**
     * Zeroes both margins of one card, assigning the params back only when a margin was non-zero.
     */
    fun resetLayoutMargins(frameLayout: FrameLayout) {
        val params = frameLayout.layoutParams as ViewGroup.MarginLayoutParams
        if (params.marginStart != 0 || params.marginEnd != 0) {
            params.marginStart = 0
            params.marginEnd = 0
            frameLayout.layoutParams = params
        }
    }

    fun disableLayoutTransition(layout: FlexboxLayout?) {
        // A transition with all of its animators set to null replaces any existing one. A null
        // layout is ignored.
        val transition = LayoutTransition()
        transition.setAnimator(LayoutTransition.APPEARING, null)
        transition.setAnimator(LayoutTransition.DISAPPEARING, null)
        transition.setAnimator(LayoutTransition.CHANGING, null)
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, null)
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null)
        if (layout != null) {
            layout.layoutTransition = transition
        }
    }
}
