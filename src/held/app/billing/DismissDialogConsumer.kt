package app.billing

import io.reactivex.functions.Consumer

/**
 * Error handler that only closes the dialog. The throwable is not read.
 */
class DismissDialogConsumer(private val dialog: d.b.a.g) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        dialog.dismiss()
    }
}
