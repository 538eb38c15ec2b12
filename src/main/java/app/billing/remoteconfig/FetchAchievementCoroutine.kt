/*
 * Gets the current achievement, creating the AchievementManager singleton under a class lock if it
 * is missing, then returns it after updateMedals may have appended and saved the current medal.
 */
package app.billing.remoteconfig

import com.ralnedex.lingoskill.`object`.Achievement
import app.achievement.AchievementManager

fun fetchAchievement(viewModel: AchievementViewModel): Achievement {
	if (AchievementManager.instance == null) {
		synchronized(AchievementManager::class.java) {
			if (AchievementManager.instance == null) {
				AchievementManager.instance = AchievementManager()
			}
		}
	}
	val achievement = AchievementManager.instance!!.currentAchievement
	AchievementViewModel.updateMedals(viewModel, achievement)

	val preTimeLevel = viewModel.learningSeconds
	achievement.learningseconds
	val medals = viewModel.medals
	achievement.medals
	return achievement
}
