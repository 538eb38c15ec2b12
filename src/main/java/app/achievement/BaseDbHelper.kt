/*
 * Each read of lessonDao asks DatabaseManager.getInstance() afresh, so it follows whatever
 * instance that returns. newInstance keeps one shared helper, built from the context of
 * DatabaseManager's own helper.
 */
package app.achievement

import android.content.Context
import com.ralnedex.lingoskill.`object`.LessonDao

/** Gives the current course's lesson table. */
class BaseDbHelper(context: Context, name: String?) {
    val lessonDao: LessonDao
        get() = DatabaseManager.getInstance().lessonDao

    companion object {
        @JvmField
        var instance: BaseDbHelper? = null

        @JvmStatic
        fun newInstance(): BaseDbHelper {
            if (instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (instance == null) {
                        instance = BaseDbHelper(DatabaseManager.getInstance().dbHelper.context, null)
                    }
                }
            }
            return instance!!
        }
    }
}
