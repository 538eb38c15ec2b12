/*
 * View contract that receives the loaded lesson list for display.
 */
package app.lessonindex.contract

import app.base.mvp.BaseView
import com.ralnedex.lingoskill.`object`.Lesson

interface LessonIndexView : BaseView<LessonIndexPresenter> {
    fun showLessons(lessonList: MutableList<Lesson>)
}
