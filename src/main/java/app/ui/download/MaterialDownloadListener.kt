/*
 * Relays download task events to the SyllableAlphabetActivity. Start and progress events update a
 * percentage text, success shows 100%, and failure shows a toast and clears the text. Each
 * progress event also records the task id on the activity as materialPath. The activity passed at
 * construction is held for the listener's lifetime.
 */
package app.ui.download

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.download.queue.TaskListener
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.learn.SyllableAlphabetActivity

internal class MaterialDownloadListener(activity: SyllableAlphabetActivity) : TaskListener {
    private val activity: SyllableAlphabetActivity
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, total: Int) {
        // Example: done 30 of total 120 gives 0.25 * 100 = 25, shown as "25%". Converting total to
        // Float avoids integer division. A total of 0 gives NaN or Infinity, whose toInt is 0 or
        // Int.MAX_VALUE.
        val percentage = (done / total.toFloat()).times(100).toInt()
        activity.setProgressText("$percentage%", false)
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, total: Int) {}
    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, total: Int) {
        activity.materialPath = (task as com.liulishuo.filedownloader.DownloadTask).id
        val percentage = (done / total.toFloat()).times(100).toInt()
        activity.setProgressText("$percentage%", false)
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        activity.setProgressText("100%", true)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
        val message = activity.getString(R.string.download_materials_error)
        try {
            // One shared toast is created once and reused with its text replaced, so repeated
            // failures update the same Toast object.
            if (UiUtils.toast == null) {
                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT)
            }
            UiUtils.toast!!.setText(message)
            UiUtils.toast!!.show()
            VdsAgent.showToast(UiUtils.toast)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // Still runs when showing the toast threw, since the catch only logs.
        activity.setProgressText("", true)
    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {}

    init {
        this.activity = activity
    }
}
