package app.data.sync

import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.LessonDao

/**
 * Replaces all stored lessons with the fetched list, then counts one finished task.
 */
class LessonSyncConsumer(
    private val state: ContentUpdater,
    private val lessonDao: LessonDao
) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(o: Any?) {
        val list = o as List<Lesson>
        lessonDao.deleteAll()
        lessonDao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
    }
}
