/*
 * Drives a practice screen where the learner records each sentence of a set, listed in a
 * RecyclerView inside a scrolling container, with a picture above it and a row of progress
 * markers. initViews loads the sentences and picture paths through subclass hooks, binds the
 * adapter, builds one marker per sentence and posts layout work that adds a sized footer with a
 * preview button. Tapping a sentence animates the scroll so that item reaches the top, and a
 * finished manual scroll clicks whichever item sits at the top. A sentence counts as recorded when
 * the file at getSentencePath exists, and the preview button turns clickable only when every file
 * exists.
 */
package com.ralnedex.lingoskill.speak.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import com.ralnedex.lingoskill.widget.ResponsiveScrollView
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.util.AudioPlayer
import app.util.AudioRecorder
import app.speak.trylist.ScrollAnimatorListener
import app.speak.trylist.ScrollToSentenceListener
import app.speak.podload.StoryImagePaths
import kotlinx.android.synthetic.main.fragment_speak_try.*
import java.io.File
import kotlin.math.abs

abstract class SpeakTryFragment<T : WordEntry,
        F : WordInfo,
        G : PodSentence<T, F>>: BaseStudyTimeFragment() {

    companion object {
        /**
         * Index of the sentence that is marked as selected when the screen opens.
         */
        const val DEFAULT_POSITION = 0
    }

    lateinit var footerView: View
    lateinit var previewButton: Button
    /**
     * Read from the "extra_int" argument, then passed to every subclass hook and on to the preview
     * screen.
     */
    var sentenceSetId = 0
    var player: AudioPlayer? = null
    var recorder: AudioRecorder? = null
    lateinit var sentences: List<G>
    /**
     * Indexed by adapter position, so it is requested with the sentence count to hold one picture
     * path per sentence.
     */
    lateinit var picPaths: Array<String>
    var adapter: SpeakTryAdapter<T, F, G>? = null

    @SuppressLint("InflateParams")
    override fun initViews(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment has no arguments, and getInt yields 0 when the
        // key is absent.
        sentenceSetId = requireArguments().getInt("extra_int")
        player = AudioPlayer(requireContext())
        recorder = AudioRecorder(requireContext())
        sentences = getSentences(sentenceSetId)
        // The !! throws here if no picture paths come back for this set.
        picPaths = StoryImagePaths.getStoryImagePaths(sentenceSetId, sentences.size)!!
        recycler_view.isNestedScrollingEnabled = false
        adapter = createAdapter(
                R.layout.item_speak_try,
                sentences,
                player!!,
                recorder!!,
                sentenceSetId
        )
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter!!.bindToRecyclerView(recycler_view)
        // Each click loads that sentence's picture and refreshes the markers, but only a change of
        // position starts a scroll animation.
        adapter!!.setOnItemClickListener { _, view, position ->
            Glide.with(requireContext())
                    .load(picPaths[position])
                    .into(iv_pic)
            val adapter = adapter!!
            val scrollView: ResponsiveScrollView = scroll_view
            if (adapter.selectedPosition != position) {
                // Detach the listener so the animated scroll does not trigger a reselection
                scrollView.setOnScrollChangedListener(null)
                val preSelect = adapter.selectedPosition
                adapter.selectedPosition = position
                val linearLayoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                // Reset before the new animator starts, so the animation begins from a fraction of
                // zero held on the adapter.
                adapter.lastAnimatedFraction = 0f
                val itemView = linearLayoutManager.findViewByPosition(position)
                val itemLocation = IntArray(2)
                // findViewByPosition returns null for an item that has no laid-out view, and the
                // !! then throws.
                itemView!!.getLocationOnScreen(itemLocation)
                val scrollLocation = IntArray(2)
                scrollView.getLocationOnScreen(scrollLocation)
                // Distance from the top of the scroll view to the top of the item on screen; for
                // example, an item at y=900 and a scroll view at y=200 give 700.
                val scrollY = (itemLocation[1] - scrollLocation[1]).toFloat()
                // Listeners are removed before cancel, so a previous animation's end callbacks do
                // not act on a stale target.
                adapter.scrollAnimator?.run {
                    removeAllUpdateListeners()
                    removeAllListeners()
                    cancel()
                }
                // About 0.6 ms per pixel, clamped to 150..300 ms: 700 px gives 420, which becomes
                // 300, and 200 px gives 120, which becomes 150. A negative distance also becomes
                // 150.
                val duration = (0.6f * scrollY).toLong().let {
                    when {
                        it > 300 -> 300L
                        it < 150 -> 150L
                        else -> it
                    }
                }
                val animator = ValueAnimator.ofFloat(0f, 1f)
                adapter.scrollAnimator = animator
                animator.duration = abs(duration)
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener(ScrollAnimatorListener(adapter, scrollY, scrollView))
                // scrollListener is handed to the end listener because it was detached above and
                // this method does not reattach it.
                animator.addListener(ScrollToSentenceListener(adapter, linearLayoutManager,
                        preSelect, scrollView, view, position, scrollListener))
                animator.start()
            }
            selectSentence(position)
        }

        // One marker per sentence in list order, so a child's index in fl_progress matches its
        // sentence index; selectSentence and refreshProgressState rely on this.
        fl_progress.removeAllViews()
        for (sentence in sentences) {
            val progress = LayoutInflater
                    .from(baseActivity)
                    .inflate(
                            R.layout.item_speak_try_progress,
                            fl_progress,
                            false
                    )
            updateProgressItem(sentence, progress)
            fl_progress.addView(progress)
        }
        selectSentence(DEFAULT_POSITION)
        // Runs after layout, so view heights are known. The null check covers the view having been
        // destroyed before the post runs.
        recycler_view.post{
            if (recycler_view == null) {
                return@post
            }
            val linearLayoutManager = recycler_view?.layoutManager as LinearLayoutManager
            val lastChild = linearLayoutManager.findViewByPosition(sentences.size - 1)
            footerView = LayoutInflater.from(baseActivity).inflate(R.layout.foot_recycler_speak_try, null, false)
            previewButton = footerView.findViewById(R.id.btn_preview)
            adapter!!.addFooterView(footerView)
            // Opens the preview for the same set and finishes the current activity.
            previewButton.setOnClickListener {
                val intent = Intent(baseActivity!!, SpeakPreviewActivity::class.java)
                intent.putExtra("extra_int", sentenceSetId)
                startActivity(intent)
                baseActivity!!.finish()
            }
            // Size the footer so the last sentence can be scrolled up to the top
            val layoutParams = footerView.layoutParams
            // The footer fills what remains of the scroll view beneath the last sentence, e.g. a
            // 1200 px scroll view and a 300 px last item give a 900 px footer.
            layoutParams.height = scroll_view.height - lastChild!!.height
            footerView.layoutParams = layoutParams
            // previewButton is assigned only inside this post, so refreshProgressState must not
            // run before it; the lateinit would throw.
            refreshProgressState()
        }

        Glide.with(requireContext())
                .load(picPaths[0])
                .into(iv_pic)
        iv_pic.post {
            if (iv_pic == null) {
                return@post
            }
            // Keep the picture at a 16:9 ratio
            val layoutParams = iv_pic!!.layoutParams
            // For example, a width of 1080 px gives a height of 607 px.
            layoutParams.height = (iv_pic!!.width * 0.5625f).toInt()
            iv_pic!!.layoutParams = layoutParams
        }
        // Attached last, once the adapter, markers and click handling are in place.
        scroll_view.setOnScrollChangedListener(scrollListener)
    }

    /**
     * Turns the preview button on only if a recording file exists for every sentence, then
     * recolours the bars of the unselected markers.
     */
    fun refreshProgressState() {
        var isPreviewActive = true
        for (sentence in sentences) {
            if (!File(getSentencePath(sentenceSetId, sentence)).exists()) {
                isPreviewActive = false
            }
        }

        if (isPreviewActive) {
            previewButton.setBackgroundResource(R.drawable.bg_pinyin_test_finish_go)
            previewButton.isClickable = true
        } else {
            previewButton.setBackgroundResource(R.drawable.new_grey_btn_corner_1000)
            previewButton.isClickable = false
        }

        for (index in 0 until fl_progress.childCount) {
            val item = fl_progress.getChildAt(index)
            val view_top = item.findViewById<View>(R.id.view_top)
            val view_btm = item.findViewById<View>(R.id.view_btm)
            // An invisible top view marks an unselected item, so the selected marker keeps the
            // accent colour that selectSentence gave it.
            if (view_top.visibility == View.INVISIBLE) {
                if (!File(getSentencePath(sentenceSetId, sentences[index])).exists()) {
                    view_btm.setBackgroundColor(requireContext().resources.getColor(R.color.color_E3E3E3))
                } else {
                    view_btm.setBackgroundColor(requireContext().resources.getColor(R.color.colorAccent))
                }
            }
        }
    }

    /**
     * Resources are released here, while onStop only stops playback and recording, so they can be
     * restarted later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.stopAll()
        player?.releasePlayer()
        recorder?.releaseRecorder()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopAll()
        player?.stopIfPlaying()
        recorder?.stopRecording()
    }

    @SuppressLint("NewApi")
    fun updateProgressItem(sentence: G, item: View) {
        val view_top = item.findViewById<View>(R.id.view_top)
        val view_btm = item.findViewById<View>(R.id.view_btm)
        view_top.visibility = View.INVISIBLE
        val path = getSentencePath(sentenceSetId, sentence)
        if (!File(path).exists()) {
            view_btm.setBackgroundColor(requireContext().resources.getColor(R.color.color_E3E3E3))
        } else {
            view_btm.setBackgroundColor(requireContext().resources.getColor(R.color.colorAccent))
        }
    }

    @SuppressLint("NewApi")
    fun selectSentence(position: Int) {
        // The synthetic view reference is null once the view is gone, for example when the call
        // comes late from a click or animation.
        if (fl_progress == null) {
            return
        }
        for (index in 0 until fl_progress.childCount) {
            var item: View? = fl_progress.getChildAt(index)
            val sentence = sentences[index]
            updateProgressItem(sentence, item!!)
        }
        // A position beyond the marker count gives a null child, and findViewById then throws.
        val item = fl_progress.getChildAt(position)
        val view_top = item.findViewById<View>(R.id.view_top)
        val view_btm = item.findViewById<View>(R.id.view_btm)
        view_top.visibility = View.VISIBLE
        view_btm.setBackgroundColor(requireContext().resources.getColor(R.color.colorAccent))
    }

    /**
     * When a scroll ends, it selects the sentence now at the top by simulating a click on it.
     */
    val scrollListener = object : ResponsiveScrollView.OnScrollChangedListener {
        override fun onScrollEnd() {
            scroll_view ?: return
            recycler_view ?: return
            val linearLayoutManager = recycler_view!!.layoutManager as LinearLayoutManager
            // Select the last item whose top has scrolled past the top of the scroll view
            for (index in linearLayoutManager.itemCount - 1 downTo 0) {
                val itemView = linearLayoutManager.findViewByPosition(index)
                val itemLocation = IntArray(2)
                // This assumes every item has a laid-out view, since !! throws for one that has
                // not.
                itemView!!.getLocationInWindow(itemLocation)

                val scrollLocation = IntArray(2)
                scroll_view!!.getLocationInWindow(scrollLocation)
                val scrollY = itemLocation[1] - scrollLocation[1]
                // A value of zero or less means the item's top is at or above the scroll view's
                // top; scanning from the end finds the lowest such item.
                if (scrollY <= 0) {
                    if (adapter!!.selectedPosition != index) {
                        // performClick goes through the click listener set in initViews, which
                        // animates the scroll and updates the markers.
                        itemView.performClick()
                    }
                    break
                }
            }
        }

        override fun onScrollStart() {
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_speak_try, container, false)

    /**
     * Supplies the sentences of the set, and their order fixes the adapter positions and the
     * marker order.
     */
    abstract fun getSentences(sentenceSetId: Int): List<G>

    /**
     * Gives the file path of the recording for one sentence, and the file's existence is what
     * marks that sentence as done.
     */
    abstract fun getSentencePath(sentenceSetId: Int, sentence: G): String

    abstract fun createAdapter(layoutRes: Int, sentences: List<G>, player: AudioPlayer, recorder: AudioRecorder, sentenceSetId: Int): SpeakTryAdapter<T, F, G>
}
