/*
 * Loads every travel phrase whose category id equals the given category's id, as a Callable so it
 * can run off the caller's thread. It first makes sure the shared TravelDatabase exists, then
 * queries that database's phrase DAO filtered on CID.
 */
package app.sc.detail

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelCategory
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.`object`.TravelPhraseDao
import app.travel.db.TravelDatabase
import java.util.concurrent.Callable

internal class CategoryPhraseQuery(
    private val category: TravelCategory,
) : Callable<MutableList<TravelPhrase>> {
    override fun call(): MutableList<TravelPhrase> {
        // Lazily create the shared database instance
        if (TravelDatabase.instance == null) {
            synchronized(TravelDatabase::class.java) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each building a database.
                if (TravelDatabase.instance == null) {
                    TravelDatabase.instance = TravelDatabase(LingoSkillApplication.instance!!)
                }
            }
        }
        val phraseDao = TravelDatabase.instance!!.travelPhraseDao

        return phraseDao.queryBuilder().apply {
            where(
                TravelPhraseDao.Properties.CID.eq(category.categoryId),
            )
        }.list()
    }
}
