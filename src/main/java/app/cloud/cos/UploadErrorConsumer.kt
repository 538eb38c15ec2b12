/*
 * On any upload error, signals the listener's onEnd; the throwable itself is ignored.
 */
package app.cloud.cos

import app.download.queue.LifecycleListener
import io.reactivex.functions.Consumer

class UploadErrorConsumer(val handler: LifecycleListener) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        handler.onEnd()
    }
}
