/*
 * Builds a fixed catalogue of languages. Each language is a LanguageItemList of LanguageItems
 * whose label is a localized language name plus a level suffix. The list holding the current
 * environment's keyLanguage is moved to the front, and all lists are handed to the view. The
 * presenter registers itself with the view when it is constructed.
 */
package app.download.ui

import app.language.contract.LanguageListView
import app.language.contract.LanguageListPresenter as LanguagePresenter
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.`object`.LanguageItemList
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageFragment

class LanguageListPresenter(val view: LanguageListView) : LanguagePresenter {

    /**
     * Filled by loadData, which appends to it on each call.
     */
    val languageLists = ArrayList<LanguageItemList>()

    override fun start() {

    }

    /**
     * The cast requires the view to be an ExplorerMoreLanguageFragment; any other LanguageListView
     * throws ClassCastException here.
     */
    init {
        (view as ExplorerMoreLanguageFragment).setPresenter(this)
    }

    override fun loadData() {
        // Labels come from the application context's resources, so appContext must be set before
        // loadData runs.
        val resources = LingoSkillApplication.appContext!!.resources
        var itemList = LanguageItemList(
            listOf(
                LanguageItem(3, "${resources.getString(R.string.english)}入门", 1),
                LanguageItem(18, "${resources.getString(R.string.english)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(1, "${resources.getString(R.string.japanese)}入门", 1),
                LanguageItem(12, "${resources.getString(R.string.japanese)}进阶", 2),
                LanguageItem(19, "${resources.getString(R.string.japanese)}提升", 3)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(2, "${resources.getString(R.string.korean)}入门", 1),
                LanguageItem(13, "${resources.getString(R.string.korean)}进阶", 2),
                LanguageItem(20, "${resources.getString(R.string.korean)}提升", 3)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(5, "${resources.getString(R.string.french)}入门", 1),
                LanguageItem(15, "${resources.getString(R.string.french)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(6, "${resources.getString(R.string.german)}入门", 1),
                LanguageItem(16, "${resources.getString(R.string.german)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(4, "${resources.getString(R.string.spanish)}入门", 1),
                LanguageItem(14, "${resources.getString(R.string.spanish)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(8, "${resources.getString(R.string.portuguese)}入门", 1),
                LanguageItem(17, "${resources.getString(R.string.portuguese)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        itemList = LanguageItemList(
            listOf(
                LanguageItem(21, "${resources.getString(R.string.russian)}入门", 1),
                LanguageItem(22, "${resources.getString(R.string.russian)}进阶", 2)
            )
        )
        languageLists.add(itemList)

        // Scans every item of every list. copy ends as the last list with an item whose
        // keyLanguage equals the environment's, and it stays null if none matches.
        var copy: LanguageItemList? = null
        for (language in languageLists) {
            for (item in language.items) {
                val keyLanguage = LingoSkillApplication.getEnv().keyLanguage
                if (keyLanguage == item.keyLanguage) {
                    copy = language
                }
            }
        }
        // Removing the list and then inserting it at index 0 moves the match to the front while
        // the rest keep their order. For example, a match in the Korean list gives Korean,
        // English, Japanese, French and so on.
        if (copy != null) {
            languageLists.remove(copy)
            languageLists.add(0, copy)
        }
        // With no match the lists are shown in the order they were built, starting with English.
        view.showLanguages(languageLists)
    }

    fun onStop() {

    }
}
