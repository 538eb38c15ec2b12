/*
 * Resets the review animation in three steps. It clears frame_text_parent, fills it with hidden 20
 * dp icons that centre themselves once laid out, then starts an 800 ms interval whose ticks
 * RandomScatterConsumer turns into scattered, animated icons. The interval's Disposable is stored
 * in fragment.disposable. Nothing happens if the frame is not found.
 */
package app.review.anim

import app.base.rx.UiUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.quavovia.R
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ReviewFrameInitTask(val fragment: SCReviewFragment) : Runnable {
    override fun run() {
        if ((fragment.findCachedViewById(com.ralnedex.lingoskill.R.id.frame_text_parent) as FrameLayout?)
                ?.also { it.removeAllViews() } != null) {
            // 0..17 is inclusive, so 18 icons are added, each with one of three drawables picked
            // at random.
            for (i in 0..17) {
                ImageView(this@ReviewFrameInitTask.fragment.baseActivity).also {
                    it.setImageResource(
                        arrayOf(
                            R.drawable.pd_review_book,
                            R.drawable.pd_review_listen,
                            R.drawable.pd_review_write
                        ).random()
                    )
                }.also {
                    it.visibility = View.INVISIBLE
                    (fragment.findCachedViewById(com.ralnedex.lingoskill.R.id.frame_text_parent) as FrameLayout).addView(it)
                    // The size is set after addView because the FrameLayout supplies the layout
                    // params at that point.
                    it.layoutParams.width =
                        UiUtils.dpToPx(20f).toInt()
                    it.layoutParams.height =
                        UiUtils.dpToPx(20f).toInt()
                    it.visibility = View.INVISIBLE
                    // Centring is posted so it runs after the icon has been measured.
                    it.post(CenterImageTask(fragment, it))
                }
            }
            // The frame's screen position is read here and passed to every tick as bounds.
            IntArray(2).also {
                (fragment.findCachedViewById(com.ralnedex.lingoskill.R.id.frame_text_parent) as FrameLayout).getLocationOnScreen(it)
            }.also { location ->
                (fragment.findCachedViewById(com.ralnedex.lingoskill.R.id.frame_text_parent) as FrameLayout).post(object : Runnable {
                        override fun run() {
                            // Ticks are made on the io scheduler but handled on the main thread,
                            // because the consumer changes views.
                            fragment.disposable = Observable.interval(800L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                    RandomScatterConsumer<Any>(fragment, location),
                                    ConsumerAdapter<Throwable>(
                                        printStackTraceFunction
                                    )
                                )
                        }
                    })
            }
        }
    }
}
