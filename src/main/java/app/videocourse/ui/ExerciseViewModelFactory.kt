/*
 * Factory that returns a fresh RemoteConfigViewModel whatever class is requested, cast unchecked
 * to T.
 */
package app.videocourse.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.RemoteConfigViewModel

class ExerciseViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RemoteConfigViewModel() as T
    }
}
