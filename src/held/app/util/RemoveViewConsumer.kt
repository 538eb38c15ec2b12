package app.util

import io.reactivex.functions.Consumer

/**
 * The emitted item is ignored; each emission removes the same child from its container.
 */
class RemoveViewConsumer<T>(private val holder: DelayedDismissConsumer) : Consumer<Any> {
    override fun accept(tick: Any?) {
        holder.outerTask.owner.container.removeView(holder.outerTask.owner.child)
    }
}
