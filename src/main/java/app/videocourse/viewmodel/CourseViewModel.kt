/*
 * Holds the course list LiveData for the UI and disposes every Rx subscription in its holder when
 * the view model is cleared.
 */
package app.videocourse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DisposableHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class CourseViewModel : ViewModel() {
    lateinit var videoCourseList: MutableLiveData<List<MultiItemEntity>>
    val compositeDisposable = DisposableHolder()

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
