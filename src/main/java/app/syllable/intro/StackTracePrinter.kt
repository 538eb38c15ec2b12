/*
 * Function object that prints any Throwable's stack trace; INSTANCE is one shared, reusable
 * instance.
 */
package app.syllable.intro

import kotlin.jvm.internal.FunctionReferenceImpl

public class StackTracePrinter : (Throwable) -> Unit {

  override fun invoke(th: Throwable): Unit {
    th.printStackTrace()
    return Unit
  }

  companion object {
    val INSTANCE = StackTracePrinter()
  }
}
