/*
 * Presenter contract for the lesson index, adding a single lesson-loading request to the base
 * presenter.
 */
package app.lessonindex.contract

import app.base.mvp.BasePresenter2

interface LessonIndexPresenter : BasePresenter2 {
    fun loadLessons()
}
