/*
 * Exposes the list of syllable lessons as LiveData for observers and disposes its DisposableHolder
 * when the ViewModel is cleared.
 */
package app.syllable.test

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DisposableHolder
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson

class SyllableLessonListViewModel : ViewModel() {
  private val disposables = DisposableHolder()
  val lessonsLiveData = MutableLiveData<List<ARSyllableLesson>>()

  override fun onCleared() {
    disposables.dispose()
  }
}
