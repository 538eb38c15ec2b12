package app.achievement

/**
 * Clears the learner's local data in the user database (AchievementDbHelper): achievements,
 * review items and the stored billing status, on logout, account removal and progress reset.
 */
class LocalDataManager {
    private val dbHelper: AchievementDbHelper = AchievementDbHelper.newInstance()

    fun clearLocalData() {
        dbHelper.achievementDao.deleteAll()
        dbHelper.reviewSpDao.deleteAll()
        dbHelper.billingStatusDao.deleteAll()
    }

    fun clearAll() = clearLocalData()

    fun reset() = clearLocalData()

    companion object {
        @JvmField
        var instance: LocalDataManager? = null
    }
}
