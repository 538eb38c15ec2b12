package app.lesson.popup

import android.view.View

import cn.quavovia.R

import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

import d.b.a.b
import d.b.a.g

class RetryDialogListener<T : BaseYintuIntel>(private val outer: SyllablePopup<T>) : g.f {
    /**
     * The same entry and shared listener are reused, so the callbacks still match downloadEntry.
     */
    override fun a(materialDialog: g, dialogAction: b) {
        outer.popupView.findViewById<View>(R.id.pb_progress).visibility = View.VISIBLE
        outer.downloader?.enqueue(outer.downloadEntry, outer.downloadListener)
        materialDialog.dismiss()
    }
}
