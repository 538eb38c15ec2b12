/*
 * Plays a JPChar's audio when its icon is clicked and drives the icon's frame animation. The click
 * is reported to VdsAgent, and the adapter's shared player gets a callback that returns this icon
 * to frame 0 and stops it. The URL combines the current language's main directory with the
 * character's luoMa. The adapter's audioIcon field holds the single animating icon: the previous
 * one is stopped before this view replaces it and starts.
 */
package app.syllable.listener.pager

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.util.LanguageUtil
import app.util2.CommonUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.ui.syllable.adapter.SyllableFinishAdapter
import com.ralnedex.lingoskill.`object`.JPChar

class JpCharAudioClickListener(
    private val adapter: SyllableFinishAdapter,
    private val imageView: ImageView,
    private val jpChar: JPChar
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        adapter.audioPlayer.setListener {
            (CommonUtils.getBackgroundChecked(imageView, "ivAudio", "ivAudio.background", "drawable")
                    as? AnimationDrawable)
                ?.let { animation ->
                    animation.selectDrawable(0)
                    animation.stop()
                }
        }
        val env = LingoSkillApplication.env()
        // For keyLanguage 1 outside language group 3, the URL is jsMainDir followed by jpcn-zy-,
        // luoMa and .mp3. Group 3 uses jpcnup-zy- instead, and keys not listed fall back to
        // dataDir.
        adapter.audioPlayer.playUrl(StringBuilder().append(
            when (env.keyLanguage) {
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                8, 17 -> env.ptMainDir
                20 -> env.krupupMainDir
                21, 22 -> env.ruMainDir
                23, 24 -> env.itMainDir
                25, 26 -> env.arMainDir
                12 -> env.jsMainDir
                1 -> env.jsMainDir
                19 -> env.jpupupMainDir
                else -> env.dataDir
            }).append((if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-")
            + jpChar.luoMa + ".mp3").toString())
        // Stopping the earlier icon first keeps a single animation running across all character
        // cells.
        adapter.audioIcon?.let { (it.background as? AnimationDrawable)?.let {
            it.selectDrawable(0)
            it.stop()
        }}
        adapter.audioIcon = imageView
        (CommonUtils.getBackgroundChecked(imageView, "ivAudio", "ivAudio.background", "drawable")
                as? AnimationDrawable)?.let {
            it.start()
        }
    }
}
