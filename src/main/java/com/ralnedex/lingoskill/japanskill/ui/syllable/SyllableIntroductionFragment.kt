/*
 * Builds a kana grid from the YinTu table and hands taps to ListYinTuClickListener. The same list
 * that feeds the adapter also goes to the listener, so a clicked position indexes the matching
 * YinTu. The fragment owns one AudioPlayer for the life of its view.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.jpchar.JpCharDaoHolder
import app.syllable.intro.ListYinTuClickListener
import app.util.AudioPlayer
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.YinTu
import com.ralnedex.lingoskill.`object`.YinTuDao
import com.ralnedex.lingoskill.unity.env.Env

/**
 * Introduction page of the kana, shown by SyllableIntroductionActivity once the syllable audio is
 * unzipped: the basic kana (hiragana, katakana and romaji) from the character database in a grid
 * of five; tapping one plays its clip through ListYinTuClickListener.
 */
class SyllableIntroductionFragment : Fragment() {

    val env: Env
        get() = Env.getEnv()

    lateinit var audioPlayer: AudioPlayer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new player is made each time the view is created and released in onDestroyView, so
        // each view has its own player.
        audioPlayer = AudioPlayer(requireContext())
        // Sorting by Id ascending fixes the cell order, and through it the positions the click
        // listener sees.
        val yinTus: List<YinTu> = JpCharDaoHolder.getInstance().getYinTuDao().queryBuilder()
            .orderAsc(YinTuDao.Properties.Id).list()
        val recyclerView = RecyclerView(requireContext())
        recyclerView.id = R.id.recycler_view
        // Five cells per row; the last row may be shorter.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        val adapter = object : BaseQuickAdapter<YinTu, BaseViewHolder>(R.layout.item_syllable, yinTus) {
            override fun convert(helper: BaseViewHolder, item: YinTu) {
                // The top line joins ping and pian with a space, and the bottom line shows luoMa.
                helper.setText(R.id.tv_top, item.ping + " " + item.pian)
                helper.setText(R.id.tv_bottom, item.luoMa)
            }
        }
        adapter.setOnItemClickListener(ListYinTuClickListener(this, yinTus))
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer.releasePlayer()
    }
}
