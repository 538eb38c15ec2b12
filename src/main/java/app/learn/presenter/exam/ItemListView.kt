/*
 * Declares a view bound to SettingsPresenter that receives MultiItemEntity items and five integer
 * bounds.
 */
package app.learn.presenter.exam

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.base.mvp.BaseView

interface ItemListView : BaseView<SettingsPresenter>{
    fun setItems(units: List<MultiItemEntity>)
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int, height: Int)
}
