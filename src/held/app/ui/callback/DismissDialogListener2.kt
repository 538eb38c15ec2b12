package app.ui.callback

/**
 * Shared stateless button handler. It only dismisses the dialog.
 */
object DismissDialogListener2 : d.b.a.g.f {
    override fun a(dialog: d.b.a.g, which: d.b.a.b) {
        dialog.dismiss()
    }
}
