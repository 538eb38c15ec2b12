/*
 * Binds an expandable review list of group headers (itemType -1, BaseReviewGroup) and their word
 * or sentence children (ReviewSp). layoutType 1 picks the sentence-group header layout, routes
 * header clicks to ReviewCateClickListener with the checkbox and hides the group SRS strip.
 * Otherwise headers use ReviewClickListener and show the strip. A header computes its strength
 * from its subItems, stores it on the group, colors its strip and shows how many children are
 * checked. Children set their checkbox and click listeners, look up their word or sentence, and
 * delete their review record by cwsId when it is missing (or is a wordType 1 word). Every
 * checkbox's enabled state is recomputed from the global reviewCateSortBy on each bind.
 */
package com.ralnedex.lingoskill.ui.review.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.review.cate.checkbox.CateCheckListener
import app.review.cate.contract.GroupView
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import cn.quavovia.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import unnamed.ReviewClickListener
import unnamed.ReviewCateClickListener

/**
 * layoutType is fixed at construction and both chooses the header layout here and changes header
 * behavior in convert.
 */
class BaseReviewCateAdapter(data: List<MultiItemEntity>, mView: GroupView, val layoutType: Int) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    val reviewView: GroupView

    init {
        this.reviewView = mView
        // Every type shares one registration table, so the layoutType choice only affects headers
        // (itemType -1).
        if (layoutType == 1) {
            addItemType(-1, R.layout.item_review_cate_group_sentence_base)
        } else {
            addItemType(-1, R.layout.item_review_cate_group_base)
        }
        addItemType(0, R.layout.item_review_cate_word_char_item)
        addItemType(1, R.layout.item_review_cate_sent_item)
        addItemType(2, R.layout.item_review_cate_word_char_item)
        addItemType(100, R.layout.item_review_cate_grammar_item)
    }

    /**
     * Sort modes 2, 3 and 4 lock every checkbox, and any other value unlocks them. The setting is
     * read from the global env on each call, so a change shows only on rows that rebind.
     */
    fun isSortRestricted(): Boolean {
        return LingoSkillApplication.env.reviewCateSortBy == 2 || LingoSkillApplication.env.reviewCateSortBy == 3 || LingoSkillApplication.env.reviewCateSortBy == 4

    }

    /**
     * Sets both isEnabled and isClickable, so a locked checkbox is dimmed and also ignores taps.
     */
    fun updateCheckBoxState(checkBox: CheckBox) {
        if (isSortRestricted()) {
            checkBox.isEnabled = false
            checkBox.isClickable = false
        } else {
            checkBox.isEnabled = true
            checkBox.isClickable = true
        }
    }

    /**
     * Hides the red point on every child row and colors the SRS strip by level. A level outside
     * -1, 0 and 1 keeps the strip's previous color.
     */
    fun setRememberLevelColor(helper: BaseViewHolder, sp: ReviewSp) {
        helper.setVisible(R.id.red_point, false)

        when (sp.rememberLevelInt) {
            -1 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_F49E6D))
            0 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_FFC843))
            1 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_96C952))
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            -1 -> {
                val group = item as BaseReviewGroup
                val checkBox = helper.getView<CheckBox>(R.id.check_box)
                helper.setText(R.id.txt_unit_name, group.unitName)
                // Strength is recomputed from the children on every header bind and written back
                // to the group, so group.strength reflects the latest bind.
                val strength = BaseReviewGroup.getUnitStrength(group.subItems)
                group.strength = strength
                helper.setText(R.id.txt_unStudy_num, "")

                // The thresholds are checked in order: strength -0.5 gives orange, 0.0 yellow and
                // 0.8 green. A value above 1.0 matches none, and the strip keeps its earlier
                // color.
                if (strength <= -0.33f) {
                    helper.setBackgroundColor(R.id.view_srs_group, mContext.resources.getColor(R.color.color_F49E6D))
                } else if (strength <= 0.33f) {
                    helper.setBackgroundColor(R.id.view_srs_group, mContext.resources.getColor(R.color.color_FFC843))
                } else if (strength <= 1.0f) {
                    helper.setBackgroundColor(R.id.view_srs_group, mContext.resources.getColor(R.color.color_96C952))
                }

                if (layoutType != 1) {
                    helper.itemView.setOnClickListener(ReviewClickListener(0, this, helper, item))
                    val srsGroup = helper.itemView.findViewById<View>(R.id.view_srs_group)
                    srsGroup.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(srsGroup, View.VISIBLE)
                } else {
                    helper.itemView.setOnClickListener(ReviewCateClickListener(0, this, checkBox))
                    val srsGroup = helper.itemView.findViewById<View>(R.id.view_srs_group)
                    srsGroup.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(srsGroup, View.GONE)
                }

                helper.setText(R.id.tv_sent_count, "" + group.subItems.size)
                val tvSelectCount = helper.getView<TextView>(R.id.tv_select_count)
                // Counts checked children so the header can show a count such as "(3)"; with none
                // checked the count view is hidden.
                var count = 0
                for (item1 in group.subItems) {
                    if (item1.isCheked) count++
                }
                if (count > 0) {
                    tvSelectCount.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(tvSelectCount, View.VISIBLE)
                    tvSelectCount.text = "($count)"
                    val strText = tvSelectCount.text.toString()//得到要更新的字符串
                    val style = tvSelectCount.text
                    val builder = SpannableString(style)
                    val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.colorAccent))
                    // The span runs from just after "(" to the end of the count's digits. For
                    // count 12 the text is "(12)", with "(" at index 0 and "12" starting at 1, so
                    // the span covers indices 1 to 3 (exclusive), coloring only the digits.
                    builder.setSpan(colorSpan, strText.indexOf("(", 0, false) + 1, strText.indexOf(count.toString(), 0, false) + count.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvSelectCount.text = builder   //把更新的数据显示到相应的textView上
                } else {
                    tvSelectCount.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(tvSelectCount, View.GONE)
                }
                // The click listener is attached before isChecked is assigned. Setting isChecked
                // in code does not fire an OnClickListener, so restoring group.isChecked does not
                // run CateCheckListener.
                checkBox.setOnClickListener(CateCheckListener(this, group, checkBox, helper))
                checkBox.isChecked = group.isChecked
                updateCheckBoxState(checkBox)
            }
            0 -> {
                val sp = item as ReviewSp

                val checkBox = helper.getView<CheckBox>(R.id.check_item)
                // The check state and listener are set before the lookup, so they are right even
                // when the bind returns early below.
                checkBox.isChecked = sp.isCheked
                checkBox.setOnClickListener(ReviewClickListener(1, this, sp, checkBox))

                val wordId = sp.id
                var word: Word? = null
                try {
                    if (DatabaseManager.instance == null) {
                        synchronized(DatabaseManager::class.java) {
                            if (DatabaseManager.instance == null) {
                                DatabaseManager.instance = DatabaseManager(LingoSkillApplication.app!!)
                            }
                        }
                    }
                    val dbManager = DatabaseManager.instance!!
                    val wordDao = dbManager.daoSession
                            .wordDao
                    val qb = wordDao.queryBuilder()
                    qb.where(WordDao.Properties.WordId.eq(wordId))
                    qb.limit(1)
                    val matches = qb.list()
                    if (matches.isNotEmpty()) word = matches[0]
                } catch (e: Exception) {
                    // On a query failure the row keeps its previous texts and tag, and no record
                    // is deleted.
                    return
                }

                // A missing word or a wordType 1 word has its review record deleted by cwsId. The
                // item stays in this adapter's data and its views are not reset.
                if (word == null || word.wordType == 1) {
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    ReviewSpManager.instance!!.deleteByCwsId(sp.cwsId)
                    return
                }
                val txtCn = helper.getView<TextView>(R.id.txt_word_char)
                val txtPinyin = helper.getView<TextView>(R.id.txt_pinyin)
                txtPinyin.visibility = View.GONE
                VdsAgent.onSetViewVisibility(txtPinyin, View.GONE)
                txtCn.text = SentenceLayoutUtil.getMainWord(word)
                helper.setText(R.id.txt_trans, word.translations)

                // The first argument of ReviewCateClickListener is 1 for word rows and 2 for
                // sentence rows (0 for sentence-group headers). ReviewClickListener uses 0 for
                // headers and 1 and 2 for word and sentence checkboxes.
                helper.itemView.setOnClickListener(ReviewCateClickListener(1, this, helper))
                // Unlike the other review adapters, the DownloadItem is stored as the itemView's
                // plain tag rather than under a tag key.
                helper.itemView.setTag(DownloadItem(wordAudioUrl(word.wordId), LingoSkillApplication.env, wordAudioFileName(word.wordId)))
                setRememberLevelColor(helper, sp)
                updateCheckBoxState(checkBox)
            }
            1 -> {
                val sp = item as ReviewSp
                val checkBox = helper.getView<CheckBox>(R.id.check_item)
                checkBox.isChecked = sp.isCheked
                checkBox.setOnClickListener(ReviewClickListener(2, this, sp, checkBox))

                val s = CourseLoader.getSentence(sp.id)
                if (s != null) {
                    helper.setText(R.id.txt_pinyin, s.genMelletia())
                    helper.setText(R.id.txt_sent, s.sentence)

                    // Same trim as String.trim(). An all-blank melletia hides the pinyin line.
                    val genMelletia = s.genMelletia()
                    // For example " ni hao " trims to "ni hao" and keeps the pinyin line, while a
                    // melletia of only spaces trims to an empty sequence.
                    var isEmpty = true
                    var startIndex = 0
                    var endIndex = genMelletia.length - 1
                    while (startIndex <= endIndex) {
                        val c = if (isEmpty) genMelletia[startIndex] else genMelletia[endIndex]
                        if (isEmpty) {
                            if (c > ' ') isEmpty = false else startIndex++
                        } else {
                            if (c <= ' ') endIndex--
                            else break
                        }
                    }
                    val charSequence = genMelletia.subSequence(startIndex, endIndex + 1)
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        helper.setVisible(R.id.txt_pinyin, false)
                    } else {
                        helper.setVisible(R.id.txt_pinyin, true)
                    }

                    helper.itemView.setOnClickListener(ReviewCateClickListener(2, this, helper))
                    helper.itemView.setTag(DownloadItem(sentenceUrl(s.getSentenceId()), LingoSkillApplication.env, sentenceFileName(s.getSentenceId())))
                    setRememberLevelColor(helper, sp)
                    updateCheckBoxState(checkBox)
                } else {
                    // A sentence CourseLoader cannot find has its review record deleted. Its row
                    // is not reset and keeps its listeners and texts from the previous binding.
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    ReviewSpManager.instance!!.deleteByCwsId(sp.cwsId)
                }
            }

        }
    }

}
