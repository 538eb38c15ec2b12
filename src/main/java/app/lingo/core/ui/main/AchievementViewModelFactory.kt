/*
 * Every create call returns a new AchievementViewModel, whatever modelClass asks for.
 */
package app.lingo.core.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.AchievementViewModel

/** Builds MainActivity's achievementViewModel. */
class AchievementViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AchievementViewModel() as T
}
