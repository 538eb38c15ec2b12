/*
 * Turns a click into audio playback on an FRSyllableIntroductionActivity: the id fixed at
 * construction picks one of two paths from MelletiaAudioPath.buildMelletiaPath, which is played
 * through that activity's speaker.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import app.audio.MelletiaAudioPath

class FRSyllableIntroductionActivityClickListener(
    val id: Int,
    val target: Any
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: android.view.View?) {
        when (id) {
            0 -> {
                // The click goes to VdsAgent before target is cast. A target of another type is
                // therefore still reported and then fails with ClassCastException.
                VdsAgent.onClick(this, view)
                (target as FRSyllableIntroductionActivity).speaker.play(MelletiaAudioPath.buildMelletiaPath("5"))
            }
            1 -> {
                VdsAgent.onClick(this, view)
                (target as FRSyllableIntroductionActivity).speaker.play(MelletiaAudioPath.buildMelletiaPath("6"))
            }
            else -> throw NullPointerException()
        }
    }
}
