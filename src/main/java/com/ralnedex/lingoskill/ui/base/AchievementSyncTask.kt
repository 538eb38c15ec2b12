/*
 * Moves the saved learning position in the achievement record forward, using the lesson entries
 * listed in its main_tt field. call() parses main as a three-part position and walks each
 * "id:index" entry of main_tt. It looks each unit up through CourseLoader and advances the
 * position when the entry lies beyond it. It writes the record back only if main changed.
 * MainActivity runs it from initViews through Completable.fromCallable on the io scheduler.
 */
package com.ralnedex.lingoskill.ui.base

import app.achievement.AchievementDataService
import app.achievement.CourseLoader
import app.audio.store.ThreePartValue
import java.util.concurrent.Callable

/**
 * Holds no fields, so the single instance can run any number of times; each call re-reads the
 * record from a new AchievementDataService.
 */
object AchievementSyncTask : Callable<Any?> {

    override fun call(): Any? {
        val achievement = AchievementDataService.newInstance().achievement
        // main has the form "first:second:third"; second is compared with a unit's sortIndex and
        // third with a lesson index, while first is copied unchanged into every new value.
        var learningProgress = ThreePartValue.fromString(achievement.main)
        var mainTemp = achievement.main
        // With main_tt null or empty nothing is read or saved and call() returns at once.
        if (!achievement.main_tt.isNullOrEmpty()) {
            achievement.main_tt?.let { mainTt ->
                val list = mainTt.split(";").filter { it.isNotEmpty() }
                list.forEachIndexed { _, s ->
                    val temp = s.split(":").filter { it.isNotEmpty() }
                    // Entries without exactly two non-empty parts are skipped; a non-numeric part
                    // makes toLong or toInt throw out of call().
                    if (temp.size == 2) {
                        val id = temp[0].toLong()
                        val index = temp[1].toInt()
                        // An id with no unit leaves the position untouched.
                        CourseLoader.getUnit(id)?.also {
                            // Every entry is compared with the progress reached so far
                            // (mainTemp), so only a further-ahead entry moves it.
                            if (it.sortIndex > learningProgress.second) {
                                val lessonList = it.lessonList.split(";").filter { it.isNotEmpty() }
                                // An index past the unit's lesson count means that unit is done,
                                // so the position jumps to lesson 1 of the next sortIndex.
                                mainTemp = if (index > lessonList.size) {
                                    "${learningProgress.first}:${it.sortIndex + 1}:1"
                                } else {
                                    "${learningProgress.first}:${it.sortIndex}:$index"
                                }
                            } else if (it.sortIndex == learningProgress.second) {
                                // Within the current unit only a higher lesson index counts; an
                                // equal or lower one leaves mainTemp as it is.
                                if (index > learningProgress.third) {
                                    val lessonList = it.lessonList.split(";").filter { it.isNotEmpty() }
                                    // Example: position "2:3:2", a unit with sortIndex 3 and
                                    // lessonList "a;b;c", entry index 4 gives 4 > 2 and 4 > 3, so
                                    // mainTemp becomes "2:4:1"; index 3 would give "2:3:3".
                                    mainTemp = if (index > lessonList.size) {
                                        "${learningProgress.first}:${it.sortIndex + 1}:1"
                                    } else {
                                        "${learningProgress.first}:${it.sortIndex}:$index"
                                    }
                                }
                            }
                            // Re-parsed after every found unit, changed or not, so the next entry
                            // is measured against the latest position.
                            learningProgress = ThreePartValue.fromString(mainTemp)
                        }
                    }
                }
                // Skips the write when no entry moved the position.
                if (achievement.main != mainTemp) {
                    achievement.main = mainTemp
                    AchievementDataService.newInstance().saveAchievement(achievement)
                }
            }
        }

        // Callable needs a return value; Completable.fromCallable discards it.
        return kotlin.Unit
    }
}
