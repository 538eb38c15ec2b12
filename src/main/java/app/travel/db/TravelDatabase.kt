/*
 * Holds one process-wide greenDAO session over the travel phrase database for the current
 * keyLanguage and exposes its category and phrase DAOs. The constructor picks a helper class by
 * keyLanguage, opens it writable and starts a fresh session. getInstance creates the single
 * instance lazily. destroyInstance closes the helper and drops the instance, so the next
 * getInstance opens the database for whatever keyLanguage is set then.
 */
package app.travel.db

import android.content.Context
import app.data.ar.ArScDbHelper
import app.achievement.db.DbVersionedHelper
import app.dedb.DeScDatabase
import app.db.upgrade.EnScDbUpgrader
import es.db.EsScDbUpgrader
import app.db.frskill.FrScDatabase
import app.db.version2.ItScDatabase
import app.db.jpchar.JpScDbHelper
import app.db.version.KrScDb
import app.db.version3.PtScDbHelper
import app.weltetia.RuScDbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.learn.DaoMaster
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.TravelCategoryDao
import com.ralnedex.lingoskill.`object`.TravelPhraseDao
import com.ralnedex.lingoskill.unity.env.Env

class TravelDatabase(mContext: Context) {
    private val dbHelper: DbVersionedHelper
    private val daoMaster: DaoMaster
    private val daoSession: DaoSession
    val travelCategoryDao: TravelCategoryDao
    val travelPhraseDao: TravelPhraseDao

    init {
        // Each learning language ships its own phrase database
        dbHelper = when (LingoSkillApplication.env().keyLanguage) {
            3 -> EnScDbUpgrader(mContext, "en_sc.db", null, 1, "zip_en_sc_5.db", Env.getEnv())
            4 -> EsScDbUpgrader(mContext, "es_sc.db", null, 1, "zip_es_sc_5.db", Env.getEnv())
            6 -> DeScDatabase(mContext, "de_sc.db", null, 1, "zip_de_sc_7.db", Env.getEnv())
            5 -> FrScDatabase(mContext, "fr_sc.db", null, 1, "zip_fr_sc_4.db", Env.getEnv())
            2 -> KrScDb(mContext, "kr_sc.db", null, 1, "zip_kr_sc_7.db", Env.getEnv())
            1 -> JpScDbHelper(mContext, "jp_sc.db", null, 1, "zip_jp_sc_10.db", Env.getEnv())
            8 -> PtScDbHelper(mContext, "pt_sc.db", null, 1, "zip_pt_sc.db", Env.getEnv())
            21 -> RuScDbUpdater(mContext, "ru_sc.db", null, 1, "zip_ru_sc_4.db", Env.getEnv())
            23 -> ItScDatabase(mContext, "it_sc.db", null, 1, "zip_it_sc_3.db", Env.getEnv())
            25 -> ArScDbHelper(mContext, "ar_sc.db", null, 1, "zip_ar_sc.db", Env.getEnv())
            else -> {
                // Any other code fails construction, so getInstance throws for it. The
                // phrase-directory lookup accepts more codes than this list, 12 for example.
                throw IllegalArgumentException()
            }
        }
        val db = dbHelper.writableDatabase
        daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
        // Empties the new session's entity cache before the DAOs are taken from it.
        daoSession.clear()
        travelCategoryDao = daoSession.travelCategoryDao
        travelPhraseDao = daoSession.travelPhraseDao
    }

    companion object {

        @JvmField var instance: TravelDatabase? = null

        /**
         * Double-checked creation: the lock is taken only while no instance exists, and the inner
         * check stops two threads that both saw null from each building a database.
         */
        fun getInstance(): TravelDatabase {
            if (instance == null)
                synchronized(TravelDatabase::class.java) {
                    if (instance == null)
                        // Uses the application context, so the database is not tied to any one
                        // screen; the !! throws if the application is not yet set.
                        instance = TravelDatabase(LingoSkillApplication.application!!)
                }
            return instance!!
        }

        /** Drops the session, so the next getInstance opens the newly chosen language's database. */
        fun destroyInstance() {
            instance?.dbHelper?.close()
            instance = null
        }
    }
}
