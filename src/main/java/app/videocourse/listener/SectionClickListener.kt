/*
 * Opens or closes a course section row in the VideoCourseAdapter on tap, but only for courses
 * marked as having lessons.
 */
package app.videocourse.listener

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.VideoCourse
import com.ralnedex.lingoskill.`object`.VideoCourseSection
import com.ralnedex.lingoskill.videocourse.adapter.VideoCourseAdapter

class SectionClickListener(
    private val adapter: VideoCourseAdapter,
    private val course: VideoCourse,
    private val entity: MultiItemEntity,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // Taps on courses without lessons are ignored; CourseListMapper sets hasLessons only for
        // the first five courses.
        if (course.hasLessons) {
            // The entity must be a VideoCourseSection or the cast throws; its expanded flag picks
            // the action.
            if ((entity as VideoCourseSection).isExpanded) {
                // The position is read at click time, so it follows rows shifted by earlier
                // expands or collapses.
                adapter.collapse(holder.adapterPosition)
            } else {
                adapter.expand(holder.adapterPosition)
            }
        }
    }

}
