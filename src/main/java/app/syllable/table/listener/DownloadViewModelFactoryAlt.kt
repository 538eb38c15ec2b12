/*
 * Same as the primary download factory: each create call returns a new SyllableDownloadViewModel,
 * ignoring modelClass.
 */
package app.syllable.table.listener

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.syllable.test.SyllableDownloadViewModel

class DownloadViewModelFactoryAlt : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SyllableDownloadViewModel() as T
    }
}
