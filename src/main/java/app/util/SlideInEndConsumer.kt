package app.util

import io.reactivex.functions.Consumer

/**
 * Runs when the medal view's 400 ms slide-in (showMedalView) has ended. The view stays in place;
 * its timed dismiss is scheduled apart (DelayedDismissConsumer), so nothing is left to do here.
 */
class SlideInEndConsumer(private val owner: Consumer<Long>) : Consumer<Long> {
    override fun accept(aLong: Long) {
    }
}
