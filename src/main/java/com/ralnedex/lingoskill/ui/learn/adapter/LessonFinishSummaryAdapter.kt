/*
 * Fills a lesson-finish summary that mixes group header rows (type -1) with word, sentence and
 * character rows (types 0, 1, 2), each type registered to a layout in init. Content rows look up
 * their entry by the ReviewSp id, show its texts, attach a DownloadItem as the tag_dl_entry tag
 * and set a click listener. That listener receives this adapter, the holder and the loaded object.
 * Header rows show their sub-item count, recompute the group strength and take their colour and
 * label from unitName. The word colour in content rows always comes from setLevelTextColor,
 * applied after the content is bound.
 */
package com.ralnedex.lingoskill.ui.learn.adapter

import androidx.core.content.ContextCompat
import cn.quavovia.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.download.queue.DownloadItem
import app.learn.banner.AudioPlayAction
import app.util.AudioPlayer
import app.util.ThrottledClickListener
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import app.util.melletiaFileName
import app.util.melletiaUrl
import app.util.DimenUtils
import unnamed.WordAudioClickListener

class LessonFinishSummaryAdapter(data: List<MultiItemEntity>, val player: AudioPlayer) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * 颜色 mapping
     */
    private val levelColors = intArrayOf(R.color.color_F49E6D, R.color.color_FFC843, R.color.color_96C952)

    /**
     * Picks one of levelColors from the remember level using the same bands as the list adapter:
     * -0.5 gives the first colour, 0.2 the second and 0.9 the third.
     */
    private fun setLevelTextColor(holder: BaseViewHolder, reviewSp: ReviewSp) {
        val level: Int = if (reviewSp.rememberLevelInt <= -0.33f) {
            levelColors[0]
        } else if (reviewSp.rememberLevelInt <= 0.33) {
            levelColors[1]
        } else {
            levelColors[2]
        }

        holder.setTextColor(R.id.tv_word, ContextCompat.getColor(mContext, level))
    }

    /**
     * Types must be registered before rows of those types are bound. Types 0–2 share one row
     * layout, so they use the same view ids, while -1 uses the group layout.
     */
    init {

        addItemType(-1, R.layout.item_lesson_finish_summary_group)
        addItemType(0, R.layout.item_lesson_finish_list)
        addItemType(1, R.layout.item_lesson_finish_list)
        addItemType(2, R.layout.item_lesson_finish_list)
    }

    override fun convert(holder: BaseViewHolder, o: MultiItemEntity) {
        val multiItemEntity = o

        when (multiItemEntity.itemType) {
            0 -> {
                // Types 0–2 require the item to be a ReviewSp.
                val reviewSp: ReviewSp = multiItemEntity as ReviewSp
                var ld_word: Word? = null
                // When no word matches, list()[0] throws and the catch leaves ld_word null, which
                // leads to the clearing branch below.
                try {
                    ld_word = DatabaseManager.getInstance().daoSession.wordDao
                            .queryBuilder()
                            .where(WordDao.Properties.WordId.eq(reviewSp.id))
                            .limit(1)
                            .list()[0]
                } catch (e: Exception) {
                }
                // On a miss the texts are blanked and the tag and listener removed, so a recycled
                // view keeps no text, download entry or click action from its previous item.
                if (ld_word != null) {
                    holder.setText(R.id.tv_pinyin, ld_word.melletia)
                    holder.setText(R.id.tv_word, ld_word.word)
                    holder.setText(R.id.tv_trans, ld_word.translations)
                    holder.itemView.setTag(R.id.tag_dl_entry,
                            DownloadItem(wordAudioUrl(ld_word.wordId), LingoSkillApplication.env(), wordAudioFileName(ld_word.wordId)))
                    // The first argument selects how the listener treats its object: 0 here with a
                    // Word, 1 with a sentence and 2 with a group.
                    holder.itemView.setOnClickListener(
                        WordAudioClickListener(0, this, holder, ld_word)
                    )
                } else {
                    holder.setText(R.id.tv_pinyin, "")
                    holder.setText(R.id.tv_word, "")
                    holder.setText(R.id.tv_trans, "")
                    holder.itemView.setTag(R.id.tag_dl_entry, null)
                    holder.itemView.setOnClickListener(null)
                }
                setLevelTextColor(holder, reviewSp)
            }

            1 -> {
                val reviewSp: ReviewSp = multiItemEntity as ReviewSp
                val sentence = CourseLoader.getSentence(reviewSp.id)
                if (sentence != null) {
                    // The pinyin line is generated by the sentence itself rather than read from a
                    // stored field.
                    holder.setText(R.id.tv_pinyin, sentence.genMelletia())
                    holder.setText(R.id.tv_word, sentence.sentence)
                    holder.setText(R.id.tv_trans, sentence.translations)
                    holder.itemView.setTag(R.id.tag_dl_entry,
                            DownloadItem(sentenceUrl(sentence.sentenceId), LingoSkillApplication.env(), sentenceFileName(sentence.sentenceId)))
                    holder.itemView.setOnClickListener(
                        WordAudioClickListener(1, this, holder, sentence)
                    )
                }
                setLevelTextColor(holder, reviewSp)
            }

            2 -> {
                val reviewSp: ReviewSp = multiItemEntity as ReviewSp
                // Characters are only looked up when the environment's keyLanguage is 25 or 26;
                // for any other value only the level colour is applied.
                if (arrayOf(25, 26).contains(LingoSkillApplication.env().keyLanguage)) {
                    val character = DatabaseManager.getInstance().lDCharacterDao
                            .load(reviewSp.id)
                    if (character != null) {
                        holder.setText(R.id.tv_pinyin, character.pinyin)
                        holder.setText(R.id.tv_word, character.character)
                        // The character's download entry is keyed by its audioName rather than by
                        // its id.
                        holder.itemView.setTag(R.id.tag_dl_entry,
                                DownloadItem(melletiaUrl(character.audioName), LingoSkillApplication.env(), melletiaFileName(character.audioName)))
                        // Throttled so that quick repeated taps don't replay the audio
                        holder.itemView.setOnClickListener(ThrottledClickListener(500L, AudioPlayAction(this, character, holder)))
                    } else {
                        reviewSp.id
                    }
                }
                setLevelTextColor(holder, reviewSp)
            }

            -1 -> {
                // Header rows must be BaseReviewGroup instances, and the count shown is the number
                // of sub items; a group of 4 entries shows "4".
                val group: BaseReviewGroup = o as BaseReviewGroup
                holder.setText(R.id.tv_count, group.subItems.size.toString())

                // Strength is recomputed from the sub items on every bind and written back into
                // the group, so binding changes the data item itself.
                group.strength = BaseReviewGroup.getUnitStrength(group.subItems)
                // unitName selects the bar colour and label, and the colours match
                // setLevelTextColor's bands: "weak" takes the lowest, "good" the middle and
                // "perfect" the top. Any other name sets neither.
                if (group.unitName == "weak") {
                    holder.setBackgroundColor(R.id.view_level, ContextCompat.getColor(mContext, R.color.color_F49E6D))
                    holder.setText(R.id.tv_group_name, "较弱")
                } else if (group.unitName == "good") {
                    holder.setBackgroundColor(R.id.view_level, ContextCompat.getColor(mContext, R.color.color_FFC843))
                    holder.setText(R.id.tv_group_name, "良好")
                } else if (group.unitName == "perfect") {
                    holder.setBackgroundColor(R.id.view_level, ContextCompat.getColor(mContext, R.color.color_96C952))
                    holder.setText(R.id.tv_group_name, "优秀")
                }
                // Tapping a header passes mode 2 and the whole group to the listener.
                holder.itemView.setOnClickListener(
                    WordAudioClickListener(2, this, holder, group)
                )
            }
        }
    }
}
