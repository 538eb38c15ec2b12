package app.kefu.support

import com.kf5.sdk.helpcenter.entity.HelpCenterItem
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity

class SearchResultRunnable(private val activity: KfIndexActivity, private val list: ArrayList<HelpCenterItem>) : Runnable {

    override fun run() {
        KfIndexActivity.hideLoadingBar(activity)
        activity.searchResults.clear()
        activity.searchResults.addAll(list)
        activity.searchAdapter.notifyDataSetChanged()

    }
}
