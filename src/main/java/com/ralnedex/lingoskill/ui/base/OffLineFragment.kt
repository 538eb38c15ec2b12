/*
 * Shows offline download progress and a single button whose label and click action follow the
 * integer returned by the presenter's getSelectedTab. StartIndex events carry a percentage that
 * moves the progress bar, the percent label and the animated image. Offset events read the state
 * again, rebuild the button and close any open dialog. hideTab opens a mobile-network confirmation
 * dialog whose OK button calls presenter.showEmpty. initViews dereferences the presenter with !!,
 * so it must be set before the view is initialised.
 */
package com.ralnedex.lingoskill.ui.base

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.language.contract.StudyPresenter
import app.language.contract.StudyView
import app.ui.learn.value.Offset
import app.ui.learn.value.StartIndex
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.afollestad.materialdialogs.MaterialDialog
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.android.synthetic.main.fragment_download_materials.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OffLineFragment : BaseFragmentWithPresenter<StudyPresenter>(), StudyView {
    /**
     * Holds the last value returned by getSelectedTab, stored on every updateDownloadButton call,
     * and starts at DEFAULT_VALUE (0).
     */
    var downloadState = DEFAULT_VALUE
    /**
     * Kept so the confirmation dialog can be dismissed on a state change or when the view is
     * destroyed.
     */
    private var dialog: MaterialDialog? = null

    override fun usesEventBus() = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_download_materials, container, false)
    }

    override fun setPresenter(presenter: StudyPresenter) {
        this.presenter = presenter
    }

    override fun showTab(percent: Int) {
        if (iv_progress_deer == null) return
        // The offset is computed in a posted block so the widths are read after layout. The view
        // may be gone by the time the block runs, which is why it checks for null again.
        iv_progress_deer.post {
            if (iv_progress_deer == null) return@post
            val progressBarWidth = pb_dl_progress.width
            val ivDeerWidth = iv_progress_deer.width
            val maxOffset = (progressBarWidth - ivDeerWidth).toFloat()
            // For example, a 400 px bar and an 80 px image give maxOffset 320, so 25 percent moves
            // the image 80 px.
            val x = percent / 100f * maxOffset
            iv_progress_deer.translationX = x
        }
        // The label and bar update at once, outside the posted block, so they do not wait for
        // layout.
        tv_percent.text = StringBuilder().append(percent.toString()).append("%").toString()
        pb_dl_progress.progress = percent
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val title = getString(R.string.offline_learning)
        val ctx = baseActivity!!
        val viewParent = rootView!!
        val toolbar = viewParent.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        ctx.setSupportActionBar(toolbar)
        val actionBar = ctx.supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(ctx))

        val downloader = FileDownloader.getImpl()
        // Releases the downloader's service binding only if no task is running.
        downloader.unBindServiceIfIdle()

        presenter!!.showLoading()
        updateDownloadButton()
    }

    override fun hideTab() {
        val builder = MaterialDialog.Builder(requireActivity())
        builder.title(R.string.question_download)
        builder.content(builder.context.getText(R.string.is_mobile_network))
        builder.positiveText(R.string.ok)
        builder.onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
            presenter!!.showEmpty()
        })
        builder.negativeText(R.string.cancel)
        dialog = builder.show()
    }

    private fun updateDownloadButton() {
        // The value is stored in downloadState before branching. Any value other than 0, 1 or 2
        // leaves the button unchanged.
        when (presenter!!.getSelectedTab().also { downloadState = it }) {
            0 -> { // not download
                btn_download.text = getString(R.string.download)
                btn_download.setOnClickListener(DownloadClickListener(0, this))
                val background = iv_progress_deer.background
                if (background is AnimationDrawable) {
                    background.selectDrawable(0)
                    background.stop()
                }
                // If an earlier showTab already moved the bar above 0, the label is replaced with
                // resume text. This relies on progress events arriving before this call.
                if (pb_dl_progress.progress > 0) btn_download.text = "继续下载"
                tv_progress_title.text = "资源下载进度"
            }
            1 -> { // downloading
                btn_download.text = "暂停"
                // While downloading, the button pauses downloads instead of starting them.
                btn_download.setOnClickListener(StopDownloadClickListener)
                val background = iv_progress_deer.background
                if (background is AnimationDrawable) {
                    background.start()
                }
                tv_progress_title.text = "正在下载"
            }
            2 -> { // completed
                btn_download.text = getString(R.string.down_complete)
                // Once complete, pressing the button closes the host activity.
                btn_download.setOnClickListener(DownloadClickListener(1, this))
                val background = iv_progress_deer.background
                if (background is AnimationDrawable) {
                    background.selectDrawable(0)
                    background.stop()
                }
                tv_progress_title.text = "资源下载进度"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed with the view so its window does not outlive the fragment.
        dialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlServiceStateChange(event: Offset) {
        // Events can arrive after the view is destroyed, so the handler acts only while rootView
        // exists.
        rootView?.let {
            updateDownloadButton()
            dialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: StartIndex) {
        rootView?.let {
            showTab(event.value)
        }
    }

    /**
     * Mode 0 restarts the download through presenter.refresh, and mode 1 finishes the host
     * activity. Any other mode throws.
     */
    private class DownloadClickListener constructor(private val mode: Int, private val owner: OffLineFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                0 -> owner.presenter!!.refresh()
                1 -> owner.baseActivity!!.finish()
                else -> throw NullPointerException()
            }
        }
    }

    private object StopDownloadClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val downloader = FileDownloader.getImpl()
            // Pauses every FileDownloader task, not only this screen's, and then drops the service
            // binding.
            downloader.pauseAll()
            downloader.unBindService()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
