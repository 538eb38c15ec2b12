/*
 * Computes course progress for one LanguageItem in tenths of a percent, from 0 to 1000. Its
 * keyLanguage selects an achievement record: the main value gives the last studied position, and
 * main_tt gives counts per unit. These are checked against the lessons of
 * CourseLoader.currentUnits(), and completed lessons are summed and divided by the total lesson
 * count.
 */
package app.store.ui

import app.achievement.AchievementManager
import app.achievement.CourseLoader
import app.audio.store.LongIntMapCodec
import app.audio.store.ThreePartValue
import app.util.parseLongArray
import com.ralnedex.lingoskill.`object`.LanguageItem
import java.util.concurrent.Callable

class ProgressCalculator(private val languageItem: LanguageItem): Callable<Int> {


    override fun call(): Int {
        val studyLevel = languageItem.keyLanguage
        // Double-checked creation under the class lock, so racing calls still create at most one
        // AchievementManager.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        val achievementManager = AchievementManager.instance!!
        // Values with no branch, such as 7, 9 to 11, or anything above 26, throw
        // IllegalArgumentException.
        val achievementType = when(studyLevel){
            1 -> "jpcn_1"
            2 -> "krcn_1"
            3 -> "encn_1"
            4 -> "escn_1"
            5 -> "frcn_1"
            6 -> "decn_1"
            8 -> "ptcn_1"
            12 -> "jpcn_2"
            13 -> "krcn_2"
            14 -> "escn_2"
            15 -> "frcn_2"
            16 -> "decn_2"
            17 -> "ptcn_2"

            18 -> "encn_2"
            19 -> "jpcn_3"

            20 -> "krcn_3"
            21 -> "rucn_1"
            22 -> "rucn_2"
            23 -> "itcn_1"
            24 -> "itcn_2"

            25 -> "ara_1"
            26 -> "ara_2"

            else -> {
                throw IllegalArgumentException("Wrong Study Level")
            }
        }


        val achievement = achievementManager.getOrCreateAchievement(achievementType)
        val lastStudiedLesson = ThreePartValue.fromString(achievement.main)
        val completedUnitCounts = LongIntMapCodec.parse(achievement.main_tt)
        val units = CourseLoader.currentUnits()
        var completedCount = 0
        var totalCount = 0
        for (unit in units){
            val unitName = unit.unitName
            // Units whose name contains "TESTOUT" are left out of both the completed and the total
            // counts.
            if(unitName.contains("TESTOUT"))
                continue
            val lessonList = unit.lessonList
            totalCount += parseLongArray(lessonList).size
            // Units before the last studied position count as fully done, the unit at that
            // position counts third minus one, and later units count zero. Example with last
            // position (2, 3, 4): a level 1 unit counts all its lessons, level 2 at sortIndex 3
            // counts 3, and sortIndex 5 counts 0.
            var unitCompleted = when {
                unit.levelId < lastStudiedLesson.first -> {
                    parseLongArray(lessonList).size
                }
                unit.levelId==lastStudiedLesson.first && unit.sortIndex < lastStudiedLesson.second -> {
                    parseLongArray(lessonList).size
                }
                unit.levelId==lastStudiedLesson.first && unit.sortIndex == lastStudiedLesson.second -> {
                    lastStudiedLesson.third - 1
                }
                else -> 0
            }
            val count = completedUnitCounts.map[unit.unitId]
            // A stored unit count minus one replaces the position-based count when it is larger;
            // for example, stored 6 against 3 gives 5.
            if(count != null && count - 1 > unitCompleted){
                unitCompleted = count - 1
            }
            completedCount += unitCompleted
        }

        // Example: 45 of 120 lessons gives 0.375, then 375. With no counted lessons, 0 divided by
        // 0 is NaN, which fails the clamp test and converts to 0.
        var progress = completedCount.toFloat()/totalCount
        if(progress>1)
            progress = 1f
        return (progress * 1000).toInt()
    }
}
