/*
 * Starts the star reveal of the finish screen. For each of the fragment's starCount stars, it
 * enlarges the star image to three times its size and schedules ShowStarConsumer with that image
 * and the star's index.
 */
package app.learn.presenter

import app.util.DimenUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralnedex.lingoskill.R
import java.util.concurrent.TimeUnit

class StarScaleConsumer<T : Long>(val owner:CupAnimationRunnable) : io.reactivex.functions.Consumer<T> {
        override fun accept(a: T) {
        val fragment = owner.fragment
            val starCount = fragment.starCount
            for (i in 0 until starCount) {
                // Each child of the star row must be a FrameLayout whose second child is the star
                // image. starCount must not exceed the row's child count, or the cast fails.
                val frameLayout = (fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).getChildAt(i) as FrameLayout
                val imageView = frameLayout.getChildAt(1) as ImageView
                // The 3x scale is set at once, before the delayed ShowStarConsumer for this star
                // runs.
                imageView.scaleX = 3.0f
                imageView.scaleY = 3.0f
                // Each star is revealed 400 ms after the previous one
                DimenUtils.addTo(io.reactivex.Observable.timer((i * 400 + 400).toLong(), TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShowStarConsumer<Long>(fragment, imageView, i), FunctionCallbackConsumer<Throwable>(StackTracePrinter)), fragment.resourceManager)
            }
        }
    }
