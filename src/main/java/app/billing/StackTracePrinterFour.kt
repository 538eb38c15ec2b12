/*
 * Error callback that prints the throwable's stack trace and nothing else.
 */
package app.billing

val StackTracePrinterFour: (Throwable) -> Unit = { ex -> ex.printStackTrace() }
