/*
 * Shows the video course list. initViews connects the activity-scoped view models to the sale bar
 * and a recycler view, builds a Retrofit client and fetches the lesson list in the background.
 * Parsed results go through CourseListConsumer into the course view model's videoCourseList. The
 * observer of that list copies the results into the shared items list, refreshes the adapter and
 * expands the saved lesson. initViews must run before onResume, because it assigns the adapter.
 */
package com.ralnedex.lingoskill.videocourse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.quavovia.R

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.VideoCourseService.Service
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment
import com.ralnedex.lingoskill.videocourse.adapter.VideoCourseAdapter

import app.billing.remoteconfig.RemoteConfigViewModel
import app.billing.remoteconfig.AchievementViewModel
import app.videocourse.viewmodel.CourseViewModel
import app.videocourse.ui.LessonViewModelFactory
import app.videocourse.ui.ExerciseViewModelFactory
import app.videocourse.ui.CourseViewModelFactory
import app.network.deer.ApiHostnameVerifier as AppHostnameVerifier
import app.cloud.convert.StringConverterFactory
import app.videocourse.viewmodel.CourseListMapper
import app.videocourse.viewmodel.CourseListConsumer
import app.util.VisibilityConsumer
import app.util.SaleTitleConsumer
import app.util.SubscriptionClickListener
import app.util.CountTimeConsumer
import app.network.deer.VideoCourseListParser
import app.videocourse.ui.RecyclerRevealRunnable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_video_course.*

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.network.deer.Backend

class VideoCourseFragment : BaseFragment() {

    private lateinit var adapter: VideoCourseAdapter
    /**
     * The adapter holds this same list, so observers refill it in place instead of replacing it.
     */
    private val items = mutableListOf<MultiItemEntity>()

    /**
     * All three view models belong to the activity, so other fragments of the activity share their
     * state.
     */
    private val promptViewModel: RemoteConfigViewModel by activityViewModels { ExerciseViewModelFactory() }

    private val lessonViewModel: AchievementViewModel by activityViewModels { LessonViewModelFactory() }

    private val videoCourseViewModel: CourseViewModel by activityViewModels { CourseViewModelFactory() }

    override fun onResume() {
        super.onResume()
        // Redraws every row each time the fragment returns. A lateinit error is thrown here if
        // initViews has not yet assigned the adapter.
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(R.layout.fragment_video_course, container, false)

    override fun initViews(savedInstanceState: Bundle?) {

        tv_title.text = getString(R.string.deer_speak_s,"视频课")

        // Prompt sale bar: visibility, title and countdown follow the prompt view model
        val titleBar: View = ll_prompt_sale
        val context = requireContext()
        val saleTitle = titleBar.findViewById<TextView>(R.id.tv_prompt_sale_title)
        val countTime = titleBar.findViewById<TextView>(R.id.tv_count_time)
        promptViewModel.canEnterUnit.observe(this, VisibilityConsumer(titleBar))
        promptViewModel.billingConfig.observe(this, SaleTitleConsumer(saleTitle))
        titleBar.setOnClickListener(SubscriptionClickListener(null, context))
        promptViewModel.countdownDisplay.observe(this, CountTimeConsumer(countTime))

        frame_top.setOnClickListener {
            val chooseFragment = ExplorerMoreLanguageBottomSheetFragment()
            chooseFragment.show(childFragmentManager, "ExplorerMoreLanguageBottomSheetFragment")
        }

        promptViewModel.currentFragment.observe(viewLifecycleOwner, Observer {
            if (it is VideoCourseFragment) {
                val recyclerView = recycler_view

                // Hiding the list and shifting it down by its own height places it below its final
                // spot before the posted runnable runs on a later frame.
                recyclerView.visibility = View.INVISIBLE
                recyclerView.translationY = recycler_view.height.toFloat()
                recycler_view.apply {
                    // Scrolling to the first row means each reveal starts from the top of the
                    // list.
                    scrollToPosition(0)
                    post(RecyclerRevealRunnable(this@VideoCourseFragment))
                }
            }
        })

        adapter = VideoCourseAdapter(items, resourceManager)
        recycler_view.layoutManager =
            LinearLayoutManager(requireContext())
        recycler_view.adapter = adapter

        val viewModel = videoCourseViewModel
        // The list LiveData is created only once and reused by later loads
        try {
            // Reading an unset lateinit property throws, so this read tests whether an earlier
            // view has already created the LiveData.
            viewModel.videoCourseList
        } catch (e: UninitializedPropertyAccessException) {
            viewModel.videoCourseList = MutableLiveData()
        }

        val url = Backend.url("http://203.0.113.31:816/admin/")
        // Connect, read and write each time out after 30 seconds.
        val client = OkHttpClient.Builder()
            .hostnameVerifier(AppHostnameVerifier)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(StringConverterFactory.INSTANCE)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val service = retrofit.create(Service::class.java)

        // Parsing runs on the IO thread, while CourseListMapper and CourseListConsumer run on the
        // main thread. Errors are only printed, which leaves the current list unchanged.
        val disposable = service.getGetLessons()
            .map(VideoCourseListParser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(CourseListMapper)
            .subscribe(CourseListConsumer(viewModel), Throwable::printStackTrace)
        // The subscription is kept in the view model rather than the fragment, so it is tied to
        // the view model's lifetime.
        viewModel.compositeDisposable.add(disposable)

        viewModel.videoCourseList.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole list rather than merging with it.
            items.clear()
            items.addAll(it)
            adapter.notifyDataSetChanged()

            // Expand the lesson saved in the progress, stored as "lesson:..."
            val videoCourseProgress = LingoSkillApplication.env.videoCourseProgress
            // The number before the first colon is one-based, so a progress of "3:..." expands
            // adapter position 2. A non-numeric prefix makes toInt throw.
            adapter.expand(videoCourseProgress.split(":")[0].toInt() - 1)
        })
    }
}
