/*
 * Shows the result screen after a lesson test and acts as the view that a SettingsPresenter
 * drives. initViews reads the score map from the arguments, hides the header views, creates the
 * AudioPlayer and passes the scores to the presenter. The presenter then calls back setItems to
 * fill the list and setBounds to show the counts. setBounds reveals the title, progress panel and
 * finish button with animations and schedules two ProgressTimerConsumer steps. Row clicks play
 * audio through the player that onDestroyView releases, so setItems relies on initViews having run
 * first.
 */
package com.ralnedex.lingoskill.ui.learn

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.download.queue.DownloadItem
import app.learn.presenter.exam.ItemListView
import app.learn.presenter.exam.SettingsPresenter
import app.lesson.test.presenter.ReviewListPresenter
import app.util.AudioPlayer

import cn.quavovia.R

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.ui.learn.adapter.LessonFinishRecyclerAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_lesson_test_finish_info.*

import java.util.concurrent.TimeUnit

class BaseLessonTestFinishInfoFragment : BaseFragmentWithPresenter<SettingsPresenter>(), ItemListView {

    /**
     * Read from the arguments under extra_object in initViews; being lateinit, any read before
     * initViews throws.
     */
    private lateinit var lessonScores: HashMap<String, Int>
    /**
     * Null until the first setItems call, which builds a new adapter each time.
     */
    private var adapter: LessonFinishRecyclerAdapter? = null
    /**
     * The adapter holds this same list, and setItems clears and refills it in place.
     */
    private val items: MutableList<MultiItemEntity> = ArrayList()
    /**
     * Created in initViews and released in onDestroyView; the row click handler force-unwraps it.
     */
    private var downloader: AudioPlayer? = null

    companion object {
        internal const val defaultIndex = 0
    }

    override fun setPresenter(presenter: SettingsPresenter) {
        this.presenter = presenter
    }

    /**
     * hideItems is true when the adapter is attached and is cleared only in a posted message,
     * which runs after the RecyclerView has its layout manager and adapter.
     */
    override fun setItems(list: List<MultiItemEntity>) {
        items.clear()
        items.addAll(list)

        adapter = LessonFinishRecyclerAdapter(R.layout.item_lesson_finish_list, items)
        adapter!!.hideItems = true
        recycler_view.layoutManager = LinearLayoutManager(baseActivity)
        recycler_view.adapter = adapter
        recycler_view.post {
            adapter!!.hideItems = false
        }
        // The arrows stay hidden until ProgressTimerConsumer shows those whose count is above
        // zero.
        iv_arrow_weak.visibility = View.GONE
        iv_arrow_normal.visibility = View.GONE
        iv_arrow_strong.visibility = View.GONE
        // A row whose entry could not be loaded has no DownloadItem under R.id.tag_dl_entry and
        // plays nothing.
        adapter!!.setOnItemClickListener { _, view, _ ->
            val dlEntry = view.getTag(R.id.tag_dl_entry) as DownloadItem? ?: return@setOnItemClickListener
            val env = requireEnv()
            // Audio files live under the main directory of the current learning language
            val mainDir = when (env.keyLanguage) {
                1, 12 -> env.jsMainDir
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                8, 17 -> env.ptMainDir
                19 -> env.jpupupMainDir
                20 -> env.krupupMainDir
                21, 22 -> env.ruMainDir
                23, 24 -> env.itMainDir
                25, 26 -> env.arMainDir
                else -> env.dataDir
            }
            // The path is mainDir joined directly to dlEntry.key, and no separator is added here.
            downloader!!.play(mainDir + dlEntry.key)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_lesson_test_finish_info, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val currentLesson = requireArguments().getInt("extra_int")
        // The cast throws if the argument is not a HashMap, but its key and value types are not
        // checked at run time.
        lessonScores = requireArguments().getSerializable("extra_object") as HashMap<String, Int>
        // baseActivity!! throws if the fragment is not attached to an activity.
        downloader = AudioPlayer(baseActivity!!)

        // INVISIBLE rather than GONE keeps these views measured and placed, which lets setBounds
        // read ll_progress_parent.x. Each change is also reported to VdsAgent.
        tv_title.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tv_title, View.INVISIBLE)
        ll_progress_parent.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(ll_progress_parent, View.INVISIBLE)
        btn_finish.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(btn_finish, View.INVISIBLE)
        // The presenter!! on the next line requires the presenter field to be set by this point
        // through setPresenter.
        ReviewListPresenter(this, baseActivity!!)

        presenter!!.setScores(lessonScores)

        // The first number picks the action in ButtonClickListener: 0 is the finish button, and 1
        // to 3 are the weak, normal and strong bars.
        btn_finish.setOnClickListener(ButtonClickListener(0, this))

        pb_weak.setOnClickListener(ButtonClickListener(1, this))
        pb_normal.setOnClickListener(ButtonClickListener(2, this))
        pb_strong.setOnClickListener(ButtonClickListener(3, this))

        iv_arrow_weak.visibility = View.GONE
        iv_arrow_normal.visibility = View.GONE
        iv_arrow_strong.visibility = View.GONE
    }

    /**
     * The ?. skips this when initViews never created the player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        downloader?.apply {
            stopIfPlaying()
            releasePlayer()
        }
    }

    /**
     * The counts are written at once, while the animations wait in rootView.post so that widths
     * and positions are measured first.
     */
    override fun setBounds(total: Int, weak: Int, normal: Int, strong: Int, masteredWords: Int) {
        tv_weak_count.text = weak.toString()
        tv_normal_count.text = normal.toString()
        tv_strong_count.text = strong.toString()

        rootView!!.post {
            tv_title.alpha = 0f
            tv_title.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tv_title, View.VISIBLE)
            // width minus x puts the panel's left edge on the root's right edge, fully off-screen;
            // for example, a width of 1080 and an x of 40 give 1040.
            ll_progress_parent.translationX = rootView!!.width - ll_progress_parent.x
            ll_progress_parent.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(ll_progress_parent, View.VISIBLE)
            tv_title.alpha = 0f
            btn_finish.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(btn_finish, View.VISIBLE)

            // The title fades from the alpha 0 set above to 1 over 700 ms.
            ViewCompat.animate(tv_title)
                .alpha(1f)
                .setDuration(700)
                .start()


            // The keyframes run from the off-screen offset, then -width/18, then 0. With a width of
            // 1080, the panel slides in, passes 60 px left and settles back over 700 ms.
            ObjectAnimator.ofPropertyValuesHolder(
                ll_progress_parent,
                PropertyValuesHolder.ofFloat(
                    "translationX", ll_progress_parent.translationX,
                    -rootView!!.width / 18f, 0f
                )
            )
                .setDuration(700)
                .apply {
                    interpolator = DecelerateInterpolator()
                    start()
                }

            // The timers fire on the computation scheduler, so observeOn moves each callback to
            // the main thread, because the consumers change views. The kind 0 step runs at 200 ms.
            Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                .compose(bindToLifecycle<Long>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ProgressTimerConsumer(
                        0,
                        this,
                        total,
                        weak,
                        normal,
                        strong
                    ), Consumer<Throwable> { it.printStackTrace() })

            // At 700 ms the slide and the fade have both ended, so the kind 1 step fills the bars
            // once the panel has settled.
            Observable.timer(700, TimeUnit.MILLISECONDS, Schedulers.computation())
                .compose(bindToLifecycle<Long>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ProgressTimerConsumer(
                        1,
                        this,
                        total,
                        weak,
                        normal,
                        strong
                    ), Consumer<Throwable> { it.printStackTrace() })

        }

    }
}
