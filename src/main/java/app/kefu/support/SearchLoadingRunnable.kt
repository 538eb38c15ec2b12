package app.kefu.support

import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity

class SearchLoadingRunnable(private val task: KfIndexActivity) : Runnable {

    override fun run() {
        KfIndexActivity.hideLoadingBar(task)

    }
}
