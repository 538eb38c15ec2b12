/*
 * Binds review rows into a single-layout list. Each item is cast to ReviewSp, and its itemType
 * picks the source: the word table by word id for 0, CourseLoader for 1, or the character table by
 * primary key for 2. Each branch fills the pinyin, word and translation text views (no translation
 * for characters). It then stores a DownloadItem on the row's itemView under the tag_dl_entry key,
 * built from the entry's id or audio name and LingoSkillApplication.env, so a reader of that key
 * can fetch the row's audio. The DatabaseManager singleton is created on first use by whichever
 * database branch runs first.
 */
package com.ralnedex.lingoskill.ui.review.adapter

import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.download.queue.DownloadItem
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import app.util.melletiaFileName
import app.util.melletiaUrl
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao

/**
 * All rows share the one layout passed in, and data may be null. Because the base class is
 * BaseQuickAdapter, itemType only picks the content branch, not the layout.
 */
class ArgentRecyclerAdapter(layoutResId: Int, data: List<MultiItemEntity>?) : BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item in data must be a ReviewSp; any other MultiItemEntity makes this cast throw
        // ClassCastException.
        val reviewSp = item as ReviewSp
        when (item.itemType) {

            0 -> {
                val wordId = reviewSp.id
                var word: Word? = null
                try {
                    // Double-checked creation: the outer check skips the lock once the manager
                    // exists, and the inner check stops two threads that both saw null from each
                    // building one. LingoSkillApplication.app must already be set.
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
                    // Only the first row is used, so duplicate word ids beyond the first are
                    // ignored.
                    qb.limit(1)
                    val matches = qb.list()
                    if (matches.isNotEmpty()) word = matches[0]
                } catch (e: Exception) {
                    // A failure in creating the manager or running the query is rethrown with the
                    // word id attached, so the bind fails instead of showing a blank row.
                    throw IllegalStateException("Word query failed for id $wordId", e)
                }

                // Precondition: a word with this id must exist. With no match,
                // word is still null here and this throws.
                word!!
                helper.setText(R.id.tv_pinyin, word.melletia)
                helper.setText(R.id.tv_word, word.word)
                helper.setText(R.id.tv_trans, word.translations)

                // The DownloadItem is stored under the tag_dl_entry key rather than the plain tag,
                // so it does not replace the view's default tag.
                helper.itemView.setTag(R.id.tag_dl_entry, DownloadItem(wordAudioUrl(word.wordId), LingoSkillApplication.env, wordAudioFileName(word.wordId)))
            }

            1 -> {
                // A sentence id that CourseLoader cannot find throws a NullPointerException here.
                val s = CourseLoader.getSentence(reviewSp.id)!!
                helper.setText(R.id.tv_pinyin, s.genMelletia())
                helper.setText(R.id.tv_word, s.sentence)
                helper.setText(R.id.tv_trans, s.translations)

                helper.itemView.setTag(R.id.tag_dl_entry, DownloadItem(sentenceUrl(s.getSentenceId()), LingoSkillApplication.env, sentenceFileName(s.getSentenceId())))
            }

            2 -> {
                if (DatabaseManager.instance == null) {
                    synchronized(DatabaseManager::class.java) {
                        if (DatabaseManager.instance == null) {
                            DatabaseManager.instance = DatabaseManager(LingoSkillApplication.app!!)
                        }
                    }
                }
                val dbManager = DatabaseManager.instance!!
                // The character is loaded by primary key, and a missing row throws a
                // NullPointerException.
                val character: LDCharacter = dbManager.lDCharacterDao.load(reviewSp.id)!!
                helper.setText(R.id.tv_pinyin, character.pinyin)
                helper.setText(R.id.tv_word, character.character)
                helper.itemView.setTag(R.id.tag_dl_entry,
                        DownloadItem(melletiaUrl(character.audioName), LingoSkillApplication.env, melletiaFileName(character.audioName)))
            }
        }
        // This runs after every branch. For an itemType other than 0, 1 or 2 it is the only
        // change, so a recycled row keeps its earlier texts and tag.
        helper.setTextColor(R.id.tv_word, mContext.resources.getColor(R.color.primary_black))
    }
}
