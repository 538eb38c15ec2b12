/*
 * An RxJava error consumer that ignores the Throwable and only dismisses the given MaterialDialog.
 */
package app.billing

import io.reactivex.functions.Consumer
import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogConsumer(private val dialog: MaterialDialog) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        dialog.dismiss()
    }
}
