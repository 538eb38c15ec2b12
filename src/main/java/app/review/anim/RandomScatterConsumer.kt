/*
 * Runs once per tick of the 800 ms interval started by ReviewFrameInitTask. Each call looks at one
 * child of the frame and moves it to a random screen point by translation, then posts
 * ViewAnimationTask, which flies it back to its centred layout position. bounds is the frame's
 * screen x and y. fragment.cardIndex is shared state that moves to the next child after each child
 * is handled.
 */
package app.review.anim

import android.view.View
import android.widget.FrameLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import io.reactivex.functions.Consumer
import java.util.Random

// On each tick, moves the next hidden icon to a random point below the frame's center and starts its animation.
class RandomScatterConsumer<T>(val fragment: SCReviewFragment, val bounds: IntArray) :
        Consumer<T> {
        override fun accept(value: T) {
            // Wraps the index to 0 once it passes the last child, so the icons are used in turn.
            if (fragment.cardIndex > (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).childCount - 1
            ) {
                fragment.cardIndex = 0
            }
            val viewChild = (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).getChildAt(
                fragment.cardIndex
            )
            if (viewChild != null) {
                if (viewChild.visibility != View.VISIBLE) {
                    val location = IntArray(2)
                    viewChild.getLocationOnScreen(location)
                    val target = IntArray(2)
                    val originalX: Int =
                        (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).width / 2
                    // radius is sqrt(width * (width / 2) / 4). For an 800 px frame that is
                    // sqrt(80000), about 282, so x runs from bounds[0] + 117 up to bounds[0] + 682
                    // minus the icon width.
                    val radiusSquare: Int =
                        (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).width * originalX / 2 / 2
                    val radius: Double = Math.sqrt(radiusSquare.toDouble())
                    val minOriginX: Int =
                        (bounds[0] + (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).width / 2 - radius).toInt()
                    val maxOriginX: Int =
                        (bounds[0] + (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).width / 2 + radius - viewChild.width).toInt()
                    // A negative minimum or an empty range throws. RxJava then sends the exception
                    // to the error consumer and ends the interval.
                    if (minOriginX < 0 || minOriginX > maxOriginX) {
                        throw IllegalArgumentException()
                    } else {
                        val bound = maxOriginX - minOriginX
                        if (bound > 0) {
                            val next = Random().nextInt()
                            // x is spread over [minOriginX, maxOriginX). y is always radius below
                            // the frame's vertical centre.
                            target[0] = Math.abs(next) % bound + minOriginX
                            target[1] =
                                (bounds[1] + (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).height / 2 + radius).toInt()
                            viewChild.visibility = View.INVISIBLE
                            VdsAgent.onSetViewVisibility(viewChild, View.INVISIBLE)
                            // The translation is the target minus the child's current screen
                            // position, so the icon shows at the target while its layout position
                            // stays centred.
                            viewChild.translationX = (target[0] - location[0]).toFloat()
                            viewChild.translationY = (target[1] - location[1]).toFloat()
                            viewChild.post(ViewAnimationTask(fragment, viewChild))
                            fragment.cardIndex += 1
                        } else {
                            throw RuntimeException()
                        }
                    }
                } else {
                    // An icon that is still visible is skipped without being moved.
                    fragment.cardIndex += 1
                }
            }
        }
    }
