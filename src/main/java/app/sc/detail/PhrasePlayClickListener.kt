/*
 * Handles taps on a phrase row's play control. The first tap on a row selects it and plays the
 * phrase. A tap on the row that is already selected pauses the audio if it is playing, and
 * otherwise plays the phrase again. The file path is the key-language main directory plus
 * travelPhraseFileName for the phrase. The speed is 0.8 when slow play is on and 1 otherwise. A
 * completion listener replays the same phrase for as long as repeat stays enabled, so playback
 * loops.
 */
package app.sc.detail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio2.AudioPlayer
import app.base.BaseApplication
import app.util.travelPhraseFileName
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter

internal class PhrasePlayClickListener(private val adapter: ScDetailAdapter, private val holder: BaseViewHolder, private val phrase: TravelPhrase) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        if (holder.adapterPosition != adapter.selectedPosition) {
            adapter.selectedPosition = holder.adapterPosition
            // Rebinds every row so each one can redraw against the new selectedPosition.
            adapter.notifyDataSetChanged()
            // For the last row, scroll so that it sits 220 dp below the top of the list. The dp
            // value is converted to pixels with the screen density, plus 0.5 to round: at density
            // 3.0 this gives 660.5, truncated to 660 px.
            if (adapter.selectedPosition == adapter.itemCount - 1) {
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, (220 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt())
            }
        } else {
            // Same row again: a playing clip is paused and the method returns without replaying;
            // when idle, it falls through and plays the phrase.
            if (adapter.playerView.getPlayer()!!.isPlaying()) {
                adapter.playerView.getPlayer()!!.pause()
                return
            }
        }

        adapter.playerView.getPlayer()?.let { player ->
            val env = LingoSkillApplication.getEnv()
            // This is the same key-language directory mapping as in MelletiaAudioPaths, so the two
            // must stay in sync.
            val mainDir: String = when (env.keyLanguage) {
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
            player.playUrl(mainDir + travelPhraseFileName(phrase))
        }
        adapter.playerView.getPlayer()?.setSpeed(if (adapter.slowPlayEnabled) 0.8F else 1F, true)
        // The listener is set again on every tap with this row's phrase.
        adapter.playerView.getPlayer()?.setListener(object : AudioPlayer.CompletionListener {
            override fun onCompleted() {
                // Repeat is read when playback completes, so turning it off ends the loop after
                // the current play.
                if (adapter.repeatEnabled && adapter.playerView.getPlayer() != null) {
                    adapter.playerView.getPlayer()?.setSpeed(if (adapter.slowPlayEnabled) 0.8F else 1F, false)
                    adapter.playerView.getPlayer()?.let { player ->
                        val env = LingoSkillApplication.getEnv()
                        val mainDir: String = when (env.keyLanguage) {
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
                        player.playUrl(mainDir + travelPhraseFileName(phrase))
                    }
                }
            }
        })
    }
}
