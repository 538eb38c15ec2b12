package app.sentence.util

import android.os.Build
import android.view.MotionEvent
import android.view.View
import com.ralnedex.lingoskill.widget.CusDragShadowBuilder
import com.ralnedex.lingoskill.widget.DragState
import com.ralnedex.lingoskill.widget.DragUtils
import kotlin.jvm.internal.Ref

/**
 * Tells a tap from a long press on a card: a release within 200 ms clicks the card, holding it for
 * 200 ms starts a drag that reports to callback. longPress is cleared by a quick release so the
 * pending drag does not start.
 */
class DragTouchListener(
    private val layout: DragCardLayoutBase,
    private val longPress: Ref.BooleanRef,
    private val callback: DragUtils.DragListener
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPress.element = true
                layout.pendingRunnable?.let { layout.mainHandler.removeCallbacks(it) }
                val start = Runnable {
                    if (longPress.element && !layout.isDragging) {
                        val shadow = CusDragShadowBuilder(v)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(null, shadow, DragState(v, callback), 0)
                        } else {
                            v.startDrag(null, shadow, DragState(v, callback), 0)
                        }
                    }
                }
                layout.pendingRunnable = start
                layout.mainHandler.postDelayed(start, 200L)
                layout.dragStartTime = System.currentTimeMillis()
                layout.dragEndTime = 0L
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                layout.dragEndTime = System.currentTimeMillis()
                layout.pendingRunnable?.let { layout.mainHandler.removeCallbacks(it) }
                layout.pendingRunnable = null
                // Example: down at 1000 ms and up at 1150 ms is a click.
                if (event.action == MotionEvent.ACTION_UP && layout.dragEndTime - layout.dragStartTime < 200) {
                    longPress.element = false
                    v.performClick()
                }
            }
        }
        return true
    }
}
