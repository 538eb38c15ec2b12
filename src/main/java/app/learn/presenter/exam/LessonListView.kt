/*
 * Declares a view bound to ProgressPresenter. It shows a unit's lessons, selects, marks or updates
 * lessons by id, and takes float progress ratios and a subtitle string.
 */
package app.learn.presenter.exam

import android.content.Context
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.Unit
import app.base.mvp.BaseView

interface LessonListView : BaseView<ProgressPresenter>{
    fun showLessons(sentencesList: List<Lesson>?, unit: Unit)
    fun selectLesson(lessonId: Long)
    fun setRatio(current: Float, total: Float)
    fun setSubtitle(title: String)
    fun getContext(): Context?
    fun markDone(lessonId: Long)
    fun updateLesson(lesson: Long, ratio: Int, complete: Boolean)
}
