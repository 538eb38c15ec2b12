/*
 * Callable that queries lessons whose unit id is -1. Before querying, it creates the shared
 * DatabaseManager on first use. Callers share one instance through the companion object, and
 * LessonIndexPresenterImpl runs it on the IO scheduler.
 */
package app.lessonindex.presenter

import app.achievement.DatabaseManager
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.LessonDao
import java.util.concurrent.Callable

class LessonLoader : Callable<MutableList<Lesson>> {
    companion object {
        val instance = LessonLoader()
    }

    override fun call(): MutableList<Lesson> {
        // Double-checked creation: the outer check skips the lock once a manager exists, and the
        // inner check under the class lock stops two threads from each creating one.
        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance =
                        DatabaseManager(LingoSkillApplication.context)
                }
            }
        }
        // Lessons that belong to no unit (unit id -1)
        DatabaseManager.instance!!.run {
            return lessonDao.queryBuilder().where(LessonDao.Properties.UnitId.eq(-1L)).list()
        }
    }
}
