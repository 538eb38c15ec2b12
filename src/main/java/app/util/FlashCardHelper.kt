package app.util

/**
 * The flash-card settings kept on the current achievement (AchievementHelper), under the names
 * the flash-card index reads.
 */
object FlashCardHelper {
    @JvmStatic
    fun getFocusUnit(): String = AchievementHelper.flashCardFocusUnit2

    @JvmStatic
    fun isLearnWord(): Boolean = AchievementHelper.isFlashCardIsLearnWord2

    @JvmStatic
    fun isLearnSent(): Boolean = AchievementHelper.isFlashCardIsLearnSent2
}
