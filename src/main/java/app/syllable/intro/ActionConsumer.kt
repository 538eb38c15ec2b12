/*
 * Wraps a one-argument function as an RxJava Consumer and calls it with each accepted value.
 */
package app.syllable.intro

import io.reactivex.functions.Consumer

public class ActionConsumer(val action: Function1<*, *>) : Consumer<Any> {

  @Suppress("UNCHECKED_CAST")
  override fun accept(o: Any) {
    (action as (Any?) -> Any?).invoke(o)
  }
}
