/*
 * Always creates an AchievementViewModel and ignores modelClass. The unchecked cast verifies
 * nothing.
 */
package app.review.anim

import app.billing.remoteconfig.AchievementViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReviewViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        AchievementViewModel() as T
}
