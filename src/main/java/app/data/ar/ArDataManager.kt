/*
 * Holds one lazily created manager that opens "ar_hand_write.db" through ArCharDbHelper and
 * exposes three DAOs from one shared session. Callers go through getInstance, which reads the
 * instance property and so builds the manager from the application context on first use. findChar
 * queries the character table through that session. buildLessons returns a fixed list of syllable
 * lessons from string resources and inline text, without touching the database.
 */
package app.data.ar

import android.content.Context
import app.common.data.db.converter.StringConverter
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.`object`.ARChar
import com.ralnedex.lingoskill.`object`.ARCharDao
import com.ralnedex.lingoskill.`object`.learn.DaoMaster
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.HwCharPartDao
import com.ralnedex.lingoskill.`object`.HwCharacterDao
import com.ralnedex.lingoskill.unity.env.Env

class ArDataManager private constructor(context: Context) {
  
  companion object {
    /**
     * Double-checked creation: the unlocked test skips the lock once the manager exists, and the
     * second test under the class lock stops two threads that both saw null from building two
     * managers. LingoSkillApplication.application must already be set, or the !! throws.
     */
    @get:JvmName("getOrCreateInstance")
    private var instance: ArDataManager? = null
      get() {
        if (field == null) {
          synchronized(ArDataManager::class.java) {
            if (field == null) {
              field = ArDataManager(LingoSkillApplication.application!!)
            }
          }
        }
        return field
      }
    @JvmStatic
    fun getInstance(): ArDataManager {
      // Reading instance runs the creating getter, so the result is non-null unless construction
      // itself threw.
      return instance!!
    }
  }

  val daoSession: DaoSession
  val hwCharacterDao: HwCharacterDao
  val hwCharPartDao: HwCharPartDao
  val arCharDao: ARCharDao

  /**
   * The database is opened once, here, and all three DAOs below come from this single session.
   */
  init {
    val writableDatabase = ArCharDbHelper(context, "ar_hand_write.db", null, 1,
      "zip_ar_hand_write.db", Env.getEnv()!!)
        .writableDatabase
    daoSession = DaoMaster(writableDatabase).newSession()
    hwCharacterDao = daoSession.hwCharacterDao
    hwCharPartDao = daoSession.hwCharPartDao
    arCharDao = daoSession.arCharDao
  }

  /**
   * Looks up one row through the singleton's DAO, comparing against the StringConverter database
   * form of the argument, and returns the first match or null when there is none.
   */
  fun findChar(character: String): ARChar? {
    with(getInstance().arCharDao.queryBuilder()) {
      where(ARCharDao.Properties.Character.eq(StringConverter().convertToDatabaseValue(character)))
      limit(1)
      list().let {
        return if (it.isNotEmpty()) it[0] else null
      }
    }
  }

  /**
   * Builds a new list on every call. Index 0 is the introduction with empty texts, and lessons 1
   * to 7 follow in order, so each lesson's first argument equals its list index. The third
   * argument holds the lesson's entries separated by newlines; lesson 1, for example, has nine.
   */
  fun buildLessons(context: Context): ArrayList<ARSyllableLesson> {
    val lessons = ArrayList<ARSyllableLesson>()
    ARSyllableLesson(0, "", "").apply {
      lessonName = context.getString(R.string.introduction)
      lessons.add(this)
    }

    // 1
    ARSyllableLesson(1, "",
      "\u0628\n\u0628\u064e\n\u0628\u0650\n\u0645\n\u0645\u064e\n\u0645\u0650\n\u0631\n\u0631\u064e\n\u0631\u0650")
      .apply {
        // lesson_s is formatted with the lesson number as text, so the names follow the list
        // order.
        lessonName = context.getString(R.string.lesson_s, "1")
        lessons.add(this)
    }
    // 2
    ARSyllableLesson(2, "",
      "\u0646\n\u062f\n\u0646\u064f\n\u062f\u064f\n\u062d\n\u062a\n\u062d\u064f\n\u062a\u064f\n\u062d\u064f\u062a\u0652\n\u062a\u064f\u062f\u0652\n\u0646\u064f\u0645\u0652\n\u062f\u064f\u0646\u0652")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "2")
        lessons.add(this)
    }
    // 3
    ARSyllableLesson(3, "",
      "\u0648\n\u0648\u064e\n\u0648\u064e\u0627\n\u062c\n\u062c\u064e\n\u062c\u064e\u0627\n\u0630\n\u0630\u064e\n\u0630\u064e\u0627\n\u0644\n\u0644\u064e\n\u0644\u064e\u0627")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "3")
        lessons.add(this)
    }
    // 4
    ARSyllableLesson(4, "",
      "\u0636\n\u0636\u0650\n\u0636\u0650\u064a\n\u0639\n\u0639\u0650\n\u0639\u0650\u064a\n\u062e\n\u062e\u064f\n\u062e\u064f\u0648\n\u0638\n\u0638\u064f\n\u0638\u064f\u0648")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "4")
        lessons.add(this)
    }
    // 5
    ARSyllableLesson(5, "",
      "\u062b\n\u062b\u064e\n\u062b\u064b\u0627\n\u063a\n\u063a\u064e\n\u063a\u064b\u0627\n\u0642\n\u0642\u064e\n\u0642\u064b\u0627\n\u0633\n\u0633\u064e\n\u0633\u064b\u0627\n\u0627\n\u0623\u064e\n\u0623\u064b")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "5")
        lessons.add(this)
    }
    // 6
    ARSyllableLesson(6, "",
      "\u0635\n\u0635\u064d\n\u0635\u064c\n\u0632\n\u0632\u064d\n\u0632\u064c\n\u064a\n\u064a\u064d\n\u064a\u064c\n\u0637\n\u0637\u064d\n\u0637\u064c")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "6")
        lessons.add(this)
    }
    // 7
    ARSyllableLesson(7, "",
      "\u0647\n\u0643\n\u0647\u064e\n\u0643\u064c\n\u0647\u064e\u0643\u064c\n\u0647\u064e\u0643\u0651\u064c\n\u0634\n\u0641\n\u0634\u064f\n\u0641\u0650\n\u0634\u064f\u0641\u0650\n\u0634\u064f\u0641\u0651\u0650")
      .apply {
        lessonName = context.getString(R.string.lesson_s, "7")
        lessons.add(this)
    }
    return lessons
  }
}
