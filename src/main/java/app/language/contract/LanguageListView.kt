/*
 * View contract for a language list, which is handed a possibly null list of LanguageItemList.
 */
package app.language.contract

import app.base.mvp.BaseView
import com.ralnedex.lingoskill.`object`.LanguageItemList

interface LanguageListView : BaseView<LanguageListPresenter> {
    fun showLanguages(languages: List<LanguageItemList>?)

}
