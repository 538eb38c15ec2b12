/*
 * Always creates a new RemoteConfigViewModel for any modelClass. The unchecked cast does not
 * verify the requested type.
 */
package app.review.anim

import app.billing.remoteconfig.RemoteConfigViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StudyProgressViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }
}
