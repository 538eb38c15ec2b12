/*
 * Acts as the PhraseView for a phrase category. initViews reads the category, creates the audio
 * player and recorder, and binds the adapter to the shared phrases list. It then builds
 * ScDetailPresenter and asks it to load the category's phrases. The presenter pushes results back
 * through showPhrases and loading text through setProgress. onDestroyView stops the presenter and
 * releases the audio objects.
 */
package com.ralnedex.lingoskill.sc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.AudioPlayer
import app.sc.review.ScDetailPresenter
import app.travel.contract.PhrasePresenter
import app.travel.contract.PhraseView
import app.util.AudioRecorder
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.TravelCategory
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter

/**
 * The phrases of the category ScDetailActivity was started with ("extra_object"): the presenter
 * loads them, fetching the category's audio first, and the list shows them once they are in.
 */
class ScDetailFragment : BaseFragment(), PhraseView {

    private var presenter: PhrasePresenter? = null
    private var player: AudioPlayer? = null
    private var recorder: AudioRecorder? = null
    /**
     * The adapter is built over this same list, so showPhrases changes its contents instead of
     * replacing it.
     */
    private val phrases = ArrayList<TravelPhrase>()

    override fun setPresenter(presenter: PhrasePresenter) {
        this.presenter = presenter
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_sc_detail, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // Throws if the category argument is missing.
        val category = requireArguments().getParcelable<TravelCategory>("extra_object")!!
        player = AudioPlayer(requireContext())
        recorder = AudioRecorder(requireContext())
        requireView().findViewById<TextView>(R.id.tv_title).text = category.categoryName
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        ScDetailAdapter(R.layout.item_sc_detail, phrases, this, recyclerView).bindToRecyclerView(recyclerView)
        // The next line's presenter!! only succeeds if this constructor has registered itself
        // through setPresenter, the sole place the field is set.
        ScDetailPresenter(requireEnv(), this)
        presenter!!.loadPhrases(category.categoryId)
    }

    override fun showPhrases(phrases: List<TravelPhrase>) {
        this.phrases.clear()
        this.phrases.addAll(phrases)
        // With no adapter attached the list is filled but nothing is redrawn.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
    }

    override fun setProgress(text: String, done: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_loading_progress).apply {
            this.text = text
            // When done is true the label is removed from layout (GONE), not just hidden.
            visibility = if (done) View.GONE else View.VISIBLE
        }
    }

    override fun getPlayer(): AudioPlayer? = player

    override fun getPhraseStore(): AudioRecorder? = recorder

    override fun onDestroyView() {
        super.onDestroyView()
        // The fields are not cleared here, so getPlayer and getPhraseStore still return the
        // released objects after this.
        presenter?.onDestroy()
        player?.release()
        recorder?.releaseRecorder()
    }
}
