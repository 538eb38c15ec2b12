package app.review.callbacks

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ralnedex.lingoskill.http.download.DlEntry
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewElemFragment

class DownloadItemClickListener(val fragment: BaseLessonUnitReviewElemFragment) : OnItemChildClickListener() {

    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The clicked child view must carry a DlEntry tag. The entry is stored on the fragment
        // before its file is played.
        fragment.curDlEntry = view.getTag() as DlEntry
        fragment.playAudioFile(fragment.curDlEntry!!.relFileName)
    }
}
