/*
 * View contract for a syllable index screen that tracks download progress. It holds a maximum and
 * current value, a loading flag and text messages, and can take an animator listener and a card
 * item as the download task.
 */
package app.lessonindex.contract

import android.animation.Animator
import app.base.mvp.BaseView
import app.syllable.learn.card.CardItem

interface SyllableIndexView : BaseView<SyllableIndexPresenter> {
    fun setMax(totalSize: Int)
    fun setProgress(currentSize: Int)
    fun setLoading(loading: Boolean)
    fun hideProgress()
    fun addAnimatorListener(animatorListener: Animator.AnimatorListener)
    fun setProgressValue(currentSize: Int)
    fun showMessage(msg: String, isLast: Boolean)
    fun setDownloadTask(downloadFile: CardItem)
}
