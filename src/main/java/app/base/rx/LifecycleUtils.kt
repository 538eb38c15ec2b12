/*
 * Picks the RxLifecycle transformer of a BaseView that is a BaseActivity or BaseFragment, so
 * streams end with that screen; other views throw IllegalArgumentException.
 */
package app.base.rx

import app.base.activity.BaseActivity
import app.base.mvp.BaseView
import com.ralnedex.lingoskill.base.ui.BaseFragment

object LifecycleUtils {
    fun <T> bindLifecycle(view: BaseView<*>): com.trello.rxlifecycle3.LifecycleTransformer<T> {
        return when (view) {
            is BaseActivity -> view.bindToLifecycle()
            is BaseFragment -> view.bindToLifecycle()
            else -> throw IllegalArgumentException("view isn't activity or fragment")
        }
    }
}
