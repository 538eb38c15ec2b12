/*
 * Slides a list item in from the right once a delay has passed. The delay grows with the item's
 * adapter position. The wait runs on the io scheduler, and the animation and visibility change run
 * on the main thread.
 */
package app.learn.banner

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import java.util.concurrent.TimeUnit

class SlideInAnimator(private val viewHolder: BaseViewHolder) : Runnable {

    // Slides the item in from the right, delayed by its position in the list.
    override fun run() {
        // The delay is 100 ms per position, so the item at position 3 starts after 300 ms.
        // Observing on the main thread is needed because the callback touches views.
        io.reactivex.Observable.timer(viewHolder.adapterPosition * 100L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // The keyframes run from screen width minus the item's x (its left edge at the
                    // screen's right edge) to 0, then overshoot left by a width/18 step, then
                    // return to 0. On a 1080 px screen the overshoot is 60 px. The whole run lasts
                    // 1200 ms.
                    ObjectAnimator.ofPropertyValuesHolder(
                            viewHolder.itemView,
                            PropertyValuesHolder.ofFloat("translationX",
                                    LingoSkillApplication.appContext!!.resources.displayMetrics.widthPixels - viewHolder.itemView.x, 0F,
                                    - LingoSkillApplication.appContext!!.resources.displayMetrics.widthPixels / 18F, 0F)
                    )
                            .setDuration(1200L)
                            .apply {
                                interpolator = DecelerateInterpolator()
                                start()
                            }
                    // The item becomes visible only after the animator has started, so it first
                    // shows at its off-screen offset.
                    viewHolder.itemView.visibility = View.VISIBLE
                }
    }
}
