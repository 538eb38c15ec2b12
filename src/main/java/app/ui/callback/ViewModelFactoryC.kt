/*
 * Factory that creates a new DeerViewModel for each request, whatever class is asked for.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import deer.store.DeerViewModel

class ViewModelFactoryC : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeerViewModel() as T
}
