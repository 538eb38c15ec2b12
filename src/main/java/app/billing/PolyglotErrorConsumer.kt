/*
 * Rx consumer that dismisses the polyglot fragment's loading dialog on any value it receives.
 */
package app.billing

import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import io.reactivex.functions.Consumer

class PolyglotErrorConsumer(private val fragment: AllSubscriptionPolyglotFragment2) : Consumer<Any> {
    override fun accept(t: Any) {
        fragment.dismissLoadingDialog()
    }

}
