/*
 * Shows the end-of-lesson summary for a syllable lesson. It reads the lesson number and syllable
 * strings from the arguments and lists the syllables in a RecyclerView under a header. It also
 * sets a title for the finished lesson and shows a next button only when a further lesson exists.
 * Both buttons get a JPSyllableFinishClickListener, which reads lessonIndex and baseActivity back
 * from this fragment. Views are looked up through findCachedView, whose map is emptied when the
 * view is destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quavovia.R

import app.audio2.AudioPlayer

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R as AppR
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.adapter.SyllableFinishAdapter

import java.util.ArrayList
import java.util.HashMap

class JPSyllableFinishFragment : BaseFragment() {

    /**
     * Maps view ids to views of the current layout and stays null until the first lookup. An id
     * that is not found is stored as null, so it is searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    var syllableList = ArrayList<String>()
    /**
     * The click listener reads this to choose the next lesson.
     */
    var lessonIndex = 0

    lateinit var audioPlayer: AudioPlayer

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_alphabet_summary_finish, container, false)


    override fun initViews(savedInstanceState: Bundle?) {

        // requireArguments throws if no bundle was set, while a missing list falls back to an
        // empty one.
        lessonIndex = requireArguments().getInt("extra_int")
        syllableList = requireArguments().getStringArrayList("extra_array_list")?: ArrayList<String>()

        // A new player is made on each initViews and handed to the adapter.
        audioPlayer = AudioPlayer(requireContext())

        // This tag is used only to choose totalLength.
        val lanResType = when (requireEnv().keyLanguage) {
            1, 12, 19 -> "jpcn"
            2, 13, 20 -> "krcn"
            3, 18 -> "encn"
            4, 14 -> "escn"
            5, 15 -> "frcn"
            6, 16 -> "decn"
            8, 17 -> "ptcn"
            21, 22 -> "rucn"
            23, 24 -> "itcn"
            25, 26 -> "ara"
            else -> ""
        }
        // Japanese has nine syllable lessons, Korean eight
        val totalLength = when {
            lanResType.startsWith("jp") -> {
                9
            }
            when (requireEnv().keyLanguage) {
                1, 12, 19 -> "jpcn"
                2, 13, 20 -> "krcn"
                3, 18 -> "encn"
                4, 14 -> "escn"
                5, 15 -> "frcn"
                6, 16 -> "decn"
                8, 17 -> "ptcn"
                21, 22 -> "rucn"
                23, 24 -> "itcn"
                25, 26 -> "ara"
                else -> ""
            }.startsWith("kr") -> {
                8
            }
            else -> 9
        }
        (findCachedView(AppR.id.btn_finish) as AppCompatButton).setOnClickListener(JPSyllableFinishClickListener(0, this))

        // Next is offered while a later lesson exists and the index is not -1. With total 9,
        // lessonIndex 7 shows it (8 < 9) and lessonIndex 8 hides it; with total 8, lessonIndex 6
        // is the last to show it.
        if (lessonIndex + 1 < totalLength && lessonIndex != -1) {
            val btnNext = findCachedView(AppR.id.btn_next) as AppCompatButton
            btnNext.visibility = View.VISIBLE
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(btnNext, View.VISIBLE)
            val viewLine = findCachedView(AppR.id.view_line)!!
            viewLine.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE)

            (findCachedView(AppR.id.btn_next) as AppCompatButton).setOnClickListener(JPSyllableFinishClickListener(1, this))
        } else {
            val btnNext = findCachedView(AppR.id.btn_next) as AppCompatButton
            btnNext.visibility = View.GONE
            VdsAgent.onSetViewVisibility(btnNext, View.GONE)
            val viewLine = findCachedView(AppR.id.view_line)!!
            viewLine.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewLine, View.GONE)

        }

        val adapter = SyllableFinishAdapter(R.layout.item_syllable_finish_table, syllableList, audioPlayer)
        (findCachedView(AppR.id.recycler_view_table) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (findCachedView(AppR.id.recycler_view_table) as RecyclerView).adapter = adapter

        // The RecyclerView is passed only for layout params, with attachToRoot false, because
        // addHeaderView adds the header itself.
        val header = LayoutInflater.from(requireContext()).inflate(R.layout.header_syllbale_finish, findCachedView(AppR.id.recycler_view_table) as RecyclerView, false)
        adapter.addHeaderView(header)


        // Codes 1, 12 and 19 get kana row titles, and every other code, not only Korean ones, gets
        // the Korean lesson labels.
        if (arrayOf(1, 12, 19).contains(requireEnv().keyLanguage)) {
            val strHiraganaList = arrayOf("あ行", "か行", "さ行", "た行", "な行", "は行", "ま行", "ら行")
            val strKatakanaList = arrayOf("ア行", "カ行", "サ行", "タ行", "ナ行", "ハ行", "マ行", "ラ行")
            // Japanese titles are shifted by one. lessonIndex 1 names the first row (index 0) and
            // lessonIndex 8 the eighth, while lessonIndex 0 or 9 leaves the layout's title
            // unchanged.
            val lessonInt = lessonIndex - 1
            // isPing true selects the hiragana labels and false selects the katakana labels.
            if (requireEnv().isPing) {
                if (lessonInt in 0..7) {
                    (findCachedView(AppR.id.tv_title) as TextView).text = "恭喜!!!完成" + strHiraganaList[lessonInt] + "假名学习"
                }
            } else {
                if (lessonInt in 0..7) {
                    (findCachedView(AppR.id.tv_title) as TextView).text = "恭喜!!!完成" + strKatakanaList[lessonInt] + "假名学习"
                }
            }
        } else {
            val strLessonList = arrayOf("元音", "哑音(ㅇ)", "辅音（ㄱ/ㅋ/ㄲ）", "辅音（ㄷ/ㅌ/ㄸ）", "辅音（ㅂ/ㅍ/ㅃ）", "辅音（ㅅ/ㅆ）", "辅音（ㅈ/ㅊ/ㅉ）", "辅音（ㄴ/ㅁ/ㄹ/ㅎ）")
            // Korean labels use lessonIndex directly, so 0 names the first label and 7 the last.
            // Any index outside 0..7 keeps the layout's title.
            val lessonInt = lessonIndex
            if (lessonInt in 0..7) {
                (findCachedView(AppR.id.tv_title) as TextView).text = "恭喜!!!完成" + strLessonList[lessonInt] + "部分学习"
            }
        }
    }

    override fun onViewCleared() {
        viewCache?.clear()
    }

    // Looks a view up once and keeps it by id
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Clearing after super.onDestroyView means a recreated view is looked up again instead of
     * returning views from the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }

    companion object {
        const val defaultIndex = 0

    }
}
