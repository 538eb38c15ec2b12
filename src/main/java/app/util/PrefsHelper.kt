package app.util

/**
 * The course-progress values kept on the current achievement (AchievementHelper), under the
 * getter/setter names the course loader and statistics call.
 */
object PrefsHelper {
    @JvmStatic
    fun getMain2(): String = AchievementHelper.main2

    @JvmStatic
    fun getMainTt(): String? = AchievementHelper.mainTt

    @JvmStatic
    fun getDbVersion(): Long = AchievementHelper.dbVersion

    @JvmStatic
    fun setFlashCardIsLearnWord(flashCardIsLearnWord: Boolean) = AchievementHelper.setFlashCardIsLearnWord(flashCardIsLearnWord)

    @JvmStatic
    fun setFlashCardIsLearnSent(flashCardIsLearnSent: Boolean) = AchievementHelper.setFlashCardIsLearnSent(flashCardIsLearnSent)
}
