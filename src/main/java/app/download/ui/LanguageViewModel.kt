/*
 * Builds the grouped list of language courses for a course picker and publishes it through
 * expandableItems. loadLanguages creates one LanguageExpandableItem2 header per language, gives it
 * a fixed list of child items from CommonUtils.createLanguageItem, and then moves the header that
 * matches the stored key language to the front. Nothing is posted when the ViewModel is created,
 * so observers get a list only after loadLanguages runs. Each call builds a new list and replaces
 * the earlier value.
 */
package app.download.ui

import android.content.Context

import app.util2.CommonUtils

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.Locale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class LanguageViewModel : ViewModel() {

    /**
     * Read once, when the ViewModel is created, so a later change to the default locale is not
     * picked up here.
     */
    val currentLocale = Locale.getDefault().language

    /**
     * Has no value until loadLanguages calls setValue, so an observer that attaches earlier gets
     * nothing at first.
     */
    var expandableItems: MutableLiveData<ArrayList<MultiItemEntity>> = MutableLiveData()

    /**
     * The context is used only to look up the localized header titles. Each call rebuilds every
     * group from scratch.
     */
    fun loadLanguages(context: Context) {
        val expandableItemsValue = ArrayList<MultiItemEntity>()

        // The header number (1) is the same as the first argument of its first child. The
        // reordering step below matches on this number, not on the title, so the two must stay in
        // step.
        val japaneseTitle = LanguageExpandableItem2(context.resources.getString(R.string.japanese), 1)
        japaneseTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(1, "日语 1", 1, "基础（A1.1 / JLPT N5）"),
            CommonUtils.createLanguageItem(12, "日语 2", 2, "入门（A1.2 / JLPT N5）"),
            CommonUtils.createLanguageItem(19, "日语 3", 3, "初级强化（A2 / JLPT N4）"),
            CommonUtils.createLanguageItem(27, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(japaneseTitle)

        val koreanTitle = LanguageExpandableItem2(context.resources.getString(R.string.korean), 2)
        koreanTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(2, "韩语 1", 1, "基础入门（A1 / TOPIK 1）"),
            CommonUtils.createLanguageItem(13, "韩语 2", 2, "初级强化（A2 / TOPIK 2）"),
            CommonUtils.createLanguageItem(20, "韩语 3", 3, "步入中级（A2-B1 / TOPIK 2-3）"),
            CommonUtils.createLanguageItem(28, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(koreanTitle)

        val englishTitle = LanguageExpandableItem2(context.resources.getString(R.string.english), 3)
        englishTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(3, "英语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(18, "英语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(29, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(englishTitle)

        val spanishTitle = LanguageExpandableItem2(context.resources.getString(R.string.spanish), 4)
        spanishTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(4, "西语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(14, "西语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(30, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(spanishTitle)

        val frenchTitle = LanguageExpandableItem2(context.resources.getString(R.string.french), 5)
        frenchTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(5, "法语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(15, "法语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(31, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(frenchTitle)

        val germanTitle = LanguageExpandableItem2(context.resources.getString(R.string.german), 6)
        germanTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(6, "德语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(16, "德语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(32, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(germanTitle)

        val portugueseTitle = LanguageExpandableItem2(context.resources.getString(R.string.portuguese), 8)
        portugueseTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(8, "葡语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(17, "葡语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(33, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(portugueseTitle)

        val russianTitle = LanguageExpandableItem2(context.resources.getString(R.string.russian), 21)
        russianTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(21, "俄语 1", 1, "基础入门（A1.1）"),
            CommonUtils.createLanguageItem(22, "俄语 2", 2, "初级强化（A1.2-A2）"),
            CommonUtils.createLanguageItem(34, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(russianTitle)

        // This title is a literal and not a string resource, so, unlike the headers above, it does
        // not change with the app's localized resources.
        val italianTitle = LanguageExpandableItem2("意大利语", 23)
        italianTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(23, "意大利语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(24, "意大利语 2", 2, "步入中级（A2-B1）"),
            CommonUtils.createLanguageItem(35, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(italianTitle)

        val arabicTitle = LanguageExpandableItem2("阿拉伯语", 25)
        arabicTitle.subItems = mutableListOf<MultiItemEntity>(
            CommonUtils.createLanguageItem(25, "阿拉伯语 1", 1, "基础入门（A1）"),
            CommonUtils.createLanguageItem(26, "阿拉伯语 2", 2, "初级强化（A2）"),
            CommonUtils.createLanguageItem(36, "旅行短语手册", 1, "为你的下次旅行做好准备")
        )
        expandableItemsValue.add(arabicTitle)

        // Move the group of the currently selected course language to the top
        val aInList = mutableListOf<MultiItemEntity>()
        // Each element is cast to LanguageExpandableItem2, so putting any other MultiItemEntity
        // into this list would throw ClassCastException here.
        for (item in expandableItemsValue) {
            val language = (item as LanguageExpandableItem2).language
            // Maps the stored key language to its header number, for example 13 to 2 and 22 to 21.
            // Any value not listed, including the first arguments 27 to 36 of the phrasebook
            // items, gives -1. That matches no header, so the order stays as built. The result is
            // the same on every pass of the loop.
            val keyLanguageGroup = when (LingoSkillApplication.boxStore.keyLanguage) {
                1 -> 1
                12 -> 1
                19 -> 1
                2 -> 2
                13 -> 2
                20 -> 2
                3 -> 3
                18 -> 3
                4 -> 4
                14 -> 4
                5 -> 5
                15 -> 5
                6 -> 6
                16 -> 6
                8 -> 8
                17 -> 8
                21 -> 21
                22 -> 21
                23 -> 23
                24 -> 23
                25 -> 25
                26 -> 25
                else -> -1
            }
            if (language == keyLanguageGroup) {
                aInList.add(item)
            }
        }
        // Header numbers are all different, so at most one header matches. For example, key
        // language 24 maps to 23, and the header with number 23 moves from index 8 to index 0
        // while the others keep their relative order.
        val firstA = aInList.getOrNull(0)
        firstA?.let {
            expandableItemsValue.remove(it)
            expandableItemsValue.add(0, it)
        }

        // setValue is LiveData's main-thread setter, so loadLanguages has to be called on the main
        // thread.
        expandableItems.setValue(expandableItemsValue)
    }

}
