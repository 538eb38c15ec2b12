/*
 * Binds each review entry of a lesson-finish list. Each item is cast to ReviewSp, and its type
 * decides where its content is looked up by id: the word table, the course sentence loader or the
 * character table. The row shows the found text and gets a DownloadItem for the entry's audio as
 * its tag_dl_entry tag. The word text is then coloured by remember level, and while hideItems is
 * set the row starts invisible and is handed to a posted SlideInAnimator.
 */
package com.ralnedex.lingoskill.ui.learn.adapter

import androidx.core.content.ContextCompat
import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.download.queue.DownloadItem
import app.learn.banner.SlideInAnimator
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import app.util.melletiaFileName
import app.util.melletiaUrl
import app.util.DimenUtils

class LessonFinishRecyclerAdapter(layoutResId: Int, data: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * When true, each row bound from then on starts invisible and slides in; rows already on
     * screen change only when they are bound again.
     */
    var hideItems = false

    /**
     * 颜色 mapping
     */
    private val levelColors = intArrayOf(R.color.color_F49E6D, R.color.color_FFC843, R.color.color_96C952)

    override fun convert(holder: BaseViewHolder, o: Any) {
        // Every item must be both a MultiItemEntity and a ReviewSp, or this cast throws
        // ClassCastException.
        val multiItemEntity = o as MultiItemEntity
        val reviewSp: ReviewSp = multiItemEntity as ReviewSp

        when (multiItemEntity.itemType) {
            0 -> {
                var ld_word: Word? = null
                // The query returns at most one row matching WordId; when none match, list()[0]
                // throws, the catch swallows it and ld_word stays null, so all three texts and the
                // tag are set to null.
                try {
                    ld_word = DatabaseManager.getInstance().daoSession.wordDao
                        .queryBuilder()
                            .where(WordDao.Properties.WordId.eq(reviewSp.id))
                            .limit(1)
                    .list()[0]
                } catch (e: Exception) {
                }
                holder.setText(R.id.tv_pinyin, ld_word?.melletia)
                holder.setText(R.id.tv_word, ld_word?.word)
                holder.setText(R.id.tv_trans, ld_word?.translations)
                // The tag pairs the word's audio URL and local file name, both derived from
                // wordId, with the current environment, or is null when no word was found.
                holder.itemView.setTag(R.id.tag_dl_entry,
                        ld_word?.let { DownloadItem(wordAudioUrl(it.wordId), LingoSkillApplication.env(), wordAudioFileName(it.wordId)) })
            }

            1 -> {
                val sentence = CourseLoader.getSentence(reviewSp.id)
                holder.setText(R.id.tv_pinyin, sentence?.genMelletia())
                holder.setText(R.id.tv_word, sentence?.sentence)
                holder.setText(R.id.tv_trans, sentence?.translations)
                holder.itemView.setTag(R.id.tag_dl_entry,
                        sentence?.let { DownloadItem(sentenceUrl(it.sentenceId), LingoSkillApplication.env(), sentenceFileName(it.sentenceId)) })
            }

            // Characters are loaded by primary key, and this branch sets no translation text.
            2 -> {
                val character = DatabaseManager.getInstance().lDCharacterDao
                        .load(reviewSp.id)
                holder.setText(R.id.tv_pinyin, character?.pinyin)
                holder.setText(R.id.tv_word, character?.character)
                holder.itemView.setTag(R.id.tag_dl_entry,
                        character?.let { DownloadItem(melletiaUrl(it.audioName), LingoSkillApplication.env(), melletiaFileName(it.audioName)) })
            }
        }

        val level: Int
        // Three bands. At or below -0.33 gives the first colour, above -0.33 up to 0.33 the
        // second, and above 0.33 the third; for example -0.5 gives the first, 0 the second and 0.7
        // the third.
        level = if (reviewSp.rememberLevelInt <= -0.33f) {
            levelColors[0]
        } else if (reviewSp.rememberLevelInt <= 0.33) {
            levelColors[1]
        } else {
            levelColors[2]
        }

        holder.setTextColor(R.id.tv_word, ContextCompat.getColor(mContext, level))

        // Hiding happens after all data is set, and post runs the animator later on the view's
        // message queue, after this bind has returned.
        if (hideItems) {
            holder.itemView.visibility = View.INVISIBLE
            holder.itemView.post(SlideInAnimator(holder))
        }
    }

}
