/*
 * Handles child clicks in a list by reading the clicked view's tag as a download item, storing it
 * on the fragment and playing its audio.
 */
package app.review.callbacks

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.download.queue.DownloadItem
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewElemFragment

class DownloadItemClickListener(val fragment: BaseLessonUnitReviewElemFragment) : OnItemChildClickListener() {

    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tag must be a DownloadItem; any other tag type makes this cast throw.
        fragment.dlEntry = view.getTag() as DownloadItem
        fragment.playAudioFile(fragment.dlEntry!!.key)
    }
}
