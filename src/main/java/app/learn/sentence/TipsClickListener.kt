/*
 * Handles a tap on one tips frame: it hides the tips panel if it is showing, moves a highlight
 * line over the tapped frame and grows it in, and blocks further taps on that frame for 400 ms.
 * The shared state lives on the ContextTest host, including isHiding, the selection, the running
 * lineAnimator and the disposables.
 */
package app.learn.sentence

import app.util.DimenUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.activity.BaseActivity
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class TipsClickListener(val host: ContextTest, val position: Int, val containerView: FrameLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if ((host.findCachedViewById(R.id.frame_tips) as FrameLayout).visibility == View.VISIBLE) {
            // isHiding is set here and not cleared by this listener, so once a slide starts, later
            // taps skip it.
            if (!host.isHiding) {
                host.isHiding = true
                val animator = androidx.core.view.ViewCompat.animate(host.findCachedViewById(R.id.frame_tips) as FrameLayout)
                // Sliding down by the frame's own height puts its top where its bottom was;
                // INVISIBLE keeps its layout space.
                animator.translationYBy((host.findCachedViewById(R.id.frame_tips) as FrameLayout).height.toFloat())
                animator.setDuration(400L)
                val listener = object : androidx.core.view.ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        (host.findCachedViewById(R.id.frame_tips) as FrameLayout).visibility = View.INVISIBLE
                    }
                }
                // the listener is only attached while the animated view is still referenced
                animator.setListener(listener)
                animator.start()
            }
        }

        (host.findCachedViewById(R.id.view_line) as ImageView).visibility = View.INVISIBLE
        (host.findCachedViewById(R.id.view_line) as ImageView).translationX = 0F
        (host.findCachedViewById(R.id.view_line) as ImageView).translationY = 0F

        if (host.selectedFrame != null) {
            host.selectedFrame = null
            host.selectedPosition = -1
        }
        host.selectedFrame = v as FrameLayout
        host.selectedPosition = position

        // The line takes the tapped frame's size now, but measuring and animating are posted so
        // they run after these params apply.
        val lp = (host.findCachedViewById(R.id.view_line) as ImageView).layoutParams
        lp.width = host.selectedFrame!!.width
        lp.height = host.selectedFrame!!.height
        (host.findCachedViewById(R.id.view_line) as ImageView).layoutParams = lp
        (host.findCachedViewById(R.id.view_line) as ImageView).post {
            // An earlier grow still running is cancelled first, so it does not keep driving
            // scaleX.
            val preAnimator = host.lineAnimator
            preAnimator?.let {
                preAnimator.cancel()
                host.lineAnimator = null
            }

            (host.findCachedViewById(R.id.view_line) as ImageView).scaleX = 1F

            // Scale is restored to 1 and translation was reset to 0 before measuring, because
            // screen locations include view transforms. For example, a line at (40, 900) and a
            // frame at (160, 300) give a translation of (120, -600).
            val location = IntArray(2)
            val targetRect = IntArray(2)
            val dstRect = IntArray(2)

            val charView = containerView.findViewById<TextView>(cn.quavovia.R.id.tv_middle)
            (host.findCachedViewById(R.id.view_line) as ImageView).getLocationOnScreen(location)
            containerView.getLocationOnScreen(targetRect)
            charView.getLocationOnScreen(dstRect)

            // move the line onto the clicked frame before growing it
            val offsetX = targetRect[0] - location[0]
            val offsetY = targetRect[1] - location[1]

            (host.findCachedViewById(R.id.view_line) as ImageView).translationX = offsetX.toFloat()
            (host.findCachedViewById(R.id.view_line) as ImageView).translationY = offsetY.toFloat()
            (host.findCachedViewById(R.id.view_line) as ImageView).scaleX = 0F
            (host.findCachedViewById(R.id.view_line) as ImageView).visibility = View.VISIBLE

            val animator = androidx.core.view.ViewCompat.animate(host.findCachedViewById(R.id.view_line) as ImageView)
            animator.scaleX(1f)
            animator.setDuration(400L)
            host.lineAnimator = animator
            host.lineAnimator?.start()

            // The frame stays disabled until a 400 ms timer, matching the grow animation, fires on
            // the main thread. The timer is bound to examView's lifecycle, so examView must be a
            // BaseActivity or BaseFragment, or this throws IllegalArgumentException.
            v.isEnabled = false
            val disposable = Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(when (val view = host.examView) {
                is BaseActivity -> view.bindToLifecycle()
                is BaseFragment -> view.bindToLifecycle()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
                v.isEnabled = true
            }, ErrorLogConsumer)
            DimenUtils.addTo(disposable, host.disposables)

            host.examView.setCount(4)
        }
    }
}
