/*
 * Tells a tap from a long press on a word tile, using state kept on the host DragController. On
 * press-down it starts a 200 ms timer. If the finger is still down when the timer fires, it shows
 * the top arrow, hides the side arrows and starts a system drag of the tile. A release within 200
 * ms is passed on as a click on layout. Cancel clears the pending timer and the press state.
 */
package app.learn.sentence

import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.widget.CusDragShadowBuilder
import com.ralnedex.lingoskill.widget.DragState

import app.base.activity.BaseActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LongPressDragListener(val host: DragController, val layout: FrameLayout) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            host.isPressing = true
            host.subscription?.dispose()
            // Any earlier pending timer is disposed first. The delay runs on the computation
            // scheduler, but the result is observed on the main thread because the callback
            // changes views.
            host.subscription = Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(when(val view = host.view) {
                        is BaseActivity -> view.bindToLifecycle<Long>()
                        is BaseFragment -> view.bindToLifecycle<Long>()
                        else -> throw IllegalArgumentException("view isn't activity or fragment")
                    })
                    .subscribe {
                        // isPressing is set false by a quick release or a cancel, so in those
                        // cases the drag is skipped even if the timer still fires.
                        if (v != null && host.isPressing) {
                            val arrow_left = v.findViewById<View>(R.id.arrow_left)
                            val arrow_right = v.findViewById<View>(R.id.arrow_right)
                            val arrow_top = v.findViewById<View>(R.id.arrow_top)
                            arrow_top.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(arrow_top, View.VISIBLE)
                            arrow_left.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(arrow_left, View.GONE)
                            arrow_right.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(arrow_right, View.GONE)
                            val dragShadowBuilder = CusDragShadowBuilder(v)
                            // startDragAndDrop exists only from API 24. The local state is a
                            // DragState with the tile and host.dragListener, which must be
                            // non-null.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                v.startDragAndDrop(null, dragShadowBuilder, DragState(v, host.dragListener!!), 0)
                            else
                                v.startDrag(null, dragShadowBuilder, DragState(v, host.dragListener!!), 0)
                        }
                    }
            host.pressStart = System.currentTimeMillis()
            host.pressEnd = 0
        }
        if (event.action == MotionEvent.ACTION_UP) {
            host.pressEnd = System.currentTimeMillis()
            host.subscription?.dispose()
            // Example: down at 1000 ms and up at 1150 ms gives 150 < 200, so this counts as a
            // click. Up at 1250 ms arrives after the timer has fired, so no click is sent.
            if (host.pressEnd - host.pressStart < 200) {
                layout.performClick()
                host.isPressing = false
            }
            host.pressStart = 0
            host.pressEnd = 0
        }
        if (event.action == MotionEvent.ACTION_CANCEL) {
            host.subscription?.dispose()
            host.isPressing = false
            host.pressStart = 0
            host.pressEnd = 0
        }
        // Consuming every event keeps the later events of the gesture coming to this view.
        return true
    }
}
