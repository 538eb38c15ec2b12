/*
 * Shows the review items for one unit and lesson in a list, plays each item's audio and merges
 * results returned by a test screen. The list content lives in the `reviews` field, which is
 * handed to the adapter in initViews. The presenter fills that list through showReviewSps, and
 * onActivityResult updates it. playAudioFile builds a language-specific path with getFilePath. If
 * the file is missing, it downloads `dlEntry` and calls itself again once that download succeeds.
 * Lifecycle callbacks stop playback on pause, and on destroy they release the player and cancel
 * the tracked download.
 */
package com.ralnedex.lingoskill.ui.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.review.callbacks.DownloadItemClickListener
import app.review.callbacks.StartReviewTestClickListener
import app.review.cate.contract.RecordView
import app.review.cate.contract.ReviewListView
import app.review.finish.ReviewElemPresenter
import app.util.AudioPlayer
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.review.adapter.BaseLessonUnitReviewELemAdapter
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import kotlinx.android.synthetic.main.activity_cs_lesson_unit_review_elem.*
import java.io.File

class BaseLessonUnitReviewElemFragment : BaseFragmentWithPresenter<RecordView>(), ReviewListView {
	var adapter: BaseLessonUnitReviewELemAdapter? = null

	var unitId: Int = 0
	private var lessonId: Long = 0
	val reviews: MutableList<ReviewSp> = mutableListOf()

	/**
	 * Each of these is null until initViews runs, and every use goes through a safe call.
	 */
	private var audioPlayer: AudioPlayer? = null
	var dlEntry: DownloadItem? = null
	private var downloadManager: Downloader? = null
	/**
	 * Holds a task id, not a percentage. onDestroy cancels the download by this id.
	 */
	private var downloadProgress: Int = 0

	/**
	 * The list is cleared and refilled in place rather than reassigned, because the same object
	 * was given to the adapter.
	 */
	override fun showReviewSps(reviews: List<ReviewSp>) {
		this.reviews.clear()
		this.reviews.addAll(reviews)
		adapter?.notifyDataSetChanged()
	}

	override fun setPresenter(presenter: RecordView) {
		this.presenter = presenter
	}

	fun playAudioFile(filePath: String) {
		audioPlayer?.stopIfPlaying()

		if (File(getFilePath(filePath)).exists()) {
			audioPlayer?.play(getFilePath(filePath))
		} else {
			// Missing locally: download it and play once the current entry has finished
			downloadManager?.download(dlEntry, object : TaskListener {
				override fun onStart(task: BaseDownloadTask, soFar: Int, total: Int) {

				}

				override fun onProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
					downloadProgress = (task as DownloadTask).id
				}

				override fun onPause(task: BaseDownloadTask) {

				}

				override fun onFailure(task: BaseDownloadTask, e: Throwable) {

				}

				override fun onRetry(task: BaseDownloadTask, soFar: Int, total: Int) {

				}

				// The result is played only if the finished item still equals the current
				// `dlEntry`, so a download finishing after the selection changed plays nothing.
				override fun onSuccess(task: BaseDownloadTask) {
					val entry = (task as DownloadTask).tag as DownloadItem
					if (entry == dlEntry) {
						playAudioFile(entry.key)
					}
				}
			})
		}
	}

	override fun initViews(bundle: Bundle?) {
		// A missing key reads as 0. BaseLessonUnitReviewActivity sends only "extra_long", so
		// `unitId` is 0 on that path.
		unitId = requireArguments().getInt("extra_int")
		lessonId = requireArguments().getLong("extra_long")
		downloadManager = Downloader(requireEnv(), false)
		ReviewElemPresenter(this)
		audioPlayer = AudioPlayer(baseActivity!!)
		adapter = BaseLessonUnitReviewELemAdapter(reviews)
		recycler_view.layoutManager = LinearLayoutManager(baseActivity)
		recycler_view.adapter = adapter
		// This runs after the adapter is attached, so a showReviewSps callback can refresh the
		// list.
		presenter?.updateProgress(unitId, lessonId)
		recycler_view.addOnItemTouchListener(
			DownloadItemClickListener(
				this
			)
		)
		btn_practice.setOnClickListener(
			StartReviewTestClickListener(
				this
			)
		)
	}

	fun getFilePath(filePath: String): String {
		val env = requireEnv()
		// Several language codes share a directory, and unknown codes fall back to `env.dataDir`.
		// For example, code 13 with "a.mp3" gives koMainDir + "a.mp3". No separator is inserted.
		val dataDir: String =
			when (env.keyLanguage) {
				1, 12 -> env.jsMainDir
				2, 13 -> env.koMainDir
				3, 18 -> env.enMainDir
				4, 14 -> env.esMainDir
				5, 15 -> env.frMainDir
				6, 16 -> env.deMainDir
				8, 17 -> env.ptMainDir
				19 -> env.jpupupMainDir
				20 -> env.krupupMainDir
				21, 22 -> env.ruMainDir
				23, 24 -> env.itMainDir
				25, 26 -> env.arMainDir
				else -> env.dataDir
			}
		val path = dataDir + filePath
		return path
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Only a successful return carrying data, under request code 1005, is merged.
		if (requestCode == 1005 && resultCode == Activity.RESULT_OK && data != null) {
			val resultLst: List<ReviewSp> = data.getParcelableArrayListExtra<ReviewSp>("extra_array_list")
				?: listOf<ReviewSp>()

			//update
			val listSize = reviews.size
			// Each replacement is made at the same index, so the list size and the `listSize`
			// bound stay valid. For example, ids [1,2] merged with results [2,3] become [1,2',3]:
			// 2 is replaced here and 3 is appended below.
			for (validPos in 0 until listSize) {
				for (reviewSp in resultLst) {
					if (reviewSp.cwsId == reviews[validPos].cwsId) {
						reviews.removeAt(validPos)
						reviews.add(validPos, reviewSp)
					}
				}
			}

			//put new
			val newOnes = resultLst.filter { r -> reviews.none { it.cwsId == r.cwsId } }
			reviews.addAll(newOnes)
			adapter?.notifyDataSetChanged()
		}
	}


	/**
	 * If no progress was ever reported, the cancel uses id 0.
	 */
	override fun onDestroy() {
		super.onDestroy()
		audioPlayer?.stopIfPlaying()
		audioPlayer?.releasePlayer()
		downloadManager?.cancel(downloadProgress)
	}

	override fun onPause() {
		super.onPause()
		audioPlayer?.stopIfPlaying()
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
		return inflater.inflate(R.layout.activity_cs_lesson_unit_review_elem, container, false)
	}

	companion object {
		const val fileSuffixFlag = 0
	}
}
