/*
 * Builds a two-part reminder text, with title and body joined by the "!@@@!" marker, and hands it
 * to ExternalReceiver.showNotification in the extras of the passed intent. onHandleIntent picks
 * one of two message kinds at random. One is a generic greeting chosen by the language setting,
 * from sendLearningReminder. The other names up to three words from the lesson stored in the
 * current achievement, and falls back to the generic greeting when it finds nothing. Both read the
 * nickname and language code from LingoSkillApplication.getEnv() and split the day at local hours
 * 12 and 18; the handler blocks until the posting work ends.
 */
package com.ralnedex.lingoskill.unity

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Intent
import app.achievement.AchievementManager
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.util.LanguageUtil
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.WordDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

/**
 * IntentService handles each start intent one at a time on its own worker thread; the constructor
 * string names that thread.
 */
class AlarmPostService : IntentService("AlarmPostService") {

    /**
     * Writes the "source" and "default" extras into the given intent, overwriting earlier values,
     * then posts it; the title depends on keyLanguage and hour, the body on hour alone.
     */
    fun sendLearningReminder(intent: Intent) {
        val simpleDateFormat = SimpleDateFormat("HH")
        var timePrefix = ""
        // "HH" formats the hour in the device's default time zone as 00 to 23, so toLong gives
        // 0..23; for example 17:40 gives 17, the afternoon band, and 18:00 gives 18, the evening
        // band.
        val nowHour = simpleDateFormat.format(Date(System.currentTimeMillis())).toLong()
        val tempNickName = LingoSkillApplication.getEnv().nickName

        // A null or empty nickname is replaced by a fixed fallback name, so the greeting never has
        // a blank name.
        val nickName = if (tempNickName.isNullOrEmpty()) {
            "小鹿"
        } else {
            tempNickName
        }

        // Each branch covers a group of language codes sharing one greeting; a code in no list,
        // for example 7, leaves timePrefix empty, so the title before the marker is blank.
        when (LingoSkillApplication.getEnv().keyLanguage) {

            1, 12, 19 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04${nickName}さん、おはようございます！"
                } else if (nowHour < 18) {
                    "\u2600\uFE0F${nickName}さん、こんにちは！"
                } else {
                    "\uD83C\uDF1B${nickName}さん、こんばんは！"
                }
            }

            2, 13, 20 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04${nickName}님, 좋은 아침입니다! "
                } else if (nowHour < 18) {
                    "\u2600\uFE0F${nickName}님, 안녕하세요?"
                } else {
                    "\uD83C\uDF1B${nickName}님, 오늘 잘 보내셨어요?"
                }
            }
            3, 18 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Good morning," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Good afternoon," + nickName
                } else {
                    "\uD83C\uDF1B" + "Good evening," + nickName
                }
            }
            4, 14 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Buenos días," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Buenas tardes," + nickName
                } else {
                    "\uD83C\uDF1B" + "Buenas noches," + nickName
                }
            }
            5, 15 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Bonjour," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Bonne journée," + nickName
                } else {
                    "\uD83C\uDF1B" + "Bonsoir," + nickName
                }
            }
            6, 16 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Guten Morgen," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Guten Tag," + nickName
                } else {
                    "\uD83C\uDF1B" + "Guten Abend," + nickName
                }
            }
            8, 17 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Bom dia," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Boa tarde," + nickName
                } else {
                    "\uD83C\uDF1B" + "Boa noite," + nickName
                }
            }
            21, 22 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Доброе утро," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Добрый день," + nickName
                } else {
                    "\uD83C\uDF1B" + "Добрый вечер," + nickName
                }
            }
            23, 24 -> {
                timePrefix = if (nowHour < 12) {
                    "\uD83C\uDF04" + "Buongiorno," + nickName
                } else if (nowHour < 18) {
                    "\u2600\uFE0F" + "Buon pomeriggio," + nickName
                } else {
                    "\uD83C\uDF1B" + "Buonasera," + nickName
                }
            }
        }
        // showNotification splits at this marker: everything before it becomes the notification
        // title, everything after it the body.
        var defaultMessage = timePrefix + "!@@@!"
        // The body uses the same three hour bands and names the language through
        // LanguageUtil.getLanguageNameById for the current keyLanguage.
        defaultMessage += if (nowHour < 12) {
            "5分钟" + LanguageUtil.getLanguageNameById(LingoSkillApplication.getEnv().keyLanguage) + "学习，开启元气满满的一天！"
        } else if (nowHour < 18) {
            "5分钟" + LanguageUtil.getLanguageNameById(LingoSkillApplication.getEnv().keyLanguage) + "学习，为自己拼一下！"
        } else {
            "5分钟" + LanguageUtil.getLanguageNameById(LingoSkillApplication.getEnv().keyLanguage) + "学习，每天离心中目标近一点！"
        }
        // "learning_words" is not "alarm", so showNotification adds no source to the screen it
        // opens.
        intent.putExtra("source", "learning_words")
        intent.putExtra("default", defaultMessage)
        // Posting runs synchronously on the caller's thread, which in onHandleIntent is the io
        // thread running the Completable.
        ExternalReceiver.showNotification(intent, this@AlarmPostService)

    }

    /**
     * A null intent returns at once, so nothing is posted and no extras are written.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Any exception, such as a malformed achievement string, is dropped by onErrorComplete,
        // and blockingAwait keeps onHandleIntent from returning early, since the service may stop
        // once the handler returns.
        Completable.fromAction {
            // random() gives each message kind an equal chance on every call.
            arrayOf(1, 2).random().also { msgType ->
                if (msgType == 1) {
                    sendLearningReminder(intent)
                } else if (msgType == 2) {
                    //learning words
                    val simpleDateFormat = SimpleDateFormat("HH")
                    var timePrefix = ""
                    val nowHour = simpleDateFormat.format(Date(System.currentTimeMillis())).toLong()
                    val tempNickName = LingoSkillApplication.getEnv().nickName
                    val nickName = if (tempNickName.isNullOrEmpty()) {
                        "小鹿"
                    } else {
                        tempNickName
                    }
                    // This title uses one fixed language for every keyLanguage, with the same
                    // three hour bands as sendLearningReminder.
                    timePrefix = if (nowHour < 12) {
                        "\uD83C\uDF04早上好，${nickName}"
                    } else if (nowHour < 18) {
                        "\u2600\uFE0F下午好，${nickName}"
                    } else {
                        "\uD83C\uDF1B晚上好，${nickName}"
                    }
                    // Gathers up to three word strings, or later just the lesson title, to be
                    // named in the body.
                    val lastViewedWordArray = ArrayList<String>()
                    // The main value must be at least three ":"-separated integers: a type, a unit
                    // sortIndex and a 1-based lesson position. A non-numeric part makes toInt
                    // throw. onErrorComplete drops the error, so nothing is posted.
                    val lastViewedUnit = AchievementManager.getInstance().currentAchievement
                            .main
                            .split(":")
                            .map {
                                it.toInt()
                            }
                    var lessonTitle = ""
                    // Only when the first field is not 2 is a unit looked up; a type of 2 leaves
                    // both words and lessonTitle empty and leads to the generic reminder.
                    if (lastViewedUnit[0] != 2) {
                        // Units are matched by sortIndex against the second field; if several
                        // match only the first is used, and none gives the fallback.
                        val targetUnit = CourseLoader.currentUnits().filter {
                            it.sortIndex == lastViewedUnit[1]
                        }
                        if (targetUnit.isNotEmpty()) {
                            targetUnit[0].also {
                                lessonTitle = it.unitName
                                // lessonList holds ';'-separated lesson ids; empty pieces from
                                // leading, trailing or doubled separators are dropped before
                                // parsing.
                                val targetLesson = it.lessonList.split(";").filter {
                                    it.isNotEmpty()
                                }.map {
                                    it.toLong()
                                }
                                // The third field is 1-based: position 2 with ids [40, 41, 42]
                                // loads id 41; a position past the end skips the lesson, leaving
                                // lessonTitle as the unit name alone.
                                if (targetLesson.size >= lastViewedUnit[2]) {
                                    val lesson = DatabaseManager.getInstance().lessonDao
                                            .load(targetLesson[lastViewedUnit[2] - 1])
                                    // Gives a title such as "UnitName Lesson 3", using the
                                    // lesson's own sortIndex rather than its list position.
                                    lessonTitle += " Lesson ${lesson.sortIndex}"
                                    lesson.wordList.split(";").filter {
                                        it.isNotEmpty()
                                    }.let {
                                        // coerceAtMost(3) keeps at most the first three word ids;
                                        // shorter lists stay whole.
                                        it.subList(0, it.size.coerceAtMost(3))
                                    }
                                            .map {
                                                it.toLong()
                                            }.forEach {
                                                // A failing query or an empty result, where
                                                // list()[0] throws, becomes null and that word is
                                                // skipped; the remaining ids are still tried.
                                                try {
                                                    DatabaseManager.getInstance().daoSession.wordDao
                                                            .queryBuilder()
                                                            .where(WordDao.Properties.WordId.eq(it))
                                                            .limit(1)
                                                            .list()[0]
                                                } catch (e: Exception) {
                                                    null
                                                }.also {word ->
                                                    if (word != null) {
                                                        lastViewedWordArray.add(word.word)
                                                    }
                                                }
                                            }
                                }
                            }
                        }
                    }
                    // When no word was found but a unit was, the unit or lesson title is named
                    // instead, so the message stays specific.
                    if (lastViewedWordArray.isEmpty() && lessonTitle.isNotEmpty()) {
                        lastViewedWordArray.add(lessonTitle)
                    }
                    if (lastViewedWordArray.isNotEmpty()) {
                        timePrefix += "!@@@!"
                        // The template follows the count: two or three fill X1..X3 in order, and
                        // one item takes the else branch with X1 only.
                        timePrefix = when (lastViewedWordArray.size) {
                            2 -> {
                                (timePrefix + "今天我们一起学习 X1，X2，快来试试吧！")
                                        .replace("X1", lastViewedWordArray[0])
                                        .replace("X2", lastViewedWordArray[1])
                            }
                            3 -> {
                                (timePrefix + "今天我们一起学习 X1，X2，X3，快来试试吧！")
                                        .replace("X1", lastViewedWordArray[0])
                                        .replace("X2", lastViewedWordArray[1])
                                        .replace("X3", lastViewedWordArray[2])
                            }
                            else -> {
                                (timePrefix + "今天我们一起学习 X1，快来试试吧！")
                                        .replace("X1", lastViewedWordArray[0])
                            }
                        }
                        intent.putExtra("source", "learning_words")
                        intent.putExtra("default", timePrefix)
                        ExternalReceiver.showNotification(intent, this@AlarmPostService)
                    } else {
                        // With neither words nor a title, the generic reminder is sent instead.
                        sendLearningReminder(intent)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorComplete()
                .blockingAwait()
    }

    companion object {

        const val baseIndex = 0

    }
}
