package app.ui.callback

object DismissDialogClickListener : d.b.a.g.f {
    override fun a(dialog: d.b.a.g, which: d.b.a.b) {
        dialog.dismiss()
    }
}
