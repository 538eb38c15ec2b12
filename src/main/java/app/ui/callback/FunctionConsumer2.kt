/*
 * Adapts a Kotlin function on Throwable to an RxJava Consumer by casting each received value to
 * Throwable.
 */
package app.ui.callback

import io.reactivex.functions.Consumer

class FunctionConsumer2(private val function: (r: Throwable) -> Unit) : Consumer<Any> {

      @Throws(Exception::class)
      override fun accept(t: Any) {
            function(t as Throwable)
      }
}
