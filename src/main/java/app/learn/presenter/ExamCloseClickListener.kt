/*
 * Closes the exam by finishing the host activity; it throws if no activity is attached.
 */
package app.learn.presenter

import android.view.View
import com.ralnedex.lingoskill.ui.learn.BaseLessonExamFragment

class ExamCloseClickListener(private val fragment: BaseLessonExamFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.baseActivity!!.finish()
    }
}
