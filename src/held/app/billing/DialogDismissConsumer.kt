package app.billing

import d.b.a.g
import io.reactivex.functions.Consumer

class DialogDismissConsumer(private val dialog: g) : Consumer<Any> {
    override fun accept(t: Any) {
        dialog.dismiss()
    }
}
