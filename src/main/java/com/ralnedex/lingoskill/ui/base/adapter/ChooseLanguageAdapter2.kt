/*
 * Binds a two-level language picker list: group headers (item type 0) that expand and collapse,
 * and language rows (item type 1) that switch the current language. Layouts are registered per
 * type in init, and convert casts each entity by its itemType before filling the row. Flag and row
 * background drawables are found by name at runtime through getResourceId. Each name is a fixed
 * prefix plus a suffix chosen by the numeric language id. Clicks go to ExpandClickListener and
 * LanguageSwitchClickListener, which both receive this adapter, and the env passed in decides
 * which row shows the check mark.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import android.view.View
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import cn.quavovia.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment
import com.ralnedex.lingoskill.unity.env.Env

import app.store.ui.ExpandClickListener
import app.store.ui.LanguageNameStyler
import app.store.ui.LanguageSwitchClickListener

import app.base.BaseApplication

import io.reactivex.disposables.CompositeDisposable

class ChooseLanguageAdapter2(data: List<MultiItemEntity>, private val env : Env, val bottomSheet: ExplorerMoreLanguageBottomSheetFragment?, isLogin:Boolean) :BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    val disposables = CompositeDisposable()
    private var isFirstHeaderPending = true

    init {
        // The type numbers must match the itemType the entities report, because convert casts type
        // 0 to LanguageExpandableItem2 and type 1 to LanguageItem; a mismatch fails with a
        // ClassCastException.
        addItemType(0, R.layout.item_explore_more_group)
        addItemType(1, R.layout.item_choose_language_2)
    }

    // Looks up a resource id by name through the application context
    private fun getResourceId(name: String, type: String, packageName: String): Int =
            BaseApplication.getContext().resources.getIdentifier(name, type, packageName)

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {


        when (item.itemType) {
            0 -> {
                val child = item as LanguageExpandableItem2
                // Starts as the bare prefix, and an id outside the cases below leaves it
                // unchanged, so the lookup then searches for the prefix itself. Example: language
                // 3 gives ic_left_draw_lan_encn, and language 12 gives ic_left_draw_lan_jpcnup.
                var abcd = "ic_left_draw_lan_"
                when (child.language.toLong()) {
                    1L -> {
                        abcd = "ic_left_draw_lan_jpcn"
                    }
                    2L -> {
                        abcd = "ic_left_draw_lan_krcn"
                    }
                    3L -> {
                        abcd = "ic_left_draw_lan_encn"
                    }
                    4L -> {
                        abcd = "ic_left_draw_lan_escn"
                    }
                    5L -> {
                        abcd = "ic_left_draw_lan_frcn"
                    }
                    6L -> {
                        abcd = "ic_left_draw_lan_decn"
                    }
                    8L -> {
                        abcd = "ic_left_draw_lan_ptcn"
                    }
                    12L -> {
                        abcd = "ic_left_draw_lan_jpcnup"
                    }
                    13L -> {
                        abcd = "ic_left_draw_lan_krcnup"
                    }
                    14L -> {
                        abcd = "ic_left_draw_lan_escnup"
                    }
                    15L -> {
                        abcd = "ic_left_draw_lan_frcnup"
                    }
                    16L -> {
                        abcd = "ic_left_draw_lan_decnup"
                    }
                    17L -> {
                        abcd = "ic_left_draw_lan_ptcnup"
                    }
                    18L -> {
                        abcd = "ic_left_draw_lan_encnup"
                    }
                    19L -> {
                        abcd = "ic_left_draw_lan_jpcnupup"
                    }
                    20L -> {
                        abcd = "ic_left_draw_lan_krcnupup"
                    }
                    21L -> {
                        abcd =  "ic_left_draw_lan_rucn"
                    }
                    22L -> {
                        abcd = "ic_left_draw_lan_rucnup"
                    }
                    23L -> {
                        abcd = "ic_left_draw_lan_itcn"
                    }
                    24L -> {
                        abcd = "ic_left_draw_lan_itcnup"
                    }
                    25L -> {
                        abcd = "ic_left_draw_lan_ara"
                    }
                    26L -> {
                        abcd = "ic_left_draw_lan_araup"
                    }
                }
                helper.setText(R.id.tv_group_name, child.name)
                // Resources.getIdentifier returns 0 when no drawable has that name, so an unmapped
                // id or a missing drawable ends in the IllegalArgumentException below during
                // binding.
                val flagId = getResourceId(abcd, "drawable", BaseApplication.getContext().packageName)
                // Every group must have a flag drawable
                if (flagId == 0) {
                    throw IllegalArgumentException()
                }
                // setImageResource returns the holder, so the arrow and row background are set in
                // one chain: expanded headers get the downward arrow and the open background,
                // collapsed ones the right arrow and the closed background.
                helper.setImageResource(R.id.iv_flag, flagId)
                        .setImageResource(R.id.iv_jian_hao, if (child.isExpanded) R.drawable.ic_lan_choose_arrow_bottom else R.drawable.ic_lan_choose_arrow_right)
                        .itemView.setBackgroundResource(if (child.isExpanded) R.drawable.bg_lan_choose_sub_header else R.drawable.bg_lan_choose_sub_header_close)
                // The view_line divider is always hidden on the first row; on other headers it
                // shows only while the group is collapsed.
                if (helper.adapterPosition == 0) {
                    helper.setVisible(R.id.view_line, false)
                } else {
                    helper.setVisible(R.id.view_line, !child.isExpanded)
                }
                // A new listener is attached on every bind, holding this adapter, the holder and
                // the group, so a recycled view acts on the group it currently shows.
                helper.itemView.setOnClickListener(ExpandClickListener(this, helper, child))
                // The arrow view is enabled only while the group is collapsed.
                helper.getView<View>(R.id.iv_jian_hao).isEnabled=!child.isExpanded()
                if(isFirstHeaderPending && helper.adapterPosition == 0){
                    isFirstHeaderPending = false
                }
            }
            1 -> {
                val item = item as LanguageItem
                helper.getView<TextView>(R.id.tv_language_name)?.let {
                    // Passing 0 turns auto-sizing off (AUTO_SIZE_TEXT_TYPE_NONE), and the size is
                    // then set to 18sp, so each bind starts from the same fixed size before
                    // LanguageNameStyler runs.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(it, 0)
                    it.textSize = 18f
                    it.text = item.name
                    // post queues the styler on the view's message queue, so it runs after this
                    // bind returns rather than inline.
                    it.post(LanguageNameStyler(item, helper))
                }
                helper.setText(R.id.tv_desc, item.description).itemView.setOnClickListener(LanguageSwitchClickListener(this,item))
                // The key language is marked only when neither scLanguage nor videoLanguage is set
                // (-1); otherwise the row matching scLanguage or videoLanguage is marked. Example:
                // with keyLanguage 3 and both others -1, row 3 is marked; with scLanguage 29, row
                // 29 is marked and row 3 is not, unless videoLanguage is 3.
                helper.setVisible(R.id.iv_checked, (env.keyLanguage == item.keyLanguage && env.scLanguage == -1 && env.videoLanguage == -1) || (env.scLanguage == item.keyLanguage) || (env.videoLanguage == item.keyLanguage))
                // The background name is ic_lan_choose_bg_ plus a suffix for the id, so 18 gives
                // ic_lan_choose_bg_enup; unlisted ids get an empty suffix.
                helper.setImageResource(R.id.iv_bg, getResourceId("ic_lan_choose_bg_" + when (item.keyLanguage.toLong()) {
                    1L -> "jp"
                    2L -> "kr"
                    3L -> "en"
                    4L -> "es"
                    5L -> "fr"
                    6L -> "de"
                    8L -> "pt"
                    12L -> "jpup"
                    13L -> "krup"
                    14L -> "esup"
                    15L -> "frup"
                    16L -> "deup"
                    17L -> "ptup"
                    18L -> "enup"
                    19L -> "jpupup"
                    20L -> "krupup"
                    21L -> "ru"
                    22L -> "ruup"
                    23L -> "it"
                    24L -> "itup"
                    25L -> "ara"
                    26L -> "araup"
                    27L -> "jpsc"
                    28L -> "krsc"
                    29L -> "ensc"
                    30L -> "essc"
                    31L -> "frsc"
                    32L -> "desc"
                    33L -> "ptsc"
                    34L -> "rusc"
                    35L -> "itsc"
                    36L -> "arasc"
                    37L -> "jpvideo"
                    else -> ""
                }, "drawable", BaseApplication.getContext().packageName).let {
                    // Unlike the header flag, a missing background does not throw: a lookup result
                    // of 0 falls back to ic_lan_choose_bg_jp.
                    if (it != 0) {
                        it
                    } else {
                        R.drawable.ic_lan_choose_bg_jp
                    }
                })
                // The iv_beta badge shows only for keyLanguage 37.
                helper.setVisible(R.id.iv_beta,item.keyLanguage == 37)
            }
        }






    }
}
