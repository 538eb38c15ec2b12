/*
 * Shows the summary screen after a lesson or test. It counts new words and sentences from the key
 * map passed in the arguments. It builds an activity-scoped view model from that map and the
 * "extra_long" argument, then observes its LiveData to fill the item list, unit name, progress
 * bar, percentages and rating image. The continue button observes the login state to close the
 * activity and maybe open a login prompt. extraLong must be read before the view model is
 * requested, because the factory reads it from the fragment. The audio player handed to the
 * adapter is released in onDestroyView.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.ui.learn.adapter.LessonFinishSummaryAdapter
import com.ralnedex.lingoskill.widget.SummaryProgressBar
import app.base.BaseApplication
import app.achievement.BillingManager
import app.util.AudioPlayer
import app.util2.CommonUtils
import learn.viewmodels.BaseLessonTestFinishViewModel
import org.greenrobot.eventbus.EventBus

class BaseLessonTestSummaryFragment : BaseFragment() {

    /**
     * Created in initViews and passed to the adapter, so the adapter and this fragment share one
     * player; stopped and released in onDestroyView.
     */
    private var presenter: AudioPlayer? = null

    private var extraLong: Long = 0
    private lateinit var knowPoints: HashMap<String, Int>
    private lateinit var viewModel: BaseLessonTestFinishViewModel
    private var adapter: LessonFinishSummaryAdapter? = null
    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned; a new
     * list would leave the adapter showing stale rows.
     */
    private val items = ArrayList<MultiItemEntity>()

    companion object {
        const val defaultValue = 0
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Must be set before the view model is requested below, since ViewModelFactory.create
        // reads fragment.extraLong at creation time.
        extraLong = requireArguments().getLong("extra_long")
        val extraLong2: Long = requireArguments().getLong("extra_long_2")

        presenter = AudioPlayer(baseActivity!!)

        // The cast is unchecked; if the map is absent the activity is closed instead.
        val map = requireArguments().getSerializable("extra_object") as HashMap<String, Int>?

        if (map != null) {
            knowPoints = map
            val factory = ViewModelFactory(map, this@BaseLessonTestSummaryFragment)

            // Scoped to the activity, so if the activity already holds this view model the
            // existing instance is returned and the factory, with this map, is not called.
            viewModel = ViewModelProvider(requireActivity(), factory)[BaseLessonTestFinishViewModel::class.java]
        } else {
            requireActivity().finish()
            // Returning here keeps the code below from reading the uninitialized lateinit
            // knowPoints and viewModel.
            return
        }

        adapter = LessonFinishSummaryAdapter(items, presenter!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false

        // Keys starting with "w:" are words, keys starting with "s:" are sentences
        var newWordsCount = 0
        var newSentsCount = 0
        // Each key counts toward at most one total, and keys with neither prefix count toward
        // neither. For example, keys "w:a", "w:b" and "s:c" show +2 and +1.
        for (key in knowPoints.keys) {
            if (key.startsWith("w:")) {
                newWordsCount++
            } else if (key.startsWith("s:")) {
                newSentsCount++
            }
        }
        requireView().findViewById<TextView>(R.id.tv_new_word_count).text = "+$newWordsCount"
        requireView().findViewById<TextView>(R.id.tv_new_sent_count).text = "+$newSentsCount"

        // The single divider sits between the two counts, so it is hidden when either one is zero.
        if (newWordsCount == 0) {
            requireView().findViewById<TextView>(R.id.tv_new_word_count).visibility =  View.GONE
            requireView().findViewById<TextView>(R.id.tv_new_word_count_title).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_divider).visibility = View.GONE
        }
        if (newSentsCount == 0) {
            requireView().findViewById<TextView>(R.id.tv_new_sent_count).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_new_sent_count_title).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_divider).visibility = View.GONE
        }


        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerDecoration())

        requireView().findViewById<AppCompatButton>(R.id.btn_continue).setOnClickListener {
            // Disabling the button stops repeated taps, since each tap would attach another
            // observer.
            it.isEnabled = false
            viewModel.unloginUser.observe(viewLifecycleOwner) { isUnlogin ->
                isUnlogin?.let {
                    requireActivity().finish()

                    val bm = BillingManager.getInstance()
                    if (!bm.isMember()){
                        // Event code 26 goes to the default EventBus only for users who are not
                        // members.
                        CommonUtils.postEvent(26,
                            EventBus.getDefault())
                    }

                    if (isUnlogin) {
                        startActivity(Intent(requireContext(), LoginPromptActivity::class.java))
                    }
                }
            }




        }

        viewModel.groupedItems.observe(viewLifecycleOwner) { itemList ->
            itemList?.let {
                // The shared list is replaced in place, then fully refreshed.
                items.clear()
                items.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }

        viewModel.unit.observe(viewLifecycleOwner) { unit ->
            unit?.let {
                requireView().findViewById<TextView>(R.id.tv_unit_name).text = it.unitName
            }
        }



        // The list is read by position: total, weak, normal, perfect, so it needs at least four
        // elements.
        viewModel.levelCounts.observe(viewLifecycleOwner) { it: List<Int>? ->
            it?.let {
                val totalLevels = it[0]
                val weak = it[1]
                val normal = it[2]

                val perfect = it[3]

                // The max is set to the total so the three segment counts are drawn against it.
                requireView().findViewById<SummaryProgressBar>(R.id.summary_pb).max = totalLevels
                requireView().findViewById<SummaryProgressBar>(R.id.summary_pb).setProgress(perfect, normal, weak)

                // Each percentage truncates. Perfect is the remainder, so the three always add to
                // 100. With total 7, weak 1 and normal 2, the figures are 14% and 28%, and perfect
                // is 100 − 42 = 58%, not the truncated 57%.
                val weakPercent = (weak / totalLevels.toFloat() * 100).toInt()
                requireView().findViewById<TextView>(R.id.tv_weak_percent).text = "$weakPercent%"
                val normalPercent = (normal / totalLevels.toFloat() * 100).toInt()
                requireView().findViewById<TextView>(R.id.tv_normal_percent).text = "$normalPercent%"
                buildString {
                    append(100 - (weakPercent + normalPercent))
                    append('%')
                }.apply {
                    requireView().findViewById<TextView>(R.id.tv_perfect_percent).text = this
                }
            }

        }

        viewModel.ratingLevel.observe(viewLifecycleOwner) {

            it?.let {
                // The thresholds are 1 or less for the bad image, 2 to 3 for normal, and 4 or more
                // for good. A rating of 3 shows the normal image.
                when {
                    it <= 1 -> {
                        requireView().findViewById<ImageView>(R.id.iv_daily_supply).setImageResource(cn.quavovia.R.drawable.ic_summary_bad)
                    }
                    it in 2..3 -> {
                        requireView().findViewById<ImageView>(R.id.iv_daily_supply).setImageResource(cn.quavovia.R.drawable.ic_summary_normal)
                    }
                    else -> {
                        requireView().findViewById<ImageView>(R.id.iv_daily_supply).setImageResource(cn.quavovia.R.drawable.ic_summary_good)
                    }
                }
            }

        }


        // Only reached when the map was present, once all observers are attached.
        requireView().findViewById<CardView>(R.id.card_top).visibility = View.VISIBLE
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(cn.quavovia.R.layout.fragment_lesson_test_summary, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped before it is released.
        presenter?.apply {
            stopIfPlaying()
            releasePlayer()
        }
    }

    /**
     * Holds the fragment rather than a copied value, so extraLong is read only when create runs.
     */
    class ViewModelFactory(private val map: HashMap<String, Int>, private val fragment: BaseLessonTestSummaryFragment) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this always builds a BaseLessonTestFinishViewModel.
            return (BaseLessonTestFinishViewModel(map, fragment.extraLong) as T)
        }
    }

    class DividerDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val displayMetrics = BaseApplication.getContext().resources.displayMetrics
            // This reserves 1dp, rounded to pixels, below each item for the line drawn in onDraw.
            // At density 2.0 that is (0.5 + 2.0).toInt() = 2 px.
            outRect.set(0,
                0,
                0,
                (0.5f + 1.0f * displayMetrics.density).toInt())
        }



        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val displayMetrics = BaseApplication.getContext().resources.displayMetrics
            // The line is inset 16dp from both edges. At density 2.0 that is 32 px on each side.
            val left = (0.5f + 16.0f * displayMetrics.density).toInt().toFloat()
            val right =
                (parent.measuredWidth.toFloat() - (0.5f + 16.0f * displayMetrics.density).toInt())
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom.toFloat()
                // The line is 0.5dp thick, rounded, and starts just below the child's bottom
                // margin. At density 2.0 that is (0.5 + 1.0).toInt() = 1 px, which fits inside the
                // 2 px offset.
                val rect = top + lp.bottomMargin + (0.5f + 0.5f * displayMetrics.density).toInt()
                val myPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                // The color is a translucent black given as an ARGB hex string.
                myPaint.color = Color.parseColor("#1f000000")
                myPaint.style = Paint.Style.FILL
                c.drawRect(
                    left,
                    top + lp.bottomMargin,
                    right,
                    rect,
                    myPaint
                )
            }
        }


    }

}
