package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.korean.melletia.ConsonantTable
import app.korean.melletia.VowelTable
import app.korean.syllable.listener.MelletiaCharClickListener
import app.util.AudioPlayer
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.unity.env.Env

/**
 * Introduction page of the Korean alphabet, shown by KOSyllableIntroductionActivity once the
 * syllable audio is in place: the basic consonants and vowels in a grid, each with its
 * romanisation; tapping a letter plays its clip through MelletiaCharClickListener.
 */
class KOSyllableIntroductionFragment : Fragment() {

    val env: Env
        get() = Env.getEnv()

    lateinit var audioPlayer: AudioPlayer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        audioPlayer = AudioPlayer(requireContext())
        val consonants = ConsonantTable()
        val vowels = VowelTable()
        // Row 0 and column 0 of the tables are their "ALL" headers.
        val letters = (1 until consonants.getRowCount()).map { consonants.getRowHeader(it) } +
                (1 until vowels.getColumnCount()).map { vowels.getColumnHeader(it) }
        val recyclerView = RecyclerView(requireContext())
        recyclerView.id = R.id.recycler_view
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_syllable_ko, letters) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tv_top, item)
                helper.setText(R.id.tv_bottom, app.db.version.KoCharRepository.getInstance().getMelletia2(item) ?: "")
            }
        }
        adapter.setOnItemClickListener(MelletiaCharClickListener(this, letters.toTypedArray()))
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer.releasePlayer()
    }
}
