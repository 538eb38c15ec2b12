/*
 * Lists the marked review items of one review type, plays an item's audio when its row is tapped,
 * and starts a test over the whole list from the go button. initViews sets up the toolbar, player,
 * downloader and adapter, then calls loadReviewItems. That method fetches the items off the main
 * thread, then refills the shared items list, the count label and the button state. A tap stores
 * the row's DownloadItem in curDlEntry before playOrDownloadAudio runs, because the download path
 * reads that field. A result with request code 100 reloads the list.
 */
package com.ralnedex.lingoskill.ui.review

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.base.BaseApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import com.ralnedex.lingoskill.ui.review.adapter.ArgentRecyclerAdapter
import app.util.ActivityFinishClickListener
import app.util.AudioPlayer
import com.ralnedex.lingoskill.widget.CusLineDivider
import app.review.callbacks.ArgentDownloadListener
import app.review.callbacks.StartArgentTestClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_base_argent_training.*
import java.io.File

class ArgentTrainingFragment: BaseFragment() {

    private var reviewType = 0

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_base_argent_training, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The review type set by ArgentTrainingActivity; loadReviewItems uses it to choose which
        // marked items to list.
        reviewType = requireArguments().getInt("extra_int")

        val titleString = getString(R.string.wrong_title)
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        baseActivity!!.setSupportActionBar(toolbar)
        val actionBar = baseActivity!!.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(baseActivity!!))

        // Player and downloader are null until this point and are released or cancelled in
        // onDestroyView.
        audioPlayer = AudioPlayer(baseActivity!!)
        downloader = Downloader(requireEnv(), false)

        // The adapter keeps a reference to the items list, so loadReviewItems changes that list in
        // place and then notifies the adapter.
        adapter = ArgentRecyclerAdapter(R.layout.item_argent_list, items)
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter!!.bindToRecyclerView(recycler_view)
        // Converts 32dp to pixels: at density 2.0 this is 64.5, truncated to 64. The value is
        // passed as both spacing arguments of the divider.
        val spacingInPixels = (32 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
        recycler_view.addItemDecoration(CusLineDivider(baseActivity!!, 1, spacingInPixels, spacingInPixels))
        loadReviewItems()

        // Each row view carries its DownloadItem under tag_dl_entry. It is kept in curDlEntry
        // because a download started by playOrDownloadAudio uses that field, not the key passed
        // in.
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, child, _ ->
            curDlEntry = child.getTag(R.id.tag_dl_entry) as DownloadItem
            playOrDownloadAudio(curDlEntry!!.key)
        }
    }

    var adapter: ArgentRecyclerAdapter? = null
    val items: MutableList<MultiItemEntity> = ArrayList()
    private var audioPlayer: AudioPlayer? = null
    var curDlEntry: DownloadItem? = null
    private var downloader: Downloader? = null
    /**
     * Id of the most recent download only; onDestroyView cancels just this task.
     */
    var downloadTaskId: Int = 0
    private val disposables = CompositeDisposable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 reloads the list; other results are ignored.
        if (requestCode == 100) {
            loadReviewItems()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes any pending load, so a late result cannot touch views that are gone.
        disposables.clear()
        if (audioPlayer != null) {
            audioPlayer!!.releasePlayer()
        }
        if (downloader != null) {
            downloader!!.cancel(downloadTaskId)
        }
    }

    private fun resolveFilePath(relFileName: String): String {
        // Chooses a content directory from keyLanguage. Each listed code or pair of codes maps to
        // one directory, and any other code falls back to dataDir.
        val dataDir = when(requireEnv().keyLanguage) {
            1, 12 -> {
                requireEnv().jsMainDir
            }
            2, 13 -> {
                requireEnv().koMainDir
            }
            3, 18 -> {
                requireEnv().enMainDir
            }
            4, 14 -> {
                requireEnv().esMainDir
            }
            5, 15 -> {
                requireEnv().frMainDir
            }
            6, 16 -> {
                requireEnv().deMainDir
            }
            8, 17 -> {
                requireEnv().ptMainDir
            }
            19 -> {
                requireEnv().jpupupMainDir
            }
            20 -> {
                requireEnv().krupupMainDir
            }
            21, 22 -> {
                requireEnv().ruMainDir
            }
            23, 24 -> {
                requireEnv().itMainDir
            }
            25, 26 -> {
                requireEnv().arMainDir
            }
            else -> {
                requireEnv().dataDir
            }
        }
        // The relative name is appended as is, with no separator added between the two parts.
        return dataDir + relFileName
    }

    @SuppressLint("InflateParams")
    private fun loadReviewItems() {
        // Double-checked locking creates the ReviewSpManager instance only once, even if several
        // loads race on io threads.
        disposables.add(Observable.fromCallable {
            // Lazily create the shared manager instance
            if (ReviewSpManager.instance == null) {
                synchronized(ReviewSpManager::class.java) {
                    if (ReviewSpManager.instance == null) {
                        ReviewSpManager.instance = ReviewSpManager()
                    }
                }
            }
            ReviewSpManager.instance!!.listMarkedByUnit(reviewType)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Set on every load so the list shows the empty layout when there are no
                    // items.
                    val emptyView = LayoutInflater.from(baseActivity).inflate(R.layout.include_argent_empty, null, false)
                    adapter!!.setEmptyView(emptyView)

                    items.clear()
                    items.addAll(it)
                    adapter!!.notifyDataSetChanged()
                    tv_weak_count.text = it.size.toString()

                    // With items, the go button starts a test over exactly this list. With none,
                    // it is greyed out and disabled, and an earlier listener stays attached but
                    // receives no clicks.
                    if (it.isNotEmpty()) {
                        btn_go.setOnClickListener(StartArgentTestClickListener(this, it))
                        btn_go.setBackgroundResource(R.drawable.bg_header_view_learn_fragment_btn_enable)
                        btn_go.apply {
                            isEnabled = true
                        }
                    } else {
                        btn_go.setBackgroundResource(R.drawable.bg_header_view_learn_fragment_btn_disable)
                        btn_go.apply {
                            isEnabled = false
                        }
                    }
                }, Throwable::printStackTrace))
    }

    fun playOrDownloadAudio(relFileName: String) {
        val audioFile = File(resolveFilePath(relFileName))
        // Plays the local file if it exists. Otherwise it downloads curDlEntry through
        // ArgentDownloadListener and keeps the task id for cancelling.
        if (audioFile.exists()) {
            audioPlayer!!.play(resolveFilePath(relFileName))
        } else {
            downloadTaskId = downloader!!.download(curDlEntry, ArgentDownloadListener(this))
        }
    }

}
