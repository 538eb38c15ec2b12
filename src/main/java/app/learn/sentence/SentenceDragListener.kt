/*
 * Drag listener for ordering words: a word dragged from the bottom flex row is dropped into a slot
 * of the top row. Start clears controller.dropped and resets state. Each move re-tests every top
 * item's rects against the pointer and hides the items not under it. Release hit-tests rect groups
 * in order; the first hit inflates a new top item linked to the dragged view, inserts and
 * registers it, refreshes tips and sets dropped. End reads dropped to decide whether the source
 * view shows again.
 */
package app.learn.sentence

import app.util.TextSizeScaler
import app.util.DimenUtils
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.base.activity.BaseActivity
import androidx.core.view.ViewCompat
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.DragUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class SentenceDragListener(val controller: DragController) : DragUtils.DragListener {

    /**
     * The dragged view is shown again only when no drop happened; gaps and frame tips are
     * refreshed either way.
     */
    override fun onDragEnded(dragView: View) {
        if (!controller.dropped) {
            dragView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(dragView, View.VISIBLE)
        }
        controller.clearGaps()
        controller.updateFrameTips()
    }

    override fun onDragMove(dragView: View, coordinate: Point): Boolean {
        // The return value is ignored here; each item's rects are read from its tag_rects tag
        // instead.
        controller.getDropRects()
        var hasTarget = false
        repeat(controller.itemLayouts.size) { i ->
            val itemView = controller.itemLayouts[i] as FrameLayout
            var isOver = false
            // An item without a tag_rects tag never counts as under the pointer, so it is hidden.
            if (itemView.getTag(R.id.tag_rects) != null) {
                val rects = itemView.getTag(R.id.tag_rects) as List<Rect>
                isOver = controller.isOverDrop(dragView, coordinate, rects, itemView, false)
            }
            // Every item not under the pointer is hidden. hasTarget becomes true if at least one
            // item is under it.
            if (!isOver) {
                controller.hideItem(itemView)
            } else {
                hasTarget = true
            }
            itemView.requestLayout()
        }
        // With no item under the pointer, the gap view is hidden.
        if (!hasTarget) {
            val gapView = controller.findViewCached(R.id.gap_view)
            gapView.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(gapView, View.INVISIBLE)
        }
        (controller.findViewCached(R.id.flex_top) as FlexboxLayout).requestLayout()
        // Always reports the move as handled.
        return true
    }

    override fun onDragStarted(dragView: View) {
        controller.dropped = false
        controller.resetState()
    }

    override fun onDragUp(dragView: View, coordinate: Point): Boolean {
        val rectList = controller.getDropRects()
        repeat(rectList.size) { i ->
            val rects = rectList[i]
            // Maps a rect group to an insert index. With 3 items and 5 groups, groups 0 to 2 map
            // to 0 to 2 and group 3 is clamped to 2. Group 4, the last, appends.
            val sortIndex = if (i == rectList.size - 1) {
                controller.itemLayouts.size - 1
            } else if (i < controller.itemLayouts.size) {
                i
            } else {
                controller.itemLayouts.size - 1
            }
            for (rect in rects) {
                // Left and top edges are inclusive, right is exclusive, bottom is inclusive.
                if (coordinate.x >= rect.left && coordinate.x < rect.right && coordinate.y >= rect.top && coordinate.y <= rect.bottom) {
                    controller.dropped = true
                    val gapView = controller.findViewCached(R.id.gap_view)
                    gapView.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(gapView, View.INVISIBLE)
                    controller.clearGaps()
                    val word = dragView.tag as Word?
                    val moveView = LayoutInflater.from(controller.context).inflate(R.layout.item_sentence_drag_btm_to_top_item, controller.findViewCached(R.id.flex_bottom) as FlexboxLayout, false) as FrameLayout
                    val itemView = moveView.findViewById<LinearLayout>(R.id.ll_item)
                    val topArrow = moveView.findViewById<View>(R.id.arrow_top)
                    topArrow.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(topArrow, View.INVISIBLE)
                    moveView.setTag(word)
                    // Links the new top item back to the original bottom view through the tag_view
                    // tag.
                    moveView.setTag(R.id.tag_view, dragView)
                    // The item is bound only when the dragged view carries a Word tag.
                    if (word != null) {
                        controller.bindItem(itemView, word)
                    }
                    controller.clearTips()
                    TextSizeScaler.scaleTextInView(moveView)
                    // The last rect group appends at the end, and every other group inserts at
                    // sortIndex.
                    if (i == rectList.size - 1) {
                        (controller.findViewCached(R.id.flex_top) as FlexboxLayout).addView(moveView)
                    } else {
                        (controller.findViewCached(R.id.flex_top) as FlexboxLayout).addView(moveView, sortIndex)
                    }
                    // Registered only after it has been added to flex_top.
                    controller.registerItem(moveView)
                    (controller.findViewCached(R.id.flex_top) as FlexboxLayout).requestLayout()
                    controller.resetState()
                    controller.updateFrameTips()
                    val frameTips = controller.findViewCached(R.id.frame_tips) as FrameLayout
                    if (frameTips.visibility == View.VISIBLE) {
                        // Slides visible tips back to translationY 0 over 400 ms; the 400 ms timer
                        // below fires as the slide ends.
                        val tipsAnim = ViewCompat.animate(controller.findViewCached(R.id.frame_tips) as FrameLayout)
                        tipsAnim.translationY(0f)
                        tipsAnim.setDuration(400L)
                        tipsAnim.start()
                        // Bind the timer to the lifecycle of the hosting activity or fragment
                        val lifecycleView = controller.view
                        // Throws IllegalArgumentException if the controller's host is neither a
                        // BaseActivity nor a BaseFragment.
                        val transformer = if (lifecycleView is BaseActivity) {
                            lifecycleView.bindToLifecycle<Long>()
                        } else {
                            if (lifecycleView !is BaseFragment) {
                                throw IllegalArgumentException("view isn't activity or fragment")
                            }
                            lifecycleView.bindToLifecycle<Long>()
                        }
                        val disposable = Observable.timer(400L, TimeUnit.MILLISECONDS, Schedulers.io())
                            .compose(transformer)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TipsTimerConsumer(controller), ThrowableLogger)
                        // Tracked in controller.disposables along with the lifecycle binding.
                        DimenUtils.addTo(disposable, controller.disposables)
                    }
                    // The first matching rect ends the search, so one release adds at most one
                    // item.
                    return true
                }
            }
        }
        // Returns true whether or not anything was dropped.
        return true
    }
}
