/*
 * Shows the lesson-2 syllable layout and gives five of its cards a Fragment2ClickListener built
 * with this fragment. It owns an AudioPlayer, which is created in initViews and released in
 * onDestroyView.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.audio2.AudioPlayer
import app.syllable.table.listener.Fragment2ClickListener
import cn.quavovia.R
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment

class ARSyllableTestIndexFragment2 : BaseStudyTimeFragment() {
    lateinit var player: AudioPlayer
    var imageView: ImageView? = null
    private var lesson: ARSyllableLesson? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was added without the activity's bundle; a
        // missing lesson only skips the listener setup.
        lesson = requireArguments().getParcelable("extra_object")
        player = AudioPlayer(requireContext())

        lesson?.let {
            val ids = arrayOf(R.id.card_nuun,
                    R.id.card_daal,
                    R.id.card_h4aa5,
                    R.id.card_taa5, R.id.card_u)
            ids.forEach {
                // view!! requires the content view to exist during initViews, and every id must be
                // present in this layout.
                view!!.findViewById<MaterialCardView>(it).run {
                    setOnClickListener(Fragment2ClickListener(this@ARSyllableTestIndexFragment2))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on initViews having assigned the lateinit player first; otherwise this access
        // throws.
        player.release()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_ar_syllable_lesson_2, container, false)
        return view
    }

}
