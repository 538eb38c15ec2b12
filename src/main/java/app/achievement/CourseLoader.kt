/*
 * Reads course structure (levels, units, lessons, sentences and words) from the shared
 * DatabaseManager. Each database method creates that manager on first use with the same
 * double-checked lock. currentUnits picks a level from the app's key language, parses the level's
 * unit id list and builds each unit with queryUnit, which decodes its string columns.
 * isUnitAvailable compares a unit's level and sort index with the saved progress string. Several
 * lookups swallow exceptions and return null or partial results instead of throwing.
 */
package app.achievement

import app.util.parseLongArray
import app.util.AchievementHelper
import app.util.StringDecoder
import app.audio.store.LongIntMapCodec
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.LessonDao
import com.ralnedex.lingoskill.`object`.Level
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.`object`.UnitDao
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import java.util.ArrayList

object CourseLoader {

    /**
     * Returns an empty or partial list instead of throwing: any failure, such as an unparsable
     * unit list, is printed and the units gathered so far are returned.
     */
    @JvmStatic fun currentUnits(): List<Unit> {
        val result: ArrayList<Unit> = ArrayList()
        try {
            val settings = LingoSkillApplication.AppSettings.get()
            // Level id whose unit list is used for the current course language
            val main = when (settings.keyLanguage) {
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                22,
                24,
                26 -> {
                    2L
                }
                // Key languages 19 and 20 map to 3, which getLevel serves from level row 1, so
                // they read the same unit list as the else branch.
                19,
                20 -> {
                    3L
                }
                else -> {
                    1L
                }
            }
            // unitList is a stored string of unit ids; each id is built through queryUnit in list
            // order.
            for (unitId in parseLongArray(getLevel(main).unitList)) {
                val unit = queryUnit(unitId)
                // queryUnit returns a fresh Unit even when no row matches, so entries left with a
                // unit id of 0 are dropped.
                if (unit.getUnitId() != 0L) {
                    result.add(unit)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic fun getLessonsByIds(idLst: Array<Long>): List<Lesson> {
        // Same lazy, double-checked creation of the shared DatabaseManager that every database
        // method here repeats; LingoSkillApplication.TestConfig must be non-null on first use.
        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                }
            }
        }
        val dbManager = DatabaseManager.instance!!
        val queryBuilder = dbManager.lessonDao.queryBuilder()
        // The ids are copied into a typed array so they spread into the varargs of the IN
        // condition.
        queryBuilder.where(
            LessonDao.Properties.LessonId.`in`(
                *listOf(*idLst).toTypedArray()
            )
        )
        return queryBuilder.list()
    }

    @JvmStatic fun getLevel(levelId: Long): Level {
        // Requests for level 3 are served from the row with id 1; any other id loads its own row.
        return if (levelId == 3L) {
            if (DatabaseManager.instance == null) {
                synchronized(DatabaseManager::class.java) {
                    if (DatabaseManager.instance == null) {
                        DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                    }
                }
            }
            val dbManager = DatabaseManager.instance!!
            dbManager.levelDao.load(1L)
        } else {
            if (DatabaseManager.instance == null) {
                synchronized(DatabaseManager::class.java) {
                    if (DatabaseManager.instance == null) {
                        DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                    }
                }
            }
            val dbManager2 = DatabaseManager.instance!!
            dbManager2.levelDao.load(levelId)
        }
    }

    /**
     * Returns null on any exception, including a missing sentence row or a word id that getWord
     * cannot resolve, because that null fails the !! below; a sentence is never returned with only
     * some of its words.
     */
    @JvmStatic fun getSentence(sentenceId: Long): Sentence? = try {
        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                }
            }
        }
        val dbManager = DatabaseManager.instance!!
        val sentenceDao = dbManager.daoSession.sentenceDao
        val load = sentenceDao.load(sentenceId)
        load.sentence = load.sentence
        val result = ArrayList<Word>()
        // wordList holds the sentence's word ids, and sentWords is filled in the same order.
        for (wordId in parseLongArray(load.wordList)) {
            val word = getWord(wordId)!!
            result.add(word)
        }
        load.sentWords = result
        load
    } catch (e: Exception) {
        null
    }

    @JvmStatic fun getUnit(unitId: Long) = loadUnit(unitId, false)

    /**
     * With fromDb true the DAO's own load is used and a missing id gives null. With false,
     * queryUnit reads selected columns and decodes them, returning a non-null Unit even when
     * nothing matches. getUnit always takes the false path.
     */
    @JvmStatic fun loadUnit(unitId: Long, fromDb: Boolean): Unit? = when (fromDb) {
        true -> {
            if (DatabaseManager.instance == null) {
                synchronized(DatabaseManager::class.java) {
                    if (DatabaseManager.instance == null) {
                        DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                    }
                }
            }
            DatabaseManager.instance!!.daoSession.unitDao.load(unitId)
        }
        else -> queryUnit(unitId)
    }

    @JvmStatic fun queryUnit(unitId: Long): Unit {
        val unit = Unit()
        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                }
            }
        }
        val daoSession = DatabaseManager.instance!!.daoSession
        val queryBuilder = daoSession.unitDao.queryBuilder()
        queryBuilder.where(UnitDao.Properties.UnitId.eq(unitId))
        // use closes the cursor; if several rows share the id, the values of the last row remain.
        queryBuilder.buildCursor().query().use { rawQuery ->
            while (rawQuery.moveToNext()) {
                // Columns are read by position: 0 id, 1 name, 3 lesson list, 4 sort index, 5 level
                // id, 6 icon suffix; column 2 is not read. The id is set before the try, so a
                // decoding failure leaves a unit with its id but without the fields after the
                // failing one.
                unit.setUnitId(rawQuery.getLong(0))
                try {
                    val decoder = StringDecoder
                    unit.setUnitName(decoder.decode(rawQuery.getString(1)))
                    unit.setLessonList(decoder.decode(rawQuery.getString(3)))
                    unit.setSortIndex(rawQuery.getInt(4))
                    unit.setLevelId(rawQuery.getInt(5))
                    unit.setIconResSuffix(decoder.decode(rawQuery.getString(6)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return unit
    }

    // A unit is available when it is at or before the saved progress, or listed in the extra unlock map.
    @JvmStatic fun isUnitAvailable(unit: Unit): Boolean {
        var unitLevel = 1
        var topicLevel = 1
        var main = AchievementHelper.main2
        // A trailing ';' is dropped before the value is split on ':'. The first part is the unit
        // level and the second the topic level, and each defaults to 1 when unparsable.
        if (main!!.endsWith(';')) {
            main = main.substring(0, main.length - 1)
        }
        val split = main.split(":")
        try {
            unitLevel = split[0].toInt()
        } catch (ignored: Exception) {
        }
        try {
            topicLevel = split[1].toInt()
        } catch (ignored: Exception) {
        }
        // The third part is only checked: if it is missing or not a number, unitLevel falls back
        // to 1 while topicLevel keeps its parsed value. For example, "2:3" gives unitLevel 1 and
        // topicLevel 3.
        try {
            split[2].toInt()
        } catch (ignored: Exception) {
            unitLevel = 1
        }
        var longIntMapCodec: LongIntMapCodec? = null
        val mainTt = AchievementHelper.mainTt
        if (mainTt != null && mainTt.isNotEmpty()) {
            longIntMapCodec = LongIntMapCodec.parse(AchievementHelper.mainTt)
        }
        val lessonLevel = unit.levelId
        // Example with main "2:3:1": a unit at level 1 is available, and a level 2 unit with sort
        // index 3 or lower is available. A level 2 unit with index 4, or any level 3 unit, is not.
        var isAvailable = if (lessonLevel < unitLevel || lessonLevel == unitLevel && unit.sortIndex < topicLevel || lessonLevel == unitLevel && unit.sortIndex == topicLevel) true else false
        // A unit whose id has a value in the parsed mainTt map is available whatever the progress;
        // a null or empty mainTt skips this step.
        if (longIntMapCodec != null && longIntMapCodec.map[unit.unitId] != null) {
            isAvailable = true
        }
        return isAvailable
    }

    @JvmStatic fun getWord(wordId: Long): Word? = try {
        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = DatabaseManager(LingoSkillApplication.TestConfig!!)
                }
            }
        }
        val wordDao = DatabaseManager.instance!!.daoSession.wordDao
        val queryBuilder = wordDao.queryBuilder()
        queryBuilder.where(WordDao.Properties.WordId.eq(wordId))
        // An empty result makes [0] throw, which the catch turns into null, as it does any other
        // query failure.
        queryBuilder.limit(1)
        queryBuilder.list()[0] as Word
    } catch (e: Exception) {
        null
    }

}
