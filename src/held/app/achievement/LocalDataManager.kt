package app.achievement

/**
 * The learner's local data in the user database (achievements, review items, purchase status),
 * cleared when the account goes away (log out, delete) or its progress is reset.
 */
class LocalDataManager {

    fun clearLocalData() {
        val helper = AchievementDbHelper.newInstance()
        helper.achievementDao.deleteAll()
        helper.reviewSpDao.deleteAll()
        helper.billingStatusDao.deleteAll()
        // Cached objects of the old account must not outlive their rows.
        helper.daoSession.clear()
    }

    companion object {
        var instance: LocalDataManager? = null
    }
}
