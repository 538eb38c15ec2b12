/*
 * Looks up travel phrases and tells whether one is marked favourite. Each instance holds the
 * shared achievement database helper, which the first construction creates under a class lock.
 * findPhrase builds a separate TravelDatabase singleton the same way. Favourite records are keyed
 * by a course prefix taken from the current keyLanguage plus the phrase id, so isFavorite depends
 * on buildFavKey and on that setting. The companion getter fills one shared helper on first read.
 */
package app.travel.phrase

import app.achievement.AchievementDbHelper
import app.travel.db.TravelDatabase
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.`object`.TravelPhraseDao

class TravelPhraseHelper {

    val daoSession: AchievementDbHelper

    init {
        if (AchievementDbHelper.instance == null) {
            synchronized(AchievementDbHelper::class.java) {
                if (AchievementDbHelper.instance == null) {
                    AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.getAppSafe()!!)
                }
            }
        }
        this.daoSession = AchievementDbHelper.instance!!
    }

    /**
     * Example: keyLanguage 2 and id 7 give "krcn_7"; a keyLanguage with no branch leaves only
     * "_7".
     */
    fun buildFavKey(id: Long): String =

        StringBuilder().apply {
            append(
                when (LingoSkillApplication.appSettings.keyLanguage) {
                    1, 12, 19 -> {
                        "jpcn"
                    }
                    2, 13, 20 -> {
                        "krcn"
                    }
                    3, 18 -> {
                        "encn"
                    }
                    4, 14 -> {
                        "escn"
                    }
                    5, 15 -> {
                        "frcn"
                    }
                    6, 16 -> {
                        "decn"
                    }
                    8, 17 -> {
                        "ptcn"
                    }
                    21, 22 -> {
                        "rucn"
                    }
                    23, 24 -> {
                        "itcn"
                    }
                    25, 26 -> {
                        "ara"
                    }
                    else -> ""
                }
            )

            append("_")
            append(id)
        }.toString()

    fun findPhrase(id: Long): TravelPhrase? {
        if (TravelDatabase.instance == null) {
            synchronized(TravelDatabase::class.java) {
                if (TravelDatabase.instance == null) {
                    TravelDatabase.instance = TravelDatabase(LingoSkillApplication.getAppSafe()!!)
                }
            }
        }
        // Yields the first row whose ID equals id, or null when no row matches.
        return TravelDatabase.instance!!.travelPhraseDao.queryBuilder().apply {
            where(TravelPhraseDao.Properties.ID.eq(id))
        }.list()?.firstOrNull()
    }

    fun isFavorite(scItem: TravelPhrase): Boolean {
        val fav = daoSession.scFavNewDao.load(buildFavKey(scItem.id))
        // A missing record and any isFav value other than 1 both count as not favourite.
        return fav != null && fav.isFav == 1
    }

    companion object {
        @JvmStatic
        var instance: TravelPhraseHelper? = null
            get() {
                // The outer test skips the lock once set; the inner one keeps two threads that
                // both saw null from each building a helper.
                if (field == null) {
                    synchronized(TravelPhraseHelper::class.java) {
                        if (field == null) {
                            field = TravelPhraseHelper()
                        }
                    }
                }
                return field
            }
    }
}
