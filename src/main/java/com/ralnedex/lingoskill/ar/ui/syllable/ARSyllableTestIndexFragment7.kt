package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.audio2.AudioPlayer
import app.syllable.table.listener.Fragment7ClickListener
import cn.quavovia.R
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import kotlinx.android.synthetic.main.fragment_ar_syllable_lesson_7.*

class ARSyllableTestIndexFragment7 : BaseStudyTimeFragment() {

    private var lesson: ARSyllableLesson? = null

    lateinit var player: AudioPlayer

    var imageView: ImageView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_ar_syllable_lesson_7, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Throws if the fragment has no arguments. A missing "extra_object" gives null.
        lesson = requireArguments().getParcelable("extra_object")

        // Must be set before the early return, since onDestroyView always calls release and an
        // unset lateinit would throw.
        player = AudioPlayer(requireContext())

        // With no lesson, none of the sixteen cards react to taps.
        if (lesson == null) {
            return
        }

        val lyList = arrayOf<MaterialCardView>(
            card_haa5,
            card_kaaf,
            card_shiin,
            card_faa5,

            card_2abba,
            card_ba,
            card_b,
            card_2a,
            card_2abbi,
            card_bi,
            card_b_1,
            card_2a_1,
            card_2abbu,
            card_bu,
            card_b_2,
            card_2a_2
        )
        // Each card gets its own listener instance, and every instance holds this fragment.
        for (i in lyList) {
            i.setOnClickListener(Fragment7ClickListener(this))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }
}
