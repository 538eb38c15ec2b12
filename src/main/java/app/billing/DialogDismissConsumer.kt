/*
 * Rx consumer that dismisses its MaterialDialog on any emitted value.
 */
package app.billing

import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.functions.Consumer

class DialogDismissConsumer(private val dialog: MaterialDialog) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.dismiss()
    }
}
