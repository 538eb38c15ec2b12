/*
 * Keeps per-day counters and continue-day lists stored in Achievement records, and adds them up
 * across the study levels tied to the current key language. Each level number maps through the
 * same when table to an achievement key, which AchievementManager resolves to a record; numbers
 * outside that table throw IllegalArgumentException. Daily data lives in each record's daily
 * string as semicolon-separated "date:count" pairs. parseDailyEntries reads that string,
 * recordStudyTime rewrites it sorted by date and saves the record, and the getters only read it.
 * isStudyLevelUnlocked stands apart: it compares a progress triple stored in PrefsHelper with the
 * last ordered unit of the level's course.
 */
package app.util

import android.text.TextUtils
import app.achievement.AchievementManager
import app.achievement.CourseLoader
import app.sentence.util.IntMapCodec
import app.audio.store.LongIntMapCodec
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * 成就的每日計數與連續天數統計工具。
 */
object AchievementStats {

    /**
     * 把該等級成就的每日計數累加進 map（同一天的數值相加）。
     */
    fun addDailyCountsTo(studyLevel:Int, map: HashMap<Long,Int>){
        // Levels 7, 9, 10 and 11, and any number below 1 or above 26, fall to the else branch, so
        // callers must pass only the listed numbers. The same table is repeated in every lookup in
        // this object, so a new level has to be added to each copy.
        val achievement = AchievementManager.getInstance().getOrCreateAchievement(when(studyLevel){
            1->"jpcn_1"
            2->"krcn_1"
            3->"encn_1"
            4->"escn_1"
            5->"frcn_1"
            6->"decn_1"
            8->"ptcn_1"
            12->"jpcn_2"
            13->"krcn_2"
            14->"escn_2"
            15->"frcn_2"
            16->"decn_2"
            17->"ptcn_2"
            18->"encn_2"
            19->"jpcn_3"
            20->"krcn_3"
            21->"rucn_1"
            22->"rucn_2"
            23->"itcn_1"
            24->"itcn_2"
            25->"ara_1"
            26->"ara_2"
            else -> throw IllegalArgumentException("Wrong Study Level")
        })

        // LongIntMapCodec turns the record's daily string into a map from day key to count. The
        // caller's map is changed in place and nothing is returned.
        val dailyMap = LongIntMapCodec.parse(achievement.daily)
        for (key in dailyMap.map.keys) {
            // A day already present in the caller's map is summed and a new day is inserted, so
            // calling this for several levels on one map yields per-day totals. For example, 3
            // already in the map and 10 in this record for the same day leaves 13.
            if(map.keys.contains(key)){
                val value = dailyMap.map[key]
                // A null value on either side skips the update, leaving that day as it was.
                if (value != null) {
                    val value2 = map[key]
                    if (value2 != null) map[key] = value2 + value
                }
            }else{
                // For a day the caller's map lacks, the record's count is copied over unchanged.
                val value = dailyMap.map[key]
                if (value != null) map[key] = value
            }
        }
    }

    /**
     * Holds one parsed "date:count" pair. date is the day as the integer form of a yyyyMMdd
     * string, and count is the amount logged for that day.
     */
    class DailyEntry {
        var date: Int = 0
        var count: Int = 0

        /**
         * Equality looks only at date, so two entries for the same day with different counts
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is DailyEntry) {
                date == other.date
            } else false
        }
    }

    /**
     * 把該等級成就中非空的連續天數加入列表。
     */
    fun collectContinueDays(studyLevel: Int, continueDays: ArrayList<String>){
        // The raw continuedays string is split on ";" and empty pieces are dropped, so "a;;b;"
        // adds a and b. Duplicates across levels are kept here and removed later by
        // getUniqueContinueDays.
        continueDays.addAll(AchievementManager.getInstance().getOrCreateAchievement(when(studyLevel){
            1->"jpcn_1"
            2->"krcn_1"
            3->"encn_1"
            4->"escn_1"
            5->"frcn_1"
            6->"decn_1"
            8->"ptcn_1"
            12->"jpcn_2"
            13->"krcn_2"
            14->"escn_2"
            15->"frcn_2"
            16->"decn_2"
            17->"ptcn_2"
            18->"encn_2"
            19->"jpcn_3"
            20->"krcn_3"
            21->"rucn_1"
            22->"rucn_2"
            23->"itcn_1"
            24->"itcn_2"
            25->"ara_1"
            26->"ara_2"
            else -> throw IllegalArgumentException("Wrong Study Level")
        }).continuedays.split(";").filter { it.isNotEmpty() }.toList())
    }

    /**
     * To check if the certain study level unlocked
     */
    fun isStudyLevelUnlocked(studyLevel: Int): Boolean{
        // Stays 0 when no unit has a positive sortIndex or the course lookup throws before one is
        // found, which makes the comparison target below kanji:1:1.
        var sortIndex = 0
        // Levels 12 to 18, 22, 24 and 26 read course level 2, levels 19 and 20 read level 3, and
        // every other number reads level 1. No check rejects unknown numbers here.
        val kanji = if(studyLevel==12||studyLevel==13||studyLevel==14||studyLevel==15||studyLevel==16||studyLevel==17||studyLevel==18||studyLevel==22||studyLevel==24||studyLevel==26) 2L else if(studyLevel==19||studyLevel==20) 3L else 1L
        try {
            // 從最後一個單元往前找第一個 sortIndex > 0 的單元
            val unitIds = parseLongArray(CourseLoader.getLevel(kanji).unitList)
            // Walking the unit list backwards finds the last unit with a positive sortIndex; units
            // with 0 or less are passed over.
            for(i in unitIds.indices.reversed()){
                // A missing unit makes !! throw. The catch below absorbs that, and sortIndex keeps
                // whatever value it held at that point.
                val unit = CourseLoader.getUnit(unitIds[i])!!
                if(unit.sortIndex>0){
                    sortIndex = unit.sortIndex
                    break
                }
            }
        }catch (e: Exception){
            // Failures are only printed, and the method carries on with the sortIndex it has.
            e.printStackTrace()
        }
        // The stored progress is read as a colon-separated triple that may end in ";", such as
        // "2:6:0". The trailing ";" is cut off before splitting.
        var sourceMain2 = PrefsHelper.getMain2()
        if(sourceMain2.endsWith(";")) sourceMain2 = sourceMain2.substring(0, sourceMain2.length - 1)
        val stopDif1 = sourceMain2.split(":")
        var main0 = 1
        // Each field falls back to a default when it is missing or not numeric: 1, 1 and 0. A
        // failing third field also resets the first field to 1.
        try { main0 = stopDif1[0].toInt() } catch (e: Exception) {}
        var main1 = 1
        try { main1 = stopDif1[1].toInt() } catch (e: Exception) {}
        var main2 = 0
        try { main2 = stopDif1[2].toInt() } catch (e: Exception) { main0 = 1 }
        // 以該等級最後排序單元的下一個位置作比較
        var stopDif2 = "$kanji:${sortIndex + 1}:1"
        if(stopDif2.endsWith(";")) stopDif2 = stopDif2.substring(0, stopDif2.length - 1)
        val stopDif3 = stopDif2.split(":")
        var stop0 = 1
        try { stop0 = stopDif3[0].toInt() } catch (e: Exception) {}
        var stop1 = 1
        try { stop1 = stopDif3[1].toInt() } catch (e: Exception) {}
        var stop2 = 0
        try { stop2 = stopDif3[2].toInt() } catch (e: Exception) { stop0 = 1 }

        // Compares the triples field by field: the first field that differs decides the sign, and
        // equal triples give 0. Against target 2:6:1, a stored "3:1:0" gives 1, "2:6:0" gives -1
        // and "2:6:4" gives 3.
        val temp = if(main0!=stop0) main0 - stop0
        else if(main1!=stop1) main1 - stop1
        else if(main2!=stop2) main2 - stop2
        else 0

        // Progress at or past the target counts as unlocked.
        val lunlock = temp>=0
        // 進度落後時，若最後單元的完成數超過其課數，也算解鎖
        if(!lunlock && !PrefsHelper.getMainTt().isNullOrEmpty() && PrefsHelper.getDbVersion()>=1L){
            // This fallback runs only when progress is behind, a MainTt string exists and
            // getDbVersion is at least 1.
            val unit = parseLongArray(CourseLoader.getLevel(kanji).unitList)
            // The level's last listed unit id is checked here, not the last unit with a positive
            // sortIndex. This code is outside the try, so an empty unit list or a failed lookup
            // throws to the caller.
            val lastUid = unit[unit.size - 1]
            // IntMapCodec parses MainTt into a map keyed by unit id as an Int, so lookups convert
            // lastUid with toInt.
            val mainTt = IntMapCodec.parse(PrefsHelper.getMainTt()).map
            if(mainTt.indexOfKey(lastUid.toInt())>=0){
                val lastUnit = CourseLoader.getUnit(lastUid)
                val finished = mainTt.get(lastUid.toInt())
                // Returns true when the recorded finished count for that unit exceeds its lesson
                // count. For example, 6 finished against 5 lessons returns true, but 5 against 5
                // does not.
                if(finished > parseLongArray(lastUnit!!.lessonList).size) return true
            }
        }
        // Reached when progress is at or past the target, or when the fallback found no unit
        // finished beyond its lesson count.
        return lunlock
    }

    /**
     * 记录学习时长到每日统计
     */
    fun recordStudyTime(studyTime: Int) {
        // Unlike the other methods here, this writes to the manager's currentAchievement rather
        // than to a record picked by level number.
        val achievementManager = AchievementManager.getInstance()
        val achievement = achievementManager.currentAchievement

        // 更新总学习时长
        achievement.learningseconds = achievement.learningseconds + studyTime

        // 获取今天的日期 (yyyyMMdd)
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val today = Calendar.getInstance()
        // The day key is the integer form of yyyyMMdd in the default locale. getTodayCount builds
        // its lookup key the same way, so the two match.
        val todayStr = dateFormat.format(today.time).toInt()

        // 更新每日统计数据
        val daily = AchievementStats.parseDailyEntries(achievement.daily) as ArrayList<AchievementStats.DailyEntry>
        // The cast above holds because parseDailyEntries builds an ArrayList. found records
        // whether today already has an entry.
        var found = false

        // 查找今天的记录
        for (d in daily) {
            // Only the first entry for today is increased; the break stops any further matches.
            if (d.date == todayStr) {
                d.count += studyTime
                found = true
                break
            }
        }

        // 如果今天没有记录，添加新记录
        if (!found) {
            // A day with no entry yet gets one holding just this studyTime, so the list is never
            // empty after this step.
            val newEntry = AchievementStats.DailyEntry()
            newEntry.date = todayStr
            newEntry.count = studyTime
            daily.add(newEntry)
        }

        // 按日期排序
        val sortedDaily = daily
        // sortedDaily is the same list as daily, not a copy, so sorting it in place leaves the
        // stored string in ascending day order.
        Collections.sort(sortedDaily, Comparator<AchievementStats.DailyEntry> { first, second -> first.date.compareTo(second.date) })

        // 转换回字符串格式
        val sb = StringBuilder()
        // Pairs are joined with ";" and no trailing separator, so entries (12, 3) and (15, 7)
        // become "12:3;15:7". The result replaces achievement.daily, and then the record is saved
        // through AchievementManager.
        for (i in sortedDaily.indices) {
            val d = sortedDaily[i]
            val line = d.date.toString() + ":" + d.count
            sb.append(line)
            if (i != sortedDaily.size - 1) sb.append(";")
        }

        // 更新成就
        achievement.daily = sb.toString()

        // 保存更新后的成就
        AchievementManager.getInstance().saveAchievement(achievement)
    }

    /**
     * Sum of today's counts over the achievements of the current language.
     */
    fun getTodayDailyTotal(): Long {
        // total stays 0 when keyLanguage is in none of the groups.
        var total:Long = 0
        // keyLanguage selects one group of level numbers, and each level in that group adds
        // today's count from its own record. For example, keyLanguage 12 sums levels 19, 12 and 1.
        // The groups do not overlap, so at most one branch runs. orEmpty turns a null daily into
        // an empty string, which counts as 0.
        if(arrayOf(19,12,1).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(19,12,1).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(20,13,2).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(20,13,2).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(18,3).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(18,3).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(14,4).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(14,4).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(15,5).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(15,5).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(16,6).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(16,6).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(17,8).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(17,8).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(22,21).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(22,21).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(24,23).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(24,23).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        else if(arrayOf(26,25).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(26,25).forEach { total += getTodayCount(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
        ).daily.orEmpty()).toLong() }
        // Each record's Int count is widened to Long before it is added.
        return total
    }

    /**
     * Sum of all daily counts over the achievements of the current language.
     */
    fun getTotalDailyCount(): Long {
        // Uses the same grouping as getTodayDailyTotal, but each record adds the sum over all of
        // its days rather than today's count alone.
        var total = 0L
        // For example, keyLanguage 3 adds the totals of levels 18 and 3. A null daily is passed
        // straight to parseDailyEntries, which returns no entries for it.
        if(arrayOf(19,12,1).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(19,12,1).forEach { total+=sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
                when(it){
                    1->"jpcn_1"
                    2->"krcn_1"
                    3->"encn_1"
                    4->"escn_1"
                    5->"frcn_1"
                    6->"decn_1"
                    8->"ptcn_1"
                    12->"jpcn_2"
                    13->"krcn_2"
                    14->"escn_2"
                    15->"frcn_2"
                    16->"decn_2"
                    17->"ptcn_2"
                    18->"encn_2"
                    19->"jpcn_3"
                    20->"krcn_3"
                    21->"rucn_1"
                    22->"rucn_2"
                    23->"itcn_1"
                    24->"itcn_2"
                    25->"ara_1"
                    26->"ara_2"
                    else -> throw IllegalArgumentException("Wrong Study Level")
                }
    )).toLong()} else if(arrayOf(20,13,2).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(20,13,2).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(18,3).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(18,3).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(14,4).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(14,4).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(15,5).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(15,5).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(16,6).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(16,6).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(17,8).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(17,8).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()} else if(arrayOf(22,21).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(22,21).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()}else if(arrayOf(24,23).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(24,23).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
            when(it){
                1->"jpcn_1"
                2->"krcn_1"
                3->"encn_1"
                4->"escn_1"
                5->"frcn_1"
                6->"decn_1"
                8->"ptcn_1"
                12->"jpcn_2"
                13->"krcn_2"
                14->"escn_2"
                15->"frcn_2"
                16->"decn_2"
                17->"ptcn_2"
                18->"encn_2"
                19->"jpcn_3"
                20->"krcn_3"
                21->"rucn_1"
                22->"rucn_2"
                23->"itcn_1"
                24->"itcn_2"
                25->"ara_1"
                26->"ara_2"
                else -> throw IllegalArgumentException("Wrong Study Level")
            }
    )).toLong()}else if(arrayOf(26,25).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(26,25).forEach { total+= sumDailyCounts(AchievementManager.getInstance().getOrCreateAchievement(
        when(it){
            1->"jpcn_1"
            2->"krcn_1"
            3->"encn_1"
            4->"escn_1"
            5->"frcn_1"
            6->"decn_1"
            8->"ptcn_1"
            12->"jpcn_2"
            13->"krcn_2"
            14->"escn_2"
            15->"frcn_2"
            16->"decn_2"
            17->"ptcn_2"
            18->"encn_2"
            19->"jpcn_3"
            20->"krcn_3"
            21->"rucn_1"
            22->"rucn_2"
            23->"itcn_1"
            24->"itcn_2"
            25->"ara_1"
            26->"ara_2"
            else -> throw IllegalArgumentException("Wrong Study Level")
        }
    )).toLong()}
        // Stays 0 when keyLanguage matches no group.
        return total
    }

    /**
     * 成就所有每日計數的總和。
     */
    fun sumDailyCounts(achievement: Achievement): Int {
        // Entries come from parseDailyEntries, so an empty or null daily string sums to 0, and a
        // non-numeric field throws NumberFormatException.
        val entries = AchievementStats.parseDailyEntries(achievement.daily)
        var sum = 0
        for (e in entries) sum += e.count
        return sum
    }

    /**
     * Gathers continue-day strings from every level in the current language's group, then removes
     * repeats.
     */
    fun getUniqueContinueDays(): List<String> {
        val continueDays = ArrayList<String>()
        // Uses the same grouping as the total getters: keyLanguage 21 collects from levels 22 and
        // 21. A language in no group returns an empty list.
        if(arrayOf(19,12,1).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(19,12,1).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(20,13,2).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(20,13,2).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(18,3).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(18,3).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(14,4).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(14,4).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(15,5).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(15,5).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(16,6).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(16,6).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(17,8).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(17,8).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(22,21).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(22,21).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(24,23).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(24,23).forEach { collectContinueDays(it, continueDays) }
        else if(arrayOf(26,25).contains(LingoSkillApplication.appSettings().keyLanguage)) arrayOf(26,25).forEach { collectContinueDays(it, continueDays) }
        val seen = HashSet<String>()
        val deduped = ArrayList<String>()
        for (item in continueDays) {
            // HashSet.add returns false for a string already seen, so only the first occurrence is
            // kept and the collection order is preserved: [a, b, a] becomes [a, b].
            if (seen.add(item)) deduped.add(item)
        }
        return deduped
    }


    /**
     * Parse achievement daily entries:
     * Format per entry:  YYYYMMDD:count
     * Extract today's count if present.
     */
    fun getTodayCount(dailyStr: String): Int {
        // The whole string is parsed before the date lookup, so one bad entry anywhere throws even
        // when today's entry is well formed.
        val entries = parseDailyEntries(dailyStr)
        val now = Calendar.getInstance()
        // Builds today's key the same way recordStudyTime does.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now.time).toInt()
        var count = 0
        for (e in entries) {
            // The loop has no break, so when several entries carry today's date the last one wins.
            // With no entry for today, the result is 0.
            if (e.date == today) count = e.count
        }
        return count
    }


    /**
     * 解析 daily 字串：以分號分段，每段為「日期:計數」；空串回空集合。
     * 例：
     * - "" 或 ";;;" -> emptyList()
     * - "20250101:10;20250102:5" -> 兩項
     */
    fun parseDailyEntries(daily: String?): List<DailyEntry> {
        val out = ArrayList<DailyEntry>()
        // TextUtils.isEmpty is true for both null and "", which is what makes daily!! below
        // non-null.
        if (TextUtils.isEmpty(daily)) return out

        // Characters up to and including space are trimmed from both ends, then the text is split
        // on ";". Only trailing empty segments are dropped, so inner empty segments reach the loop
        // and are skipped there.
        val segments = daily!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (seg in segments) {
            // Segments with fewer than two fields are skipped, and fields after the second are
            // ignored. For example, "12:3;;7" yields one entry with date 12 and count 3. Fields
            // are not trimmed on their own, so a value like "12 " fails to parse.
            val parts = seg.trim { it <= ' ' }.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size >= 2) {
                val e = DailyEntry()
                // toInt throws NumberFormatException for non-numeric text. That exception escapes
                // to the caller, and no entries are returned.
                e.date = parts[0].toInt()
                e.count = parts[1].toInt()
                out.add(e)
            }
        }
        return out
    }
}
