/*
 * Opens the lesson-content database for the selected learning language and exposes a greenDAO
 * session and its DAOs over it. Both the constructor and reopen pick a DbVersionedHelper subclass
 * and an asset file from keyLanguage; any value not listed throws IllegalArgumentException. The
 * session is built on the helper's readable database. cachedLanguage remembers which language the
 * current helper was made for, so reopen can decide whether a switch needs a new helper. jpCharDao
 * comes from a separate JpCharDaoHolder session, not from this one.
 */
package app.achievement

import android.content.Context
import app.achievement.db.DbVersionedHelper
import app.data.ar.ArDbHelper
import app.base.BaseApplication
import app.db.upgrade.EnDbUpgrader
import app.db.frskill.FrSkillDatabase
import app.dedb.DeDatabase
import app.db.version2.ItDatabase
import app.db.jpchar.JpCharDaoHolder
import app.db.jpchar.JpupupDbHelper
import app.db.jpchar.JsDbHelper
import app.db.version.KoDb
import app.db.version.KrupupDb
import app.db.version3.PtSkillDbHelper
import app.weltetia.RuDbUpdater
import es.db.EsDbUpgrader
import app.util.LanguageUtil
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.learn.DaoMaster
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.JPCharDao
import com.ralnedex.lingoskill.`object`.LDCharacterDao
import com.ralnedex.lingoskill.`object`.LessonDao
import com.ralnedex.lingoskill.`object`.LevelDao
import com.ralnedex.lingoskill.unity.env.Env

class DatabaseManager(context: Context) {
    /**
     * Internal so that DbUpdater can close the helper and read its file name before deleting the
     * database.
     */
    internal var dbHelper: DbVersionedHelper
    /**
     * Replaced by reopen. The DAO getters read it on every call, but a DAO fetched before a reopen
     * stays bound to the old session.
     */
    @JvmField var daoSession: DaoSession

    /**
     * The second argument is ignored; this form only forwards to the primary constructor.
     */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(context)

    private var cachedLanguage: Int = 0

    init {
        // Keys 19 and 20 pass the base language's asset name as the name argument, next to their
        // own asset file. The other keys pass an empty name.
        dbHelper = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
            1, 12 -> JsDbHelper(context, "", null, 1, "zip_JpSkill_75.db", Env.getEnv()!!)
            2, 13 -> KoDb(context, "", null, 1, "zip_KrSkill_75.db", Env.getEnv()!!)
            3, 18 -> EnDbUpgrader(context, "", null, 1, com.ralnedex.lingoskill.unity.constance.DATABASE_NAME.EN_DB_ASSERT_NAME, Env.getEnv()!!)
            4, 14 -> EsDbUpgrader(context, "", null, 1, "zip_EsSkill_75.db", Env.getEnv()!!)
            5, 15 -> FrSkillDatabase(context, "", null, 1, "zip_FrSkill_75.db", Env.getEnv()!!)
            6, 16 -> DeDatabase(context, "", null, 1, "zip_DeSkill_75.db", Env.getEnv()!!)
            8, 17 -> PtSkillDbHelper(context, "", null, 1, "zip_PtSkill_75.db", Env.getEnv()!!)
            19 -> JpupupDbHelper(context, "zip_JpSkill_75.db", null, 1, "zip_JpupSkill_75.db", Env.getEnv()!!)
            20 -> KrupupDb(context, "zip_KrSkill_75.db", null, 1, "zip_KrupSkill_75.db", Env.getEnv()!!)
            21, 22 -> RuDbUpdater(context, "", null, 1, "zip_ObdeTix_36.db", Env.getEnv()!!)
            23, 24 -> ItDatabase(context, "", null, 1, "zip_ItSkill_31.db", Env.getEnv()!!)
            25, 26 -> ArDbHelper(context, "", null, 1, "zip_ArSkill_9.db", Env.getEnv()!!)
            else -> {
                throw IllegalArgumentException()
            }
        }

        // Recorded so that a later reopen can compare it against the language then selected.
        cachedLanguage = LingoSkillApplication.AppSettings.get().keyLanguage

        // Clearing right after creation leaves the new session with an empty identity cache.
        daoSession = DaoMaster(dbHelper.readableDatabase).newSession()
        daoSession.clear()
    }

    val jpCharDao: JPCharDao
        get() {
            // Double-checked locking around JpCharDaoHolder.getInstance(). The !! below throws if
            // that call leaves JpCharDaoHolder.instance null.
            if (JpCharDaoHolder.instance == null) {
                synchronized(JpCharDaoHolder::class.java) {
                    if (JpCharDaoHolder.instance == null) {
                        JpCharDaoHolder.getInstance()
                    }
                }
            }
            return JpCharDaoHolder.instance!!.daoSession.jpCharDao
        }

    val lDCharacterDao: LDCharacterDao
        get() = daoSession.ldCharacterDao

    val lessonDao: LessonDao
        get() = daoSession.lessonDao

    val levelDao: LevelDao
        get() = daoSession.levelDao

    // Recreates the helper when the language changed to another database, or when forced.
    fun reopen(force: Boolean) {
        // fresh can only be true when keyLanguage differs from cachedLanguage. A difference in the
        // first two characters of the two language codes then counts as a different database.
        // substring(0, 2) throws if a language code is shorter than two characters.
        val fresh = cachedLanguage != LingoSkillApplication.AppSettings.get().keyLanguage &&
                (LanguageUtil.getLanguageCode(
                    cachedLanguage
                ).substring(0, 2) != LanguageUtil.getLanguageCode(
                    LingoSkillApplication.AppSettings.get().keyLanguage
                ).substring(0, 2) ||
                        LanguageUtil.getLanguageCode(cachedLanguage).contains("") ||
                        LanguageUtil.getLanguageCode(cachedLanguage).contains("") ||
                        LanguageUtil.getLanguageCode(cachedLanguage).contains(""))
        // Updated whether or not a rebuild follows, so the next call compares against the language
        // selected now.
        cachedLanguage = LingoSkillApplication.AppSettings.get().keyLanguage

        // When force is set without fresh, the old helper is not closed here; rebuildDatabase in
        // DbUpdater closes it before calling reopen(true).
        if (fresh || force) {
            if (fresh) {
                dbHelper.close()
                dbHelper.databaseName
            }
            // Same language-to-helper mapping as init, but it takes the context from
            // BaseApplication instead of the constructor argument.
            dbHelper = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
                1, 12 -> JsDbHelper(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_JpSkill_75.db",
                    Env.getEnv()!!
                )
                2, 13 -> KoDb(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_KrSkill_75.db",
                    Env.getEnv()!!
                )
                3, 18 -> EnDbUpgrader(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    com.ralnedex.lingoskill.unity.constance.DATABASE_NAME.EN_DB_ASSERT_NAME,
                    Env.getEnv()!!
                )
                4, 14 -> EsDbUpgrader(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_EsSkill_75.db",
                    Env.getEnv()!!
                )
                5, 15 -> FrSkillDatabase(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_FrSkill_75.db",
                    Env.getEnv()!!
                )
                6, 16 -> DeDatabase(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_DeSkill_75.db",
                    Env.getEnv()!!
                )
                8, 17 -> PtSkillDbHelper(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_PtSkill_75.db",
                    Env.getEnv()!!
                )
                19 -> JpupupDbHelper(
                    BaseApplication.getContext(),
                    "zip_JpSkill_75.db",
                    null,
                    1,
                    "zip_JpupSkill_75.db",
                    Env.getEnv()!!
                )
                20 -> KrupupDb(
                    BaseApplication.getContext(),
                    "zip_KrSkill_75.db",
                    null,
                    1,
                    "zip_KrupSkill_75.db",
                    Env.getEnv()!!
                )
                21, 22 -> RuDbUpdater(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_ObdeTix_36.db",
                    Env.getEnv()!!
                )
                23, 24 -> ItDatabase(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_ItSkill_31.db",
                    Env.getEnv()!!
                )
                25, 26 -> ArDbHelper(
                    BaseApplication.getContext(),
                    "",
                    null,
                    1,
                    "zip_ArSkill_9.db",
                    Env.getEnv()!!
                )
                else -> throw IllegalArgumentException()
            }
            daoSession = DaoMaster(dbHelper.readableDatabase).newSession()
        }
        // Runs on every reopen, so even when the helper is kept, the session's cached entities are
        // dropped.
        daoSession.clear()
    }

    companion object {

        @JvmField internal var instance: DatabaseManager? = null

        /**
         * Lazily creates the shared instance from the application context, so
         * LingoSkillApplication.instance must already be set.
         */
        fun getInstance(): DatabaseManager {
            if (instance == null) {
                synchronized(DatabaseManager::class.java) {
                    if (instance == null) {
                        instance = DatabaseManager(LingoSkillApplication.instance!!)
                    }
                }
            }
            return instance!!
        }
    }
}
