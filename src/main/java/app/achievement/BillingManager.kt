/*
 * Answers whether the user has paid access by reading BillingStatus rows through the
 * billingStatusDao of a shared AchievementDbHelper. One row is picked by a product id derived from
 * the current keyLanguage, and a second row is keyed "basic_member"; the user is a member when
 * either is active. The helper singleton is created in init, so building a BillingManager needs
 * LingoSkillApplication.instance to be set. saveStatus fills a missing id before insertOrReplace,
 * and later lookups find the row by that id.
 */
package app.achievement

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BillingStatus

class BillingManager() {

    /** The decompiled callers' form `BillingManager(null)`; the argument is unused. */
    constructor(marker: Any?) : this()

    private val dataStore: AchievementDbHelper

    val languageStatus: BillingStatus?
        get() {
            // Several keyLanguage values share one product row; for example 1, 12 and 19 all read
            // "jpcn". Values not listed fall to the else branch.
            val id = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
                1, 12, 19 -> "jpcn"
                2, 13, 20 -> "krcn"
                3, 18 -> "encn"
                4, 14 -> "escn"
                5, 15 -> "frcn"
                6, 16 -> "decn"
                8, 17 -> "ptcn"
                21, 22 -> "rucn"
                23, 24 -> "itcn"
                25, 26 -> "ara"
                else -> ""
            }
            return loadStatus(id)
        }

    val isMember: Boolean
        /**
         * A JVM name is needed because this getter and the isMember() function below would
         * otherwise both compile to the same isMember() signature.
         */
        @JvmName("isMemberValue")
        get() = isActive(languageStatus) || isActive(loadStatus("basic_member"))

    /** The same check under the call form most callers (and Java) use. */
    fun isMember(): Boolean = isMember

    /**
     * Double-checked locking on the helper class, so concurrent first constructions create only
     * one AchievementDbHelper.
     */
    init {
        if (AchievementDbHelper.instance == null) {
            synchronized(AchievementDbHelper::class.java) {
                if (AchievementDbHelper.instance == null) {
                    AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.instance!!)
                }
            }
        }
        dataStore = AchievementDbHelper.instance!!
    }

    fun loadStatus(productId: String): BillingStatus? {
        return dataStore.billingStatusDao.load(productId)
    }

    fun isActive(status: BillingStatus?): Boolean {
        return if (!LingoSkillApplication.AppSettings.get().isDebugBuy) {
            // Current milliseconds are divided by 1000, so expired_date_ms is compared as seconds.
            // For example, at 1_700_000_000_500 ms the status is active only while expired_date_ms
            // is above 1_700_000_000. When isDebugBuy is set, every status, including null, counts
            // as active.
            status != null && System.currentTimeMillis() / 1000 < status.expired_date_ms.toLong()
        } else true
    }

    /** Whether any stored status (a language pass or basic_member) is still active. */
    fun hasPurchased(): Boolean = dataStore.billingStatusDao.loadAll().any { isActive(it) }

    fun saveStatus(billingStatus: BillingStatus) {
        // Rows are keyed by the server's status key (loadStatus("basic_member")).
        if (billingStatus.id == null) billingStatus.id = billingStatus.keyLanguage
        dataStore.billingStatusDao.insertOrReplace(billingStatus)
    }

    companion object {

        @JvmField
        var instance: BillingManager? = null

        /**
         * Lazily creates the shared instance with double-checked locking; the constructor in turn
         * sets up the database helper.
         */
        @JvmStatic
        fun getInstance(): BillingManager {
            if (instance == null) {
                synchronized(BillingManager::class.java) {
                    if (instance == null) {
                        instance = BillingManager()
                    }
                }
            }
            return instance!!
        }
    }
}
