/*
 * Maps a list of units to the lessons they reference, loading each lesson by id from the lesson
 * DAO and keeping unit order, then id order within each unit.
 */
package com.ralnedex.lingoskill.ui.base

import app.achievement.BaseDbHelper
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.Unit
import io.reactivex.functions.Function

object LessonsFromUnits : Function<List<Unit>, ArrayList<Lesson>> {
    override fun apply(t: List<Unit>): ArrayList<Lesson> {
        val lessons = arrayListOf<Lesson>()
        t.forEach { u ->
            u.lessonList.split(";").filter { it.isNotEmpty() }.forEach {
                lessons.add(BaseDbHelper.newInstance().lessonDao.load(it.toLong()))
            }
        }
        return lessons

    }
}
