/*
 * Opens the audio chart screen once microphone recording permission is available, then makes sure
 * its zip archive is ready. If the permission is already granted, setup runs at once; otherwise it
 * is wired to the result of a permission request. Setup shows YinTuFragment if the container lacks
 * it and creates a Downloader. It then either downloads "jpcn-zy.zip" into the course language's
 * main directory or unzips the copy already there off the main thread. onDestroy cancels each id
 * held in downloadIds.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import app.util.DimenUtils
import android.os.Bundle
import app.util2.CommonUtils
import app.base.activity.BaseActivity
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueD
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.syllable.intro.BooleanNoOpConsumer
import app.syllable.intro.LambdaConsumer
import app.syllable.intro.StackTracePrinter2
import app.syllable.intro.UnzipTask
import app.syllable.intro.YinTuDownloadListener
import cn.quavovia.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import java.io.File

class YinTuActivity : BaseActivity() {
	/**
	 * Created only inside setup, so it stays null if setup never runs.
	 */
	private var downloader: Downloader? = null
	/**
	 * onDestroy cancels each download id listed here.
	 */
	val downloadIds: ArrayList<Int> = ArrayList()

	override fun getLayoutId(): Int = R.layout.activity_container
	override fun initViews(savedInstanceState: Bundle?) {
		// Setup is held in a callback so the same code runs on both permission paths.
		val initViewsRunnable = Callback {
			val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
			if (fragment == null || fragment !is YinTuFragment) {
				showFragment(YinTuFragment())
			}
			downloader = Downloader(getEnv(), false)
			
			val builder = StringBuilder()
			val env = getEnv()
			// Main data directory of the current course language
			val mainDir = when (env.keyLanguage) {
				1, 12 -> env.jsMainDir
				2, 13 -> env.koMainDir
				3, 18 -> env.enMainDir
				4, 14 -> env.esMainDir
				5, 15 -> env.frMainDir
				6, 16 -> env.deMainDir
				8, 17 -> env.ptMainDir
				19 -> {
					env.jpupupMainDir
				}
				20 -> {
					env.krupupMainDir
				}
				21, 22 -> env.ruMainDir
				23, 24 -> env.itMainDir
				25, 26 -> env.arMainDir
				else -> env.dataDir
			}
			// The archive path is the language's main directory plus the file name. For example,
			// language 19 uses jpupupMainDir, and an unlisted value such as 7 falls back to
			// dataDir.
			val custom_dir = CommonUtils.appendTwo(builder, mainDir, "jpcn-zy.zip")
			val file = File(custom_dir)
			val mediaUrl = DimenUtils.encryptUrl("jpcn/z/jpcn-zy.zip")
			val downloadItem = DownloadItem(mediaUrl, getEnv(), "jpcn-zy.zip")
			// A missing archive is downloaded, and an existing non-empty one is unzipped through
			// UnzipTask. A zero-length file is deleted first (the downloader keeps a file it
			// finds there) and downloaded again.
			if (!file.exists() || file.length() == 0L) {
				file.delete()
				downloader!!.download(downloadItem, YinTuDownloadListener(this))
			} else {
				// UnzipTask runs on the io scheduler and its result is delivered on the main
				// thread; the value and any error go to the two consumers.
				Observable.fromCallable(UnzipTask(this, file))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(BooleanNoOpConsumer, LambdaConsumer(StackTracePrinter2));
			}
		}
		val rxPermissions = RxPermissions(this)
		// Sets a flag on the permissions fragment
		rxPermissions.setLogging(true)
		val grant =
			rxPermissions.isGranted("android.permission.RECORD_AUDIO") && rxPermissions.isGranted("android.permission.RECORD_AUDIO")
		grant.toString()
		if (grant) {
			initViewsRunnable.invoke()
		} else {
			// If the permission was not granted yet, setup is wrapped in CallbackOnTrueD and
			// subscribed to the request's result.
			rxPermissions.request("android.permission.RECORD_AUDIO")
				.subscribe(CallbackOnTrueD(initViewsRunnable));
		}

	}

	override fun onDestroy() {
		super.onDestroy()
		// The null check covers a downloader that was never created because setup did not run.
		if (downloader != null) {
			for (id in downloadIds) {
				downloader!!.cancel(id)
			}
		}
	}
	
	companion object {
		val defaultId = 0
	}
}
