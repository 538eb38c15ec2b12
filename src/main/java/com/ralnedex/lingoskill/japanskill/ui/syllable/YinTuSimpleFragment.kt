package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.queue.Downloader
import app.learn.yintu.view.YintuListView
import app.learn.yintu.view.YintuViewBase
import app.lesson.popup.SyllablePopup
import app.syllable.intro.YinTuItemClickListener2
import app.syllable.intro.YinTuSpanSizeLookup
import app.util.AudioPlayer
import app.util.AudioPlaylist
import app.util.VoiceRecordController
import cn.quavovia.R
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel
import com.ralnedex.lingoskill.japanskill.ui.syllable.adapter.YinTuAdapter
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import com.ralnedex.lingoskill.unity.env.Env
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One page of the Japanese kana chart: a 16-span grid of syllable cells with a control cell closing
 * each row. A syllable cell opens the syllable popup; a control cell plays its row cell by cell.
 * Subclasses build the presenter for their table in loadData and set columnType (0 seion, 1 dakuon,
 * 2 youon; 2 means rows of three cells).
 */
abstract class YinTuSimpleFragment<T : BaseYintuIntel> : BaseStudyTimeFragment(), YintuListView<T> {

    var columnType = 0
    var yinTus: List<T>? = null
    var popup: SyllablePopup<BaseYintuIntel>? = null
    var playlist: AudioPlaylist? = null
    var recordController: VoiceRecordController? = null
    var downloader: Downloader? = null
    var audioPlayer: AudioPlayer? = null
    var adapter: YinTuAdapter<T>? = null
    private var mPresenter: YintuViewBase? = null

    /** Set to stop a running row pass; cleared before a new pass starts. */
    val loading = AtomicBoolean(false)
    /** Index into the row being played by scrollToRecords. */
    var count = 0

    /** Grid cells per row including the control cell: five syllables (three for columnType 2) plus one. */
    val chartColumns: Int
        get() = if (columnType == 2) 4 else 6

    /** Builds this page's presenter, which registers itself through setPresenter. */
    abstract fun loadData()

    override fun setPresenter(presenter: YintuViewBase) {
        mPresenter = presenter
    }

    fun env(): Env = requireEnv()

    fun requireView(id: Int): View = requireView().findViewById(id)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_yin_tu_simple, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        playlist = AudioPlaylist(requireContext())
        recordController = VoiceRecordController(requireContext(), requireEnv())
        downloader = Downloader(requireEnv(), false)
        audioPlayer = AudioPlayer(requireContext())
        loadData()
        mPresenter?.start()
    }

    override fun showItems(items: List<T>) {
        yinTus = items
        val rv = requireView(R.id.recycler_syllable) as RecyclerView
        val layoutManager = GridLayoutManager(requireContext(), 16)
        layoutManager.spanSizeLookup = YinTuSpanSizeLookup(this)
        rv.layoutManager = layoutManager
        val yinTuAdapter = YinTuAdapter(items, columnType)
        // Header and footer are spacers spanning the whole row (positions 0 and size + 1).
        val pinyinHead = View(requireContext())
        val melletiaHead = View(requireContext())
        yinTuAdapter.addHeaderView(pinyinHead)
        yinTuAdapter.addFooterView(melletiaHead)
        yinTuAdapter.setOnItemClickListener(YinTuItemClickListener2(this, pinyinHead, melletiaHead, yinTuAdapter))
        adapter = yinTuAdapter
        rv.adapter = yinTuAdapter
    }

    /**
     * Clears the control cell that showed a running pass, so only the cell touched next is marked.
     * The header and footer spacers stay as they are.
     */
    fun toggleViews(pinyinHead: View, melletiaHead: View, rv: RecyclerView) {
        adapter?.updateCtrIcon(-1, rv)
    }

    /**
     * Plays the cells at posList from index count on, one after another: each is highlighted,
     * scrolled to the middle of the screen and its clip (the row's tag) played; the next follows when
     * the clip ends or fails. The pass ends at the end of the row or once loading is set.
     */
    fun scrollToRecords(rv: RecyclerView, posList: MutableList<Int>, scrollView: NestedScrollView?) {
        val player = audioPlayer ?: return
        if (loading.get() || count >= posList.size) {
            if (!loading.get()) adapter?.updateCtrIcon(-1, rv)
            return
        }
        val pos = posList[count]
        val itemView = rv.findViewHolderForAdapterPosition(pos)?.itemView ?: return
        adapter?.selectTopItem(pos, rv)
        scrollView?.smoothScrollTo(0, rv.top + itemView.top - (scrollView.height - itemView.height) / 2)
        val next = {
            if (!loading.get() && view != null) {
                count++
                scrollToRecords(rv, posList, scrollView)
            }
        }
        player.completionListener = object : AudioPlayer.CompletionListener {
            override fun onComplete() = next()
        }
        player.stateListener = object : AudioPlayer.StateListener {
            override fun onState(state: Int) {
                if (state == AudioPlayer.STATE_ERROR) next()
            }
        }
        player.play(itemView.tag as String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loading.set(true)
        mPresenter?.destroy()
        audioPlayer?.let {
            it.stopIfPlaying()
            it.releasePlayer()
        }
        popup?.let {
            it.recordPlayer?.player?.releasePlayer()
            it.focusHelper?.release()
        }
        recordController?.release()
    }

    companion object {
        /** Stops a running row pass and its clip before a cell's click is handled. */
        @JvmStatic
        fun prepareForItemClick(fragment: YinTuSimpleFragment<*>) {
            fragment.loading.set(true)
            fragment.audioPlayer?.stopIfPlaying()
        }
    }
}
