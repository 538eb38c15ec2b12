/*
 * View contract for the Yintu list screens, which receive their prepared items from the presenter
 * through showItems.
 */
package app.learn.yintu.view

import app.base.mvp.BaseView
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

interface YintuListView<T: BaseYintuIntel>: BaseView<YintuViewBase>{
    fun showItems(items: List<T>)
}
