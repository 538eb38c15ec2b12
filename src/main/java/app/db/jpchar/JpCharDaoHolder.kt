/*
 * Lazily creates one shared holder that opens the JpChar database through JpCharDbHelper and
 * serves the YinTuDao, YouYinDao and ZhuoYinDao from one DaoSession. getInstance checks for an
 * instance twice, once outside and once inside a lock on the class object, so only the first
 * caller opens the database and every later caller gets the same session.
 */
package app.db.jpchar

import android.content.Context
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.learn.DaoMaster
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.YinTuDao
import com.ralnedex.lingoskill.`object`.YouYinDao
import com.ralnedex.lingoskill.`object`.ZhuoYinDao
import com.ralnedex.lingoskill.unity.env.Env

class JpCharDaoHolder private constructor(context: Context) {
    val daoSession: DaoSession

    init {
        // The helper is given the database name "JpChar.db", schema version 1 and asset
        // "JpChar_1.db", and JpCharDbHelper reads the trailing 1 from that asset name.
        // Env.getEnv() must be non-null or construction throws.
        val mDaoMaster = DaoMaster(JpCharDbHelper(context,
                "JpChar.db", null,
                1, "JpChar_1.db",
                Env.getEnv()!!).readableDatabase)
        daoSession = mDaoMaster.newSession()
        // Clearing right after newSession starts the session with an empty greenDAO identity
        // cache.
        daoSession.clear()
    }

    fun getYinTuDao(): YinTuDao = daoSession.yinTuDao

    fun getYouYinDao(): YouYinDao = daoSession.youYinDao

    fun getZhuoYinDao(): ZhuoYinDao = daoSession.zhuoYinDao

    companion object {
        @JvmField
        var instance: JpCharDaoHolder? = null

        @JvmStatic
        fun getInstance(): JpCharDaoHolder {
            if (instance == null) {
                synchronized(JpCharDaoHolder::class.java) {
                    if (instance == null) {
                        // LingoSkillApplication.instance must already be set before the first
                        // call, or the !! throws.
                        instance = JpCharDaoHolder(LingoSkillApplication.instance!!)
                    }
                }
            }
            return instance!!
        }
    }
}
