/*
 * Shows the words and sentences of a lesson unit for review. The layout is chosen from each item's
 * itemType through the addItemType registrations, while the content branch in convert is chosen
 * from elemType. Words are looked up in the word table. A missing word, or one with wordType 1,
 * gets its row blanked by clearWordRow, and in the wordType 1 case its review record is also
 * deleted by cwsId. Sentences come from CourseLoader. A fully bound row gets a DownloadItem as the
 * ll_parent tag, an SRS color strip from rememberLevelInt, and ll_parent registered as a
 * child-click view.
 */
package com.ralnedex.lingoskill.ui.review.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import cn.quavovia.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

class BaseLessonUnitReviewELemAdapter(data: List<ReviewSp>) : BaseMultiItemQuickAdapter<ReviewSp, BaseViewHolder>(data) {
    /**
     * BaseMultiItemQuickAdapter inflates each row from the layout registered for its itemType: 0
     * and 2 use word layouts, 1 the sentence layout and 100 the grammar layout.
     */
    init {
        addItemType(0, R.layout.item_unit_review_cate_word_char_item)
        addItemType(1, R.layout.item_review_cate_sent_item)
        addItemType(2, R.layout.item_review_cate_word_char_item)
        addItemType(100, R.layout.item_review_cate_grammar_item)
    }

    override fun convert(helper: BaseViewHolder, item: ReviewSp) {

        // Only elemType 0 and 1 fill content. Any other value goes straight to the shared color
        // and click steps below.
        when (item.elemType) {
            0 -> {
                val wordId = item.id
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
                }

                // This return also skips the shared red-point, color and click steps at the end,
                // which is why clearWordRow resets the strip and the click registration itself.
                if (word == null) {
                    clearWordRow(helper)
                    return
                }
                if (word.wordType == 1) {
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    // Deleting the review record does not touch this adapter's data list, so the
                    // row stays on screen, blanked, until the list is rebuilt.
                    ReviewSpManager.instance!!.deleteByCwsId(item.cwsId)
                    clearWordRow(helper)
                    return
                }
                val txtCn = helper.getView<TextView>(R.id.txt_word_char)
                val txtPinyin = helper.getView<TextView>(R.id.txt_pinyin)
                txtPinyin.visibility = View.GONE
                // The VdsAgent call reports the visibility change to the GrowingIO tracking agent;
                // it sits beside each direct visibility change.
                VdsAgent.onSetViewVisibility(txtPinyin, View.GONE)
                txtCn.text = SentenceLayoutUtil.getMainWord(word)
                helper.setText(R.id.txt_trans, word.translations)

                helper.getView<View>(R.id.ll_parent).tag = DownloadItem(wordAudioUrl(word.wordId), LingoSkillApplication.env, wordAudioFileName(word.wordId))
            }
            1 -> {
                // For a missing sentence the bind returns early, skipping every shared step, so a
                // recycled row keeps its earlier contents and click registration.
                val word = CourseLoader.getSentence(item.id) ?: return

                helper.setText(R.id.txt_pinyin, word.genMelletia())
                helper.setText(R.id.txt_sent, word.sentence)

                val genMelletia = word.genMelletia()
                // Trims characters at or below space from both ends: isEmpty is true while
                // scanning from the front and false once scanning from the back. For " ab " the
                // loop stops at startIndex 1 and endIndex 2, giving "ab". For "  " startIndex
                // passes endIndex, giving an empty subSequence(2, 2).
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
                // Hides the pinyin line when melletia is empty or whitespace only.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    helper.setVisible(R.id.txt_pinyin, false)
                } else {
                    helper.setVisible(R.id.txt_pinyin, true)
                }
                helper.getView<View>(R.id.ll_parent).tag = DownloadItem(sentenceUrl(word.getSentenceId()), LingoSkillApplication.env, sentenceFileName(word.getSentenceId()))
            }
        }

        helper.setVisible(R.id.red_point, false)

        // Any level other than -1, 0 or 1 leaves the strip's color from the row's previous
        // binding.
        when (item.rememberLevelInt) {
            -1 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_F49E6D))
            0 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_FFC843))
            1 -> helper.setBackgroundColor(R.id.view_srs, mContext.resources.getColor(R.color.color_96C952))
        }

        // This registration is undone by clearWordRow, so a recycled row that was once cleared
        // becomes clickable again only when a later bind reaches this line.
        helper.addOnClickListener(R.id.ll_parent)
    }

    /**
     * Resets a word row whose content cannot be shown: it blanks both texts, drops the audio tag
     * and makes the SRS strip transparent.
     */
    private fun clearWordRow(helper: BaseViewHolder) {
        helper.setText(R.id.txt_word_char, "")
        helper.setText(R.id.txt_trans, "")
        helper.getView<View>(R.id.ll_parent).tag = null
        // With no audio on the row, a tap on it is no longer reported to the click listener.
        helper.childClickViewIds.remove(R.id.ll_parent)
        helper.setBackgroundColor(R.id.view_srs, Color.TRANSPARENT)
    }
}
