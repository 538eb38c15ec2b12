/*
 * Rates a finished lesson test and prepares its results for display. On creation, a coroutine on
 * the IO dispatcher looks up a review record for each tested key and sorts the records into weak,
 * good and perfect buckets. It turns their average grade into a level from 0 to 5. When a real
 * lesson is given and the level is at least 3, it computes the next lesson position and saves it
 * as the achievement only if that position is ahead of the stored one. Results are published
 * through LiveData fields with postValue, because the work runs off the main thread.
 */
package learn.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.achievement.AchievementManager
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.achievement.ReviewSpManager
import app.util.parseLongArray
import app.audio.store.ThreePartValue
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the keys of knowPoints are read; each key is looked up as a review record id. A lessonId of
 * -1 skips loading the lesson and unit and skips any achievement update.
 */
class BaseLessonTestFinishViewModel(
    val knowPoints: HashMap<String, Int>,
    val lessonId: Long,
) : ViewModel() {
    /**
     * One BaseReviewGroup per non-empty bucket, in weak, good, perfect order.
     */
    var groupedItems = MutableLiveData<List<MultiItemEntity>>()
    /**
     * Every found record in one flat list: weak first, then good, then perfect.
     */
    var allItems = MutableLiveData<ArrayList<MultiItemEntity>>()
    /**
     * Four counts: all found records, then weak, good and perfect.
     */
    var levelCounts = MutableLiveData<List<Int>>()

    /**
     * Level from 0 to 5, taken from the average grade of the found records; stays 0 when none are
     * found.
     */
    var ratingLevel = MutableLiveData<Int>()

    val weakItems = MutableLiveData<ArrayList<ReviewSp>>()
    val goodItems = MutableLiveData<ArrayList<ReviewSp>>()
    val perfectItems = MutableLiveData<ArrayList<ReviewSp>>()
    var lesson = MutableLiveData<Lesson>()
    var unit = MutableLiveData<Unit>()
    /**
     * Posted only when a lesson is loaded.
     */
    var unloginUser = MutableLiveData<Boolean>()

    init {
        // load current achievement
        liveData {
            emit(withContext(Dispatchers.IO) {
                AchievementManager.instance!!.currentAchievement
            })
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val weak = ArrayList<ReviewSp>()
                val good = ArrayList<ReviewSp>()
                val perfect = ArrayList<ReviewSp>()

                var totalGrade = 0f
                var totalCount = 0f
                var level = 0
                // Indexes match levelCounts: 0 is total, 1 weak, 2 good, 3 perfect.
                val checkedCount = Array<Int>(4) { 0 }
                knowPoints.keys.forEach {
                    // Keys with no stored record are skipped and do not count toward the average.
                    ReviewSpManager.instance!!.loadByCwsId(it)?.let { rs ->
                        checkedCount[0]++
                        val rememberLevel = rs.rememberLevelInt
                        val grade = rememberLevel.toFloat()
                        // For example, a grade of -0.5 is weak, 0 is good and 1 is perfect.
                        if (grade <= -0.33f) {
                            checkedCount[1]++
                            weak.add(rs)
                        } else if (rememberLevel <= 0.33) {
                            checkedCount[2]++
                            good.add(rs)
                        } else {
                            checkedCount[3]++
                            perfect.add(rs)
                        }

                        totalGrade += grade
                        totalCount++
                    }

                    when {
                        // The level is recomputed after every key, so the value left after the
                        // last key reflects all records. With grades -1, 0 and 1 the average is 0,
                        // which gives level 3. An average of exactly -1 gives level 0, not 1.
                        totalCount == 0f -> level = 0
                        totalGrade / totalCount == -1f -> level = 0
                        totalGrade / totalCount <= -0.6f -> level = 1
                        totalGrade / totalCount <= -0.2f -> level = 2
                        totalGrade / totalCount <= 0.2f -> level = 3
                        totalGrade / totalCount <= 0.6f -> level = 4
                        else -> level = 5
                    }
                }

                // A lessonId of -1 means no lesson is attached, so nothing is loaded or saved.
                if (lessonId != -1L) {
                    val ld: Lesson = DatabaseManager.instance!!.lessonDao.load(lessonId)
                    val ut = CourseLoader.loadUnit(ld.unitId, false)!!
                    lesson.postValue(ld)
                    unit.postValue(ut)
                    unloginUser.postValue(LingoSkillApplication.getEnv().isUnloginUser)

//////////////// new unlocked
                    if (level >= 3) {
                        // The position holds first = levelId, second = unit sortIndex and third =
                        // lesson sortIndex, starting at the lesson just finished.
                        val curPos_result = ThreePartValue()
                        curPos_result.third = ld.sortIndex // lessonIndex
                        val unitId = ld.unitId
                        // find unit in CurrentUnits
                        val unit = CourseLoader.getUnit(unitId)!!

                        curPos_result.second = unit.sortIndex // unitIndex
                        curPos_result.first = unit.levelId //levelId
                        val unitInCurrentUnit = unit
                        val strUnitLessonList = unitInCurrentUnit.lessonList
                        val lessonJsonArray = parseLongArray(strUnitLessonList)
                        val allCurrentUnit = CourseLoader.currentUnits()
                        val arrCurUnitId = ArrayList<Long>()
                        allCurrentUnit.forEach {
                            if (!it.unitName.contains("TESTOUT"))
                                arrCurUnitId.add(it.unitId)
                        }
                        // update curPosInfo
                        val curUnitIndex = unitInCurrentUnit.sortIndex
                        val curUnitLessonIndex = curPos_result.third
                        val curLessonId = ld.unitId
                        var newPos = curUnitLessonIndex + 1
                        // This moves to the next lesson, or to lesson 1 of the next unit past the
                        // unit's end. For example, sortIndex 5 in a unit listing 5 lessons gives
                        // newPos 6, which is greater than 5, so the unit index goes up by one and
                        // the lesson becomes 1.
                        if (newPos > lessonJsonArray.size) {
                            curPos_result.second = curUnitIndex + 1
                            curPos_result.third = 1
                        } else {
                            curPos_result.third = newPos
                        }

// compare this achievement (x:y:z) with current achievement
                        val currentAchievement = AchievementManager.instance!!.currentAchievement
                        val achievementMain = currentAchievement.main
                        // The stored value is read as "x:y:z", with one trailing semicolon dropped
                        // first.
                        val curAchievementSplit = if (achievementMain.endsWith(";")) {
                            achievementMain.substring(0, achievementMain.length - 1)
                        } else achievementMain

                        val infoArray = curAchievementSplit.split(":")
                        // A missing or non-numeric part falls back to 1. If the third part fails,
                        // x is also reset to 1 and z becomes 0.
                        var x = try {
                            infoArray[0].toInt()
                        } catch (e: Exception) {
                            1
                        }
                        var y = try {
                            infoArray[1].toInt()
                        } catch (e: Exception) {
                            1
                        }
                        var z = try {
                            infoArray[2].toInt()
                        } catch (e: Exception) {
                            x = 1
                            0
                        }
                        // This compares the two positions part by part, level first, and the first
                        // differing part decides. For example, a stored 1:2:3 against a new 1:2:4
                        // gives 1, so the new position is saved.
                        val compareResult = when {
                            x != curPos_result.first -> curPos_result.first - x
                            y != curPos_result.second -> curPos_result.second - y
                            z != curPos_result.third -> curPos_result.third - z
                            else -> 0
                        }
                        // Saving happens only when the new position is strictly ahead, so
                        // replaying an earlier lesson never moves the achievement back.
                        if (compareResult > 0) {
                            val testResult = curPos_result

////////// SAVE ACHIEVEMENT
                            val newAchievement = AchievementManager.instance!!.currentAchievement
                            newAchievement.main = testResult.toString()

                            val achievementManager = AchievementManager.instance!!
                            achievementManager.saveAchievement(newAchievement)
                        }
                    }
                }

                // postValue is required here because this block runs on the IO dispatcher, not the
                // main thread.
                weakItems.postValue(weak)
                goodItems.postValue(good)
                perfectItems.postValue(perfect)
                levelCounts.postValue(checkedCount.asList())
                ratingLevel.postValue(level)

                val all = ArrayList<MultiItemEntity>()
                all.addAll(weak)
                all.addAll(good)
                all.addAll(perfect)
                allItems.postValue(all)

                val groupItems = ArrayList<MultiItemEntity>()
                // Empty buckets get no group. Within each group, records are sorted in ascending
                // order by rememberLevelInt.
                if (weak.isNotEmpty()) {
                    val group = BaseReviewGroup().apply {
                        unitName = "weak"
                        subItems = weak.sortedBy { it.rememberLevelInt }
                    }
                    groupItems.add(group)
                }
                if (good.isNotEmpty()) {
                    val group = BaseReviewGroup().apply {
                        unitName = "good"
                        subItems = good.sortedBy { it.rememberLevelInt }
                    }
                    groupItems.add(group)
                }
                if (perfect.isNotEmpty()) {
                    val group = BaseReviewGroup().apply {
                        unitName = "perfect"
                        subItems = perfect.sortedBy { it.rememberLevelInt }
                    }
                    groupItems.add(group)
                }
                groupedItems.postValue(groupItems)
            }
        }
    }
}
