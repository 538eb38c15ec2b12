/*
 * Rx consumer that publishes the mapped course list into the view model's LiveData; setting value
 * must happen on the main thread.
 */
package app.videocourse.viewmodel

import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.functions.Consumer

class CourseListConsumer(val viewModel: CourseViewModel) : Consumer<Any> {
    override fun accept(o: Any) {
        val data = o as ArrayList<MultiItemEntity>
        viewModel.videoCourseList.value = data
    }
}
