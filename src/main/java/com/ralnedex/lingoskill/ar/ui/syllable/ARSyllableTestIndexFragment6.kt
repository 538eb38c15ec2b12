package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.audio2.AudioPlayer
import app.syllable.table.listener.Fragment6ClickListener
import cn.quavovia.R
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import kotlinx.android.synthetic.main.fragment_ar_syllable_lesson_6.*

class ARSyllableTestIndexFragment6 : BaseStudyTimeFragment() {

    private var lesson: ARSyllableLesson? = null

    lateinit var player: AudioPlayer

    var imageView: ImageView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_ar_syllable_lesson_6, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // requireArguments throws when no arguments were supplied. An absent "extra_object" just
        // yields null.
        lesson = requireArguments().getParcelable("extra_object")

        // Built ahead of the lesson check because onDestroyView releases it unconditionally. An
        // unset lateinit would throw.
        player = AudioPlayer(requireContext())

        // A null lesson leaves all six cards without listeners.
        if (lesson == null) {
            return
        }

        val lyList = arrayOf<MaterialCardView>(
            card_s4aad,
            card_zaay,
            card_yaa5,
            card_t4aa5,
            card_in,
            card_un
        )

        for (i in lyList) {
            i.setOnClickListener(Fragment6ClickListener(this))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }
}
