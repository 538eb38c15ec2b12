/*
 * Orders lessons by ascending sortIndex through one shared comparator instance, which showLessons
 * uses.
 */
package com.ralnedex.lingoskill.ui.learn

import com.ralnedex.lingoskill.`object`.Lesson
import java.util.Comparator

class LessonSortComparator : Comparator<Lesson> {

    override fun compare(o1: Lesson, o2: Lesson): Int {
        return if (o1.sortIndex < o2.sortIndex) -1 else if (o1.sortIndex == o2.sortIndex) 0 else 1
    }

    companion object {
        private val instance = LessonSortComparator()

        fun getInstance(): LessonSortComparator {
            return instance
        }
    }
}
