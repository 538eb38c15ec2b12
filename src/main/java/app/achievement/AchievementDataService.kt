package app.achievement

/**
 * The name several callers give the learner's achievement store; it is AchievementManager
 * (instance / newInstance(), achievement / currentAchievement, saveAchievement).
 */
typealias AchievementDataService = AchievementManager
