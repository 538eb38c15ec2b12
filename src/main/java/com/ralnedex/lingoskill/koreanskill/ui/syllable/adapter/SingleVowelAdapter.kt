/*
 * Binds "symbol#explanation" strings into rows and gives each row a MelletiaAudioClickListener
 * built from the adapter, the row's audio icon and the split pieces. The adapter carries a player
 * and an audioListener, as DoubleVowelAdapter does, but convert does not read them itself.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter

import android.widget.ImageView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.korean.melletia.MelletiaAudioClickListener
import app.util.AudioPlayer

class SingleVowelAdapter(layoutResId: Int, list: List<String>?, mPlayer: AudioPlayer) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    var audioListener: AudioPlayer.CompletionListener? = null
    val player: AudioPlayer = mPlayer

    public override fun convert(holder: BaseViewHolder, item: String) {
        val strings = item.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.setText(R.id.tv_pinyin, strings[0])
        holder.setText(R.id.tv_explains, strings[1])
        // The "ㅇ" row gets no listener, and clearing it explicitly matters because a recycled view
        // may still hold one from another row.
        if (strings[0] == "ㅇ") {
            holder.itemView.setOnClickListener(null)
            return
        }
        val ivAudio = holder.getView<ImageView>(R.id.iv_audio)
        holder.itemView.setOnClickListener(MelletiaAudioClickListener(this, ivAudio, strings))
    }
}
