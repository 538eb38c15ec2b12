/*
 * Factory that returns a fresh AchievementViewModel for every request and ignores modelClass;
 * because the cast to T is unchecked, callers must ask for that type.
 */
package app.videocourse.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.AchievementViewModel

/**
 * ViewModelFactory
 */
class LessonViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AchievementViewModel() as T
    }
}
