/*
 * Starts a repeating timer that runs every half second on the main thread. On each tick it reveals
 * one hidden child of the text frame and sends it out from a point near the go button, scaling,
 * fading and moving as it goes. The subscription is stored as the fragment's disposable and bound
 * to a lifecycle, so it ends with its host. Errors go to AnimationErrorLogger. The fragment's
 * animationIndex is shared across ticks and walks the children in turn, skipping any that are
 * already visible. Each animation gets a ResetViewAnimatorListener on its view.
 */
package app.review.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseApplication
import app.base.activity.BaseActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.review.BaseReviewFragment
import app.util2.CommonUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class FlashCardAnimationRunnable(private val fragment: BaseReviewFragment,
                                 private val positions: IntArray) : Runnable {

    override fun run() {
        // The interval first emits after 500 ms and then every 500 ms on the io scheduler.
        // observeOn moves handling to the main thread because the handler reads and changes views.
        fragment.disposable = Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.io()).subscribeOn(Schedulers.io())
                // Bind to the activity's lifecycle if the view is an activity, else to the fragment's
                .compose(if ((fragment as Any) is BaseActivity) ((fragment as Any) as BaseActivity).bindToLifecycle<Long>() else fragment.bindToLifecycle<Long>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(p1: Any?) {
                        // Wraps the index to 0 once it reaches childCount - 1. For example, with 5
                        // children the indices cycle 0 to 3.
                        if (fragment.animationIndex >= fragment.requireView().findViewById<FrameLayout>(R.id.frame_text_parent).childCount - 1) {
                            fragment.animationIndex = 0
                        }
                        // getChildAt returns null for an out-of-range index, such as in an empty
                        // frame, and then the tick does nothing.
                        val view = fragment.requireView().findViewById<FrameLayout>(R.id.frame_text_parent).getChildAt(fragment.animationIndex)
                        if (view != null) {
                            if (view.visibility == View.VISIBLE) {
                                // A child that is already visible is skipped and only the index
                                // advances, so the next tick tries the following child.
                                fragment.animationIndex++
                            } else {
                                val locationOnScreen = IntArray(2)
                                view.getLocationOnScreen(locationOnScreen)
                                val generatedPosition = IntArray(2)
                                // Integer division happens before the square root. For example, a
                                // button width of 200 gives frameSize 100, then 200*100/2/2 =
                                // 5000, so centerDistance is about 70.7.
                                val frameSize: Int = fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).width / 2
                                val centerDistance: Double = Math.sqrt((fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).width * frameSize / 2 / 2).toDouble())

                                // The horizontal range spans the button centre plus or minus
                                // centerDistance, and the view's width is taken off the right
                                // edge. For example, positions[0]=100, button width 200 and view
                                // width 40 give minX 129 and maxX 230.
                                val minX: Int = (fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).width / 2 + positions[0] - centerDistance).toInt()
                                val maxX: Int = (positions[0] + (fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).width / 2) + centerDistance - view.width).toInt()

                                // Throwing inside the consumer disposes the interval and routes
                                // the error to the error consumer, so no later tick runs.
                                if (minX < 0 || minX > maxX) {
                                    throw IllegalArgumentException()
                                }
                                val range = maxX - minX
                                // Equal bounds, for example minX 150 and maxX 150, give a range of
                                // 0 and also end the timer.
                                if (range <= 0) {
                                    throw RuntimeException()
                                }
                                generatedPosition[0] = CommonUtils.randomPlusOffset(range, minX)
                                // The vertical start is fixed: positions[1] plus half the button
                                // height plus centerDistance.
                                generatedPosition[1] = (positions[1] + fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).height / 2 + centerDistance).toInt()

                                val screenWidth: Int = (positions[0] + fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).width / 2)
                                val screenHeight: Int = (positions[1] + fragment.requireView().findViewById<ImageView>(R.id.flash_card_go_btn).height)

                                val density = CommonUtils.getDisplayMetrics(BaseApplication.getContext(),
                                        "BaseApplication.getContext()", "BaseApplication.getContext().resources").density
                                view.visibility = View.VISIBLE
                                VdsAgent.onSetViewVisibility(view, View.VISIBLE)
                                // The view is first offset to the generated screen point. The
                                // translation animators then bring the offset back to 0, so the
                                // view travels from that point to its laid-out place.
                                view.translationX = (generatedPosition[0] - locationOnScreen[0]).toFloat()
                                view.translationY = (generatedPosition[1] - locationOnScreen[1]).toFloat()
                                val translationX: ObjectAnimator? = ObjectAnimator.ofFloat(view, "translationX", 0f)
                                val translationY: ObjectAnimator? = ObjectAnimator.ofFloat(view, "translationY", 0f)
                                // Over 4.6 seconds with deceleration, scale grows from 0 to 1.6
                                // and ends at 0.5, while alpha fades in and then out to 0.
                                val scaleX: ObjectAnimator? = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.6F, 0.5F)
                                val scaleY: ObjectAnimator? = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.6F, 0.5F)
                                val alpha: ObjectAnimator? = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0F, 0f)
                                val animatorSet: AnimatorSet? = AnimatorSet()
                                animatorSet!!.playTogether(translationX, translationY, scaleX, scaleY, alpha)
                                animatorSet.duration = 4600L
                                animatorSet.interpolator = DecelerateInterpolator()
                                animatorSet.addListener(ResetViewAnimatorListener(view))
                                animatorSet.start()
                                // The index advances only after starting, so each tick starts at
                                // most one animation.
                                fragment.animationIndex++
                            }
                        }
                    }
                }, FunctionConsumer(AnimationErrorLogger))
    }
}
