/*
 * Builds a newest-first timeline of daily study values for the current key language and returns it
 * with today's value. Values from a group of language codes are collected into a map keyed by
 * yyyyMMdd numbers. The list then holds the rest of this Monday-to-Sunday week as empty days,
 * today, the days back to Monday, and finally every day back to the earliest record. Each entry's
 * weekday runs from 1 (Monday) to 7 (Sunday).
 */
package app.util

import android.annotation.SuppressLint
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.HistoryDay
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A ParseException can escape from parsing the yyyyMMdd strings in the history loop; only the
 * midnight truncation below catches it.
 */
@Throws(ParseException::class)
@SuppressLint("SimpleDateFormat")
fun buildStudyHistory(): kotlin.Pair<List<HistoryDay>, Int> {
    val unitHashMap = HashMap<Long, Int>()
    // keyLanguage selects a group of codes, and addDailyCountsTo adds each code's values into
    // unitHashMap. A value outside every group leaves the map empty, which gives a zero-valued
    // week and no history.
    when (LingoSkillApplication.getEnv().keyLanguage) {
        19, 12, 1 -> {
            for (i in arrayOf(19, 12, 1).indices) {
                arrayOf(19, 12, 1).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        20, 13, 2 -> {
            for (i in arrayOf(20, 13, 2).indices) {
                arrayOf(20, 13, 2).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        18, 3 -> {
            for (i in arrayOf(18, 3).indices) {
                arrayOf(18, 3).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        14, 4 -> {
            for (i in arrayOf(14, 4).indices) {
                arrayOf(14, 4).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        15, 5 -> {
            for (i in arrayOf(15, 5).indices) {
                arrayOf(15, 5).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        16, 6 -> {
            for (i in arrayOf(16, 6).indices) {
                arrayOf(16, 6).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        17, 8 -> {
            for (i in arrayOf(17, 8).indices) {
                arrayOf(17, 8).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        22, 21 -> {
            for (i in arrayOf(22, 21).indices) {
                arrayOf(22, 21).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        24, 23 -> {
            for (i in arrayOf(24, 23).indices) {
                arrayOf(24, 23).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
        26, 25 -> {
            for (i in arrayOf(26, 25).indices) {
                arrayOf(26, 25).let { arr ->
                    AchievementStats.addDailyCountsTo(arr[i], unitHashMap)
                }
            }
        }
    }


    val sdf = SimpleDateFormat("dd MM yyyy", Locale.getDefault())//设置日期格式
    var todayLearnUnitCount = 0

    val list: MutableList<HistoryDay> = mutableListOf()

    val cnt = Calendar.getInstance()
    try {
        // Formatting to day, month and year and parsing back drops the time of day, so cnt becomes
        // today's local midnight.
        cnt.timeInMillis = sdf.parse(sdf.format(cnt.time)).time
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    val calendar1 = Calendar.getInstance().apply {
        timeInMillis = cnt.time.time
    }
    // Converts Calendar's Sunday=1..Saturday=7 into a Monday-based 1..7 with Sunday as 7.
    var dayOfWeek = calendar1[Calendar.DAY_OF_WEEK] - 1
    if (dayOfWeek == 0)
        dayOfWeek = 7
    val d = dayOfWeek.toString()

    // Starting one day ahead and stepping back before each entry makes entry e == 0 today and the
    // last entry this week's Monday; on a Wednesday, dayOfWeek 3 yields Wednesday, Tuesday,
    // Monday.
    if (dayOfWeek > 1) {
        calendar1.add(Calendar.DATE, 1)
        for (e in 0 until dayOfWeek) {
            calendar1.add(Calendar.DATE, -1)

            val nowTime = SimpleDateFormat("yyyyMMdd").format(calendar1.time).toLong()
            val studyTime = if (unitHashMap.containsKey(nowTime)) unitHashMap[nowTime]!! else 0

            var weekday = calendar1.get(Calendar.DAY_OF_WEEK) - 1
            if (weekday == 0)
                weekday = 7
            if (e == 0) todayLearnUnitCount = if (unitHashMap.containsKey(nowTime)) unitHashMap[nowTime]!! else 0
            list.add(HistoryDay().apply {
                    date = nowTime
                    weekDay = weekday.toString()
                    studyTime.toLong().let {
                        this.studyTime = it
                        isCurDay = e == 0
                        finish = it >= 1800
                    }
            })
        }

    } else {
        val nowTime = SimpleDateFormat("yyyyMMdd").format(calendar1.time).toLong()
        val studyTime = if (unitHashMap.containsKey(nowTime)) unitHashMap[nowTime]!! else 0

        var weekday = calendar1.get(Calendar.DAY_OF_WEEK) - 1
        if (weekday == 0)
            weekday = 7
        todayLearnUnitCount = if (unitHashMap.containsKey(nowTime)) unitHashMap[nowTime]!! else 0
        list.add(HistoryDay().apply {
                date = nowTime
                this.weekDay = weekday.toString()
                studyTime.toLong().let {
                    this.studyTime = it
                    isCurDay = true
                    finish = it >= 1800
                }
        })
    }

    // list[0] is today, so the future-day loop starts after today's Monday-based weekday.
    val day = list[0]

    // Fill the rest of the week after today with empty days
    val calendar = Calendar.getInstance()

    // Each later weekday up to Sunday is inserted at index 0 with a zero value, which keeps the
    // order newest first. On a Wednesday, i runs 4..7, ending as Sunday, Saturday, Friday,
    // Thursday ahead of today. On a Sunday the range 8..7 is empty.
    for (i in day.weekDay!!.toInt() + 1..7) {
        calendar.add(Calendar.DATE, 1)

        list.add(0, HistoryDay().apply {
                val nowTime = SimpleDateFormat("yyyyMMdd").format(calendar.time).toLong()
                date = nowTime
                weekDay = i.toString()
                studyTime = 0
                isCurDay = i == 0
                finish = false
        })

    }


    //本地历史学习记录
    if (unitHashMap.isNotEmpty()) {
        // yyyyMMdd numbers compare in calendar order, which makes the numeric comparison below
        // valid.
        val earlyDay = unitHashMap.keys.sortedWith(LongAscendingComparator).first()

        // list.last() is this week's Monday, so history is added only when a record predates the
        // current week.
        if (earlyDay < list.last().date) {

            val calendar2 = Calendar.getInstance()
            calendar2.time = SimpleDateFormat("yyyyMMdd").parse(list.last().date.toString())

            // Steps back one day per pass from Monday and appends each day, including the earliest
            // recorded day; if that day is three days before Monday, three entries are appended.
            while (calendar2.time.time >
                SimpleDateFormat("yyyyMMdd").parse(earlyDay.toString()).time
            ) {
                calendar2.add(Calendar.DATE, -1)

                val nowTime = SimpleDateFormat("yyyyMMdd").format(calendar2.time).toLong()
                val studyTime = if (unitHashMap.containsKey(nowTime)) unitHashMap[nowTime]!! else 0

                var weekday = calendar2.get(Calendar.DAY_OF_WEEK) - 1
                if (weekday == 0)
                    weekday = 7

                list.add(HistoryDay().apply {
                        date = nowTime
                        this.weekDay = weekday.toString()
                        studyTime.toLong().let {
                            this.studyTime = it
                            isCurDay = false
                            finish = it >= 1800
                        }
                })

            }
        }
    }
    // todayLearnUnitCount is today's map value, or 0 when today has no record.
    return list to todayLearnUnitCount
}
