/*
 * Ignores the emitted value and opens the main activity using the callback's splash activity and
 * bundle.
 */
package app.ui.callback

import com.ralnedex.lingoskill.ui.base.SplashActivity
import io.reactivex.functions.Consumer

class SplashDelayConsumer<T>(private val callback: SplashActivity.StartConsumer) : Consumer<T> {
    override fun accept(t: T) {
        SplashActivity.startMainActivity(callback.splashActivity, callback.bundle)
    }
}
