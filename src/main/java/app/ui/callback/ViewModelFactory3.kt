/*
 * Creates a fresh [DeerViewModel] for any requested class; the unchecked cast defers a mismatch to
 * the caller's use.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import deer.store.DeerViewModel

/** ViewModelProvider factory for [DeerViewModel]. */
class ViewModelFactory3 : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return DeerViewModel(
        ) as T
    }
}
