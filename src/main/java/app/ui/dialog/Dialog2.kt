/*
 * Builds and shows a MaterialDialog from plain fields. Callers set the title, content, button
 * texts and positive callback on MaterialDialogBuilder, then call show. show copies each set field
 * onto a MaterialDialog.Builder, creates the dialog from it and shows it at once.
 */
package app.ui.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A MaterialDialog whose builder takes its texts and positive callback as plain fields.
 */
class Dialog2(builder: MaterialDialog.Builder) : MaterialDialog(builder) {

    class MaterialDialogBuilder(val context: Context) {
        var title: CharSequence? = null
        var content: CharSequence? = null
        var positiveText: CharSequence? = null
        var negativeText: CharSequence? = null
        var onPositiveCallback: MaterialDialog.SingleButtonCallback? = null

        fun content(content: CharSequence): MaterialDialogBuilder {
            this.content = content
            return this
        }

        /**
         * Fields left null are skipped, so, for example, a null positiveText sets no positive text
         * on the builder.
         */
        fun show(): Dialog2 {
            val builder = MaterialDialog.Builder(context)
            title?.let { builder.title(it) }
            content?.let { builder.content(it) }
            positiveText?.let { builder.positiveText(it) }
            negativeText?.let { builder.negativeText(it) }
            onPositiveCallback?.let { builder.onPositive(it) }
            val dialog = Dialog2(builder)
            dialog.show()
            return dialog
        }
    }
}
