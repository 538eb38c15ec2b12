/*
 * Refreshes the view model's cached progress on Dispatchers.Default. It makes sure the
 * AchievementManager singleton exists and applies updateMedals to the current achievement. It then
 * copies the achievement's learning seconds and medals, including any medal just added, and stores
 * a null medals string as empty.
 */
package app.billing.remoteconfig

import app.achievement.AchievementManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updatePreTimeLevel(viewModel: AchievementViewModel) {

	withContext(Dispatchers.Default) {
		Thread.currentThread().name
		if (AchievementManager.instance == null) {
			synchronized(AchievementManager::class.java) {
				if (AchievementManager.instance == null) {
					AchievementManager.instance = AchievementManager()
				}
			}
		}
		AchievementManager.instance!!.currentAchievement.let { achievement ->
			AchievementViewModel.updateMedals(viewModel, achievement)

			viewModel.learningSeconds = achievement.learningseconds
			viewModel.medals = achievement.medals ?: ""
		}
	}

}
