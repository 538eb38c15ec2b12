/*
 * Click handler for a finished lesson's buttons: kind 0 calls updateLesson with true, kind 1 calls
 * markDone, and any other kind throws.
 */
package app.learn.banner

import android.view.View
import com.ralnedex.lingoskill.`object`.Lesson

class LessonClickListener(private val kind:Int,private val adapter: LessonIndexAdapter,private val lesson: Lesson):View.OnClickListener{
    override fun onClick(view: View) {
        when(kind){
            0->adapter.view.updateLesson(lesson.lessonId, lesson.sortIndex, true)
            1->adapter.view.markDone(lesson.lessonId)
            else->throw NullPointerException()
        }
    }
}
