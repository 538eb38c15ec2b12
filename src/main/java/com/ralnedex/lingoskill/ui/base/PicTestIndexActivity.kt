/*
 * Lists each lesson of the current units that has a non-empty word list, and lets a tester open
 * one in DebugTestActivity or use the cache, debug-text and animation controls. Units and lessons
 * are loaded on the io scheduler. They are then copied on the main thread into the same list the
 * adapter was given and shown after notifyDataSetChanged. Rx subscriptions are added to the
 * activity's disposables.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.base.adapter.PicTestIndexAdapter
import com.ralnedex.lingoskill.ui.learn.DebugTestActivity
import app.ui.callback.ClearDiskCacheTask
import app.ui.callback.ClearMemoryConsumer
import app.base.activity.BaseActivity
import app.util.addTo
import app.util.parseLongArray
import app.achievement.CourseLoader
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pic_test.*

class PicTestIndexActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun clearCache(activity: PicTestIndexActivity) {
            // Clears the disk cache on the io scheduler and passes its Boolean result to
            // ClearMemoryConsumer on the main thread; the subscription joins the activity's
            // disposables. PicTestClickListener calls this for both kind 0 and kind 2.
            Flowable.fromCallable(ClearDiskCacheTask<Boolean>(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClearMemoryConsumer<Boolean>(activity), Throwable::printStackTrace)
                .addTo(activity.disposables)
        }
    }

    // The adapter holds this very list, so it must be changed in place (clear, addAll) and never
    // reassigned, or the adapter would keep showing the old list.
    var lessons = arrayListOf<Lesson>()
    lateinit var adapter: PicTestIndexAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_test
    }

    override fun initViews(savedInstanceState: Bundle?) {
        LingoSkillApplication.defaultSP
        adapter = PicTestIndexAdapter(R.layout.item_pic_test_index, lessons)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        // subscribeOn applies upstream, so both the unit query and the per-lesson DAO loads run on
        // io; only the subscriber body runs on the main thread.
        Observable.fromCallable(CurrentUnitsCallable)
            .map(LessonsFromUnits)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is ArrayList<*>) {
                    @Suppress("UNCHECKED_CAST")
                    it as ArrayList<Lesson>
                    lessons.clear()
                    // Lessons with an empty wordList are dropped, so every row has word ids to
                    // build a test from.
                    lessons.addAll(it.filter { it.wordList.isNotEmpty() })
                    adapter.notifyDataSetChanged()
                }
            }
            .addTo(disposables)

        adapter.setOnItemClickListener { _, _, position ->
            val lesson = lessons[position]
            Lesson.loadFullObject(lesson.lessonId)
            // Builds one "0 <wordId> 1#" entry per word of the lesson, so word ids 5 and 7 give "0
            // 5 1#0 7 1#". Every id must resolve through CourseLoader.getWord, or the !! throws.
            val sb = StringBuilder()
            lesson.wordList.parseLongArray().map { CourseLoader.getWord(it)!! }.forEach {
                sb.append("0 " + it.wordId + " 1#")
            }
            startActivity(DebugTestActivity.newIntent(this@PicTestIndexActivity, sb.toString()))

        }

        // These kind codes must match the branches in PicTestClickListener: 0 clears the cache, 1
        // runs the debug test and 2 toggles animation.
        btn_clear_cache.setOnClickListener(PicTestClickListener(0, this))
        btn_debug_test.setOnClickListener(PicTestClickListener(1, this))
        // The switch starts from the current global flag; kind 2 flips the flag on click and
        // re-syncs the switch.
        switch_animation.isChecked = LingoSkillApplication.animationEnabled
        switch_animation.setOnClickListener(PicTestClickListener(2, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        LingoSkillApplication.defaultSP
    }
}
