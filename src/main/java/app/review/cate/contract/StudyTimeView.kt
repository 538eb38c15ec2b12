/*
 * BasePresenter2 contract that receives a selected study time as a long.
 */
package app.review.cate.contract

import app.base.mvp.BasePresenter2

interface StudyTimeView : BasePresenter2 {
    fun onStudyTimeSelected(studyTime: Long)
}
