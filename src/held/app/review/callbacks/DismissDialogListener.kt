package app.review.callbacks

import d.b.a.b
import d.b.a.g

object DismissDialogListener : g.f {
    /**
     * Dismisses the dialog whichever action fired, with no other effect.
     */
    override fun a(dialog: g, action: b) {
        dialog.dismiss()
    }
}
