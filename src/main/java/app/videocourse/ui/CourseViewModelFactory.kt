/*
 * Factory that ignores the requested class and always returns a new CourseViewModel, cast
 * unchecked to T.
 */
package app.videocourse.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.videocourse.viewmodel.CourseViewModel

class CourseViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return CourseViewModel() as T
    }
}
