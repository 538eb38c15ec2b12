/*
 * Plays a recorded sound for each letter or syllable view tapped on this introduction card. One
 * AudioPlayer is built in initViews, and each click listener plays the path melletiaFilePath gives
 * for its key. onDestroyView releases that player.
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
import kotlinx.android.synthetic.main.fragment_ar_syllable_introduction_card_1.*

class ARSyllableIntroductionFragmentCard1 : BaseFragment() {

    // Assigned in initViews, which must run before onDestroyView uses it, or the lateinit access
    // throws.
    private lateinit var audioPlayer: AudioPlayer

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_ar_syllable_introduction_card_1, container, false)

    override fun initViews(savedInstanceState: Bundle?) {

        audioPlayer = AudioPlayer(requireContext())

        tv_char_a.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("a"))
        }
        // Both views play the same "b" recording.
        arrayOf(
            tv_char_b, tv_char_b_1
        ).forEach {
            it.setOnClickListener {
                audioPlayer.playUrl(melletiaFilePath("b"))
            }
        }
        tv_char_i.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("i"))
        }
        tv_ba.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("ba"))
        }
        tv_bi.setOnClickListener {
            audioPlayer.playUrl(melletiaFilePath("bi"))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, after the base class's own teardown.
        audioPlayer.release()
    }
}
