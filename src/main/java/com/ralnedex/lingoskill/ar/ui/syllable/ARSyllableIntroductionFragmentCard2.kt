/*
 * Inflates the card's layout, then creates in initViews one AudioPlayer that both taps share and
 * releases it in onDestroyView. Each tap passes playUrl the path that melletiaFilePath builds from
 * the clip's name.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.audio2.AudioPlayer
import app.util.melletiaFilePath
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_ar_syllable_introduction_card_2.*

/**
 * Second intro card, after card 1's a and i: the third short vowel u and the syllable bu, each
 * playing its clip.
 */
class ARSyllableIntroductionFragmentCard2 : BaseFragment() {

    private lateinit var audioPlayer: AudioPlayer

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_ar_syllable_introduction_card_2, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // The player is made here, not at construction, so it lives only as long as this view.
        // Because it is lateinit, reading it before initViews runs throws.
        audioPlayer = AudioPlayer(requireContext())

        tv_char_u.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("u"))
        }
        tv_bu.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("bu"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released after super returns, so no player outlives its view; a new view
        // gets a fresh one in initViews.
        audioPlayer.release()
    }
}
