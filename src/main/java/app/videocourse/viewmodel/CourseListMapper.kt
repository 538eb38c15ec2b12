/*
 * Rx mapping function that flattens a list of VideoCourse into the adapter's item list. Each
 * course becomes one expandable VideoCourseSection, and that course's videos become its sub items
 * in a fixed category order. Each video is stamped with its category type, its position within its
 * category, its lesson number, and its position and count within the lesson. A divider item
 * follows the fifth course, and only the first five courses are flagged as having lessons, which
 * SectionClickListener checks before expanding.
 */
package app.videocourse.viewmodel

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.`object`.VideoCourse
import com.ralnedex.lingoskill.`object`.VideoCourseDivider
import com.ralnedex.lingoskill.`object`.VideoCourseSection
import io.reactivex.functions.Function

object CourseListMapper : Function<Any, Any> {
    override fun apply(o: Any): Any {
        val courses = o as List<*>
        val data: ArrayList<MultiItemEntity> = ArrayList()
        // lessonIndex is 1-based and counts courses; it is raised before any of a course's videos
        // are stamped.
        var lessonIndex = 0
        courses.forEachIndexed { courseIndex: Int, element: Any? ->
            val course = element as VideoCourse
            // Restarts for each course and runs 1-based across all six categories; for example, 2
            // words and 3 phrases give the words 1-2 and the phrases 3-5.
            var lessonVideoIndex = 0
            val section = VideoCourseSection(course)
            lessonIndex += 1
            course.WordGroupList.forEach {
                // Type codes run 1 to 6 in the order words, phrases, sentences, samples,
                // exercises, dialogues.
                it.type = 1
                it.categoryIndex = course.WordGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            course.PhraseGroupList.forEach {
                it.type = 2
                it.categoryIndex = course.PhraseGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            course.SentenceGroupList.forEach {
                it.type = 3
                it.categoryIndex = course.SentenceGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            course.SampleGroupList.forEach {
                it.type = 4
                it.categoryIndex = course.SampleGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            course.ExerciseGroupList.forEach {
                it.type = 5
                it.categoryIndex = course.ExerciseGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            course.DialogueGroupList.forEach {
                it.type = 6
                it.categoryIndex = course.DialogueGroupList.indexOf(it)
                it.lessonIndex = lessonIndex
                lessonVideoIndex += 1
                it.lessonVideoIndex = lessonVideoIndex
                section.addSubItem(it)
            }
            // The count can only be set after all six loops, because the lesson total is known
            // only once every category has been added.
            section.subItems.forEach {
                it.lessonVideoCounts = section.subItems.size
            }
            data.add(section)

            // Only the first five courses have lessons; a divider follows the fifth
            if (courseIndex == 4) {
                data.add(VideoCourseDivider("\u656c\u8bf7\u671f\u5f85..."))
            }
            course.hasLessons = courseIndex <= 4
        }
        return data
    }
}
