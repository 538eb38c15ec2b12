/*
 * Binds each "#"-separated string into a row showing a syllable and its two parts, looks up the
 * melletia of all three in KoCharRepository, and makes the texts and the audio icon tappable.
 * Every tap goes through playAudio. playAudio first completes the listener of the clip started
 * before, then installs a new AudioAnimationStopper for the tapped row's icon as both the
 * adapter's remembered listener and the player's listener. It then builds the file path, plays it
 * and starts the icon animation. The player and audioListener are shared by every row of one
 * adapter, so only the latest tap's stopper stays attached.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication

import app.db.version.KoCharRepository
import app.korean.melletia.AudioAnimationStopper
import app.util.AudioPlayer

/**
 * Each item is "char#part1#part2": a syllable and its two parts, each shown with its melletia and
 * each playable on tap.
 */
class DoubleVowelAdapter(layoutResId: Int, list: List<String>?, mPlayer: AudioPlayer) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    /**
     * Stopper of the most recently started clip, kept so the next playAudio can complete it before
     * replacing it; null until the first tap.
     */
    var audioListener: AudioPlayer.CompletionListener? = null
    val player: AudioPlayer = mPlayer
    public override fun convert(holder: BaseViewHolder, item: String) {
        // Each item must yield three pieces; trailing empty pieces are dropped, so "a#b#" gives
        // only two and strings[2] is then out of range.
        val strings = item.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val mcht = strings[0]
        val pch0 = strings[1]
        val pch1 = strings[2]
        val zy0 = KoCharRepository.getInstance().getMelletia2(mcht)
        val zy1 = KoCharRepository.getInstance().getMelletia2(pch0)
        val zy2 = KoCharRepository.getInstance().getMelletia2(pch1)
        holder.setText(R.id.tv_char, mcht)
        holder.setText(R.id.tv_char_part_1, pch0)
        holder.setText(R.id.tv_char_part_2, pch1)
        holder.setText(R.id.tv_char_melletia, zy0)
        holder.setText(R.id.tv_char_part_1_melletia, zy1)
        holder.setText(R.id.tv_char_part_2_melletia, zy2)

        val imageView = holder.getView<ImageView>(R.id.iv_audio)
        // The syllable and its melletia play zy0, each part plays its own melletia, and every
        // listener animates the same iv_audio icon whichever text was tapped.
        holder.getView<View>(R.id.iv_audio).setOnClickListener { playAudio(this, zy0, imageView) }
        holder.getView<View>(R.id.tv_char).setOnClickListener { playAudio(this, zy0, imageView) }
        holder.getView<View>(R.id.tv_char_melletia).setOnClickListener { playAudio(this, zy0, imageView) }
        holder.getView<View>(R.id.tv_char_part_1).setOnClickListener { playAudio(this, zy1, imageView) }
        holder.getView<View>(R.id.tv_char_part_1_melletia).setOnClickListener { playAudio(this, zy1, imageView) }
        holder.getView<View>(R.id.tv_char_part_2).setOnClickListener { playAudio(this, zy2, imageView) }
        holder.getView<View>(R.id.tv_char_part_2_melletia).setOnClickListener { playAudio(this, zy2, imageView) }

    }

    companion object {

        fun playAudio(adapter: DoubleVowelAdapter, melletia: String?, ivAudio: ImageView) {
            // The player's listener is about to be replaced, so the previous stopper would no
            // longer be reached when its clip ends; calling it here settles the earlier icon
            // first.
            adapter.audioListener?.onComplete()
            val proxyCompletionListener = AudioAnimationStopper(ivAudio)
            adapter.audioListener = proxyCompletionListener
            adapter.player.completionListener = proxyCompletionListener
            val env = LingoSkillApplication.getEnv()
            // Resource folder of the language being learned
            val mainDir: String = when (env.keyLanguage) {
                // Each pair of keys shares one folder, and any key not listed falls back to
                // dataDir.
                1, 12 -> env.jsMainDir
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                8, 17 -> env.ptMainDir
                19 -> env.jpupupMainDir
                20 -> env.krupupMainDir
                21, 22 -> env.ruMainDir
                23, 24 -> env.itMainDir
                25, 26 -> env.arMainDir
                else -> env.dataDir
            }
            // For melletia "a" the path is mainDir + "krcn-zy-a.mp3".
            adapter.player.play(mainDir + "krcn-zy-" + melletia + ".mp3")
            // Only an AnimationDrawable background is started; any other background is left
            // unchanged.
            val drawable = ivAudio.background
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
    }
}
