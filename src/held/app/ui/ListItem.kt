package app.ui

import android.view.ViewGroup

import com.ralnedex.lingoskill.unity.exception.NoSuchElemException

import app.download.queue.DownloadItem

interface ListItem {
	val label: String
	val title: String
	val subtitle: String
	val position: Int
	val length: Long
	val items: MutableList<DownloadItem>

	val isReady: Boolean
	fun prepare()
	/**
	 * Callers must handle NoSuchElemException, which load declares it may throw.
	 */
	@Throws(NoSuchElemException::class)
	fun load()
	fun release()

	fun attachTo(parent: ViewGroup)

	fun detachFrom(parent: ViewGroup)
}
