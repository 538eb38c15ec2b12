/*
 * Contract for moving the current position and refreshing one item by index.
 */
package app.speak.contract

import app.base.mvp.BasePresenter2

interface SpeakTryView : BasePresenter2 {

    fun setCurrentPosition(position: Int)

    fun refreshItem(index: Int)

}
