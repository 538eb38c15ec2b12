/*
 * Presenter contract for a syllable index screen: it reloads, reports whether a download is
 * running, exposes item ids, and renders an item's image and title by id.
 */
package app.lessonindex.contract

import android.widget.ImageView
import app.base.mvp.BasePresenter2
import java.util.ArrayList

interface SyllableIndexPresenter : BasePresenter2 {
    val view: SyllableIndexView
    fun reload()
    fun isDownloading(): Boolean
    fun getItemIds(): ArrayList<String>?
    fun showEmpty()
    fun showImage(id: String, view: ImageView)
    fun showTitle(id: String)
}
