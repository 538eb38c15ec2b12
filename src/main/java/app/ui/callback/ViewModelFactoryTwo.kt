/*
 * Factory that ignores modelClass and always builds a new AchievementViewModel, cast to the
 * requested type.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.AchievementViewModel

class ViewModelFactoryTwo() : ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return AchievementViewModel() as T
    }

}
