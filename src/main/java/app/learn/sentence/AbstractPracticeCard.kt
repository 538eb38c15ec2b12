/*
 * Base for practice cards that inflate a layout into a container and then bind their views. When
 * the container already has children, they are removed and attaching waits for the container's
 * disappearing transition. Unlike BaseCardView, it keeps the timer subscription in a
 * DisposableHolder, and its attachToParent skips the audio reset and text scaling. The layoutResId
 * override reads and writes layoutResId2, so the base class's constructor and accessors use the
 * same resource id as this class.
 */
package app.learn.sentence

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.activity.BaseActivity
import app.learn.presenter.exam.ExamView
import app.util.DimenUtils
import app.util.DisposableHolder
import butterknife.ButterKnife
import com.ralnedex.lingoskill.base.ui.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class AbstractPracticeCard(host: ExamView, id: Long, var layoutResId2: Int) : BaseCardView(host, id, layoutResId2) {
    val disposables = DisposableHolder()

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(obj: Throwable) {
            obj.printStackTrace()
        }
    }

    override var layoutResId: Int
        get() = layoutResId2
        set(value) {
            layoutResId2 = value
        }

    /**
     * Built once at construction from getPosition(), the id and a trailing 0; for example,
     * position 3 and id 42 give "3;42;0".
     */
    val cacheKey = "${getPosition()};$id;0"

    override fun getSubtitle(): String = cacheKey

    override fun attachTo(b: ViewGroup) {
        rootView = LayoutInflater.from(context).inflate(layoutResId2, b, false)
        if (b.childCount > 0) {
            for (i in b.childCount - 1 downTo 0) {
                b.removeViewAt(i)
            }
            // Children are removed first so the parent plays its DISAPPEARING animation. The timer
            // waits that long on the io scheduler, then moves to the main thread, and the compose
            // ties it to the host's lifecycle. A host that is neither an activity nor a fragment
            // throws here.
            val disposable = Observable.timer(b.layoutTransition.getDuration(LayoutTransition.DISAPPEARING), TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(when (host) {
                        is BaseActivity -> host.bindToLifecycle<Long>()
                        is BaseFragment -> host.bindToLifecycle()
                        else -> throw IllegalArgumentException("view isn't activity or fragment")
                    }).subscribe({
                        attachToParent(b)
                    }, ErrorLogger)
            // The subscription is handed to disposables through DimenUtils.addTo, whereas the base
            // class discards it.
            DimenUtils.addTo(disposable, disposables)
        } else {
            // With an empty container there is no transition to wait for, so the view is attached
            // at once.
            attachToParent(b)
        }
    }

    /**
     * ButterKnife.bind runs before bindViews so that bound fields are set when subclasses use
     * them.
     */
    override fun attachToParent(parent: ViewGroup) {
        parent.removeAllViews()
        parent.addView(rootView)
        ButterKnife.bind(this, rootView)
        bindViews()
    }

    override fun isReady() = true

    override fun getLabel() = ""

}
