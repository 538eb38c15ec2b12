/*
 * Turns touches on a word view into either a click or a drag, sharing its timing state with the
 * DragController. A press starts a 200 ms timer bound to the host's lifecycle, and if the press is
 * still active when the timer fires, a system drag starts carrying the controller's drag listener.
 * A release within 200 ms cancels the timer and clicks instead, and a cancel only clears the
 * state.
 */
package app.learn.sentence

import android.view.MotionEvent
import android.view.View
import app.base.activity.BaseActivity
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.widget.CusDragShadowBuilder
import com.ralnedex.lingoskill.widget.DragState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class DragTouchListener(val controller: DragController, val view: View) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Set on every event, the release included, so only a quick release or a cancel leaves
        // touchActive false.
        controller.touchActive = true
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Disposes a timer left over from an earlier press, so one gesture can never schedule
            // two drags.
            controller.pendingDisposable?.dispose()
            // Bind the timer to the lifecycle of the hosting activity or fragment
            val lifecycleView = controller.view
            val transformer = if (lifecycleView is BaseActivity) {
                lifecycleView.bindToLifecycle<Long>()
            } else {
                if (lifecycleView !is BaseFragment) {
                    throw IllegalArgumentException("view isn't activity or fragment")
                }
                lifecycleView.bindToLifecycle<Long>()
            }
            // A press held for 200 ms starts a drag; a shorter one counts as a click
            controller.pendingDisposable = Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(object : Consumer<Any> {
                    override fun accept(aLong: Any) {
                        if (controller.touchActive) {
                            val shadow = CusDragShadowBuilder(v)
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                // Both branches start the same drag: startDragAndDrop from Android
                                // N on, startDrag before it. dragListener must be non-null here.
                                v.startDragAndDrop(null, shadow, DragState(v, controller.dragListener!!), 0)
                            } else {
                                v.startDrag(null, shadow, DragState(v, controller.dragListener!!), 0)
                            }
                        }
                    }
                })
            controller.downTime = System.currentTimeMillis()
            controller.upTime = 0L
        }
        if (event.action == MotionEvent.ACTION_UP) {
            controller.upTime = System.currentTimeMillis()
            controller.pendingDisposable?.dispose()
            // Example: down at 1000 ms and up at 1150 ms gives 150, so the view is clicked. At
            // 1250 ms the timer has already started a drag and no click follows.
            if (controller.upTime - controller.downTime < 200) {
                // Clicks the view passed to the constructor, which need not be the touched v.
                view.performClick()
                controller.touchActive = false
            }
            controller.downTime = 0L
            controller.upTime = 0L
        }
        if (event.action == MotionEvent.ACTION_CANCEL) {
            controller.pendingDisposable?.dispose()
            controller.touchActive = false
            controller.downTime = 0L
            controller.upTime = 0L
        }
        // Returns true for every event so the view keeps getting the rest of the gesture,
        // including the release.
        return true
    }
}
