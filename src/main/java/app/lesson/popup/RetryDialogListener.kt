/*
 * Positive-button handler for the download-failure dialog: it shows the progress bar, restarts the
 * popup's current download and closes the dialog.
 */
package app.lesson.popup

import android.view.View

import cn.quavovia.R

import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class RetryDialogListener<T : BaseYintuIntel>(private val outer: SyllablePopup<T>) : MaterialDialog.SingleButtonCallback {
    override fun onClick(materialDialog: MaterialDialog, dialogAction: DialogAction) {
        outer.popupView.findViewById<View>(R.id.pb_progress).visibility = View.VISIBLE
        // Reusing downloadEntry and downloadListener keeps the listener's name check matching, so
        // the result still updates the popup.
        outer.downloader?.download(outer.downloadEntry, outer.downloadListener)
        materialDialog.dismiss()
    }
}
