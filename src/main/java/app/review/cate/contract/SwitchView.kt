/*
 * View contract, paired with StudyTimeView, setting three switch states in one call.
 */
package app.review.cate.contract

import app.base.mvp.BaseView

interface SwitchView : BaseView<StudyTimeView> {
    fun updateSwitches(oneSecond: Boolean, fiveSeconds: Boolean, tenSeconds: Boolean)
}
