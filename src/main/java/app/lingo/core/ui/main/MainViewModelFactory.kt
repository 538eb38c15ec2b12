/*
 * Every create call returns a new RemoteConfigViewModel, whatever modelClass asks for.
 */
package app.lingo.core.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.RemoteConfigViewModel

/** Builds MainActivity's userViewModel. */
class MainViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RemoteConfigViewModel() as T
}
