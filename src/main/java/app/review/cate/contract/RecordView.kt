/*
 * BasePresenter2 contract receiving a record time and a long progress value.
 */
package app.review.cate.contract

import app.base.mvp.BasePresenter2

interface RecordView : BasePresenter2 {
    fun updateProgress(recordTime: Int, progress: Long)
}
