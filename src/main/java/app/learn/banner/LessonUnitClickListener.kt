/*
 * Click handler for the speak page: kinds 0 and 1 both call selectLesson with the adapter unit's
 * id, and other kinds throw.
 */
package app.learn.banner

import android.view.View

class LessonUnitClickListener(private val kind:Int,private val adapter: LessonIndexAdapter):View.OnClickListener{
    override fun onClick(view: View) {
        when(kind){
            0->adapter.view.selectLesson(adapter.unit.unitId)
            1->adapter.view.selectLesson(adapter.unit.unitId)
            else->throw NullPointerException()
        }
    }
}
