/*
 * Click handler for a lesson's start button: kinds 0 and 1 both pass the lesson's id and sort
 * index to updateLesson with false, and other kinds throw.
 */
package app.learn.banner

import android.view.View
import com.ralnedex.lingoskill.`object`.Lesson

class LessonStartListener(private val kind:Int,private val adapter: LessonIndexAdapter,private val lesson: Lesson):View.OnClickListener{
    override fun onClick(view: View) {
        when(kind){
            0->adapter.view.updateLesson(lesson.lessonId, lesson.sortIndex, false)
            1->adapter.view.updateLesson(lesson.lessonId, lesson.sortIndex, false)
            else->throw NullPointerException()
        }
    }
}
