/*
 * Acts as the dismiss step of a timed slide: each tick animates the FrameLayout to the hidden
 * offset, then queues RemoveViewConsumer to run once that animation has had time to finish.
 */
package app.util

import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DelayedDismissConsumer(
    val frameContentParent: FrameLayout,
    private val hiddenTranslationY: Float,
    private val disposable: DisposableHolder
) : Consumer<Long> {
    override fun accept(aLong: Long) {
        ViewCompat.animate(frameContentParent)
            .translationY(hiddenTranslationY)
            .setDuration(400)
            .start()

        // The 400 ms wait matches the animation duration, and the subscription is passed with the
        // holder to DimenUtils.addTo.
        DimenUtils.addTo(
            Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RemoveViewConsumer(this),
                    Throwable::printStackTrace
                ), disposable
        )
    }
}
