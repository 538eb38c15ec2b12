/*
 * Singleton Throwable handler that only prints the stack trace.
 */
package app.billing

import kotlin.jvm.internal.FunctionReferenceImpl

object BillingErrorHandler : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
