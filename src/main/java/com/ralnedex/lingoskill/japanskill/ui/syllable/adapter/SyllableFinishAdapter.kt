/*
 * Binds a list of numeric id strings to character rows with audio. Each bind reads the app
 * environment: for keyLanguage 1, 12 or 19 the id is loaded as a JPChar, otherwise as a KOChar,
 * and the row shows its character and romanisation. A click on the whole row goes to a
 * language-specific listener that is given this adapter, the row's audio icon and the loaded
 * character.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import android.widget.ImageView
import app.audio2.AudioPlayer
import app.db.jpchar.JpCharDaoHolder
import app.db.version.KoCharRepository
import app.syllable.listener.pager.JpCharAudioClickListener
import app.syllable.listener.pager.KoCharAudioClickListener
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.JPChar
import com.ralnedex.lingoskill.`object`.KOChar

class SyllableFinishAdapter(layoutResId: Int, data: List<String>, val audioPlayer: AudioPlayer) :
  BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

  /**
   * Reading this lateinit field before anything assigns it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var audioIcon: ImageView

  override fun convert(helper: BaseViewHolder, item: String) {
    if (LingoSkillApplication.AppSettings.getEnv().keyLanguage in arrayOf(1, 12, 19)) {
      val jpChar = JpCharDaoHolder.getInstance()
        .daoSession.jpCharDao.load(item.toLong()) as JPChar
      // isPing chooses which kana form appears, ping or pian; luoMa is shown either way.
      if (LingoSkillApplication.AppSettings.getEnv().isPing) {
        helper.setText(R.id.tv_char, jpChar.ping)
      } else {
        helper.setText(R.id.tv_char, jpChar.pian)
      }
      helper.setText(R.id.tv_melletia, jpChar.luoMa)

      val ivAudio = helper.getView<ImageView>(R.id.iv_audio)
      // Setting the listener replaces any earlier one on the recycled view, so each row acts on
      // its own character.
      helper.itemView.setOnClickListener(JpCharAudioClickListener(this, ivAudio, jpChar))
    } else {
      val koChar: KOChar = KoCharRepository.getInstance().koCharDao.load(item.toLong())
      helper.setText(R.id.tv_char, koChar.character)
      helper.setText(R.id.tv_melletia, koChar.melletia)

      val ivAudio = helper.getView<ImageView>(R.id.iv_audio)
      helper.itemView.setOnClickListener(KoCharAudioClickListener(this, ivAudio, koChar))
    }
  }


}
