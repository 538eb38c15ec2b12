package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.audio2.AudioPlayer
import app.syllable.table.listener.Fragment5ClickListener
import cn.quavovia.R
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import kotlinx.android.synthetic.main.fragment_ar_syllable_lesson_5.*

class ARSyllableTestIndexFragment5 : BaseStudyTimeFragment() {

    private var lesson: ARSyllableLesson? = null

    lateinit var player: AudioPlayer

    var imageView: ImageView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_ar_syllable_lesson_5, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // requireArguments throws if the fragment has no arguments. A missing "extra_object"
        // leaves lesson null.
        lesson = requireArguments().getParcelable("extra_object")

        // Created before the lesson check so onDestroyView can always release it. A lateinit that
        // was never set would throw there.
        player = AudioPlayer(requireContext())

        // Without a lesson, no card gets a click listener.
        if (lesson == null) {
            return
        }

        val lyList = arrayOf<MaterialCardView>(
            card_thaa5,
            card_ghayn,
            card_qaaf,
            card_siin,
            card_alif,
            card_an
        )
        for (i in lyList) {
            i.setOnClickListener(Fragment5ClickListener(this))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }
}
