/*
 * Hosts the offline-download screen by putting one OffLineFragment in the container and attaching
 * a presenter chosen by the current key language. An analytics event is logged each time initViews
 * runs. Every presenter is built with the fragment and this activity.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import app.base.activity.BaseActivity
import app.ui.learn.test.LessonDownloadPresenter
import app.learn.lesson.LessonListPresenter
import app.learn.test.lesson.DownloadListPresenter
import app.learn.yintu.presenter.LessonZipListLoader
import app.offline.download.OfflineDownloadPresenter
import app.offline.material.MaterialDownloadPresenter
import app.offline.resource.ResourceDownloadPresenter
import cn.quavovia.R
import com.umeng.analytics.MobclickAgent
import lesson.test.task.LessonDownloadList

class OffLineActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "OfflineDownload")

        // Reuses a fragment already in the container, such as one restored after recreation, so a
        // second copy is not added on top.
        var fragment: OffLineFragment? = supportFragmentManager.findFragmentById(R.id.fl_container) as OffLineFragment?
        if (fragment == null) {
            fragment = OffLineFragment()
            showFragment(fragment)
        }

        fragment?.let {
            // Each group of keyLanguage values maps to one presenter class. Any value not listed,
            // such as 7, attaches no presenter here.
            when (env.keyLanguage) {
                1, 12, 19 -> LessonZipListLoader(it, this)
                2, 13, 20 -> LessonDownloadPresenter(it, this)
                3, 18 -> lingo.syllable.intro.test.LessonDownloadPresenter(it, this)
                4, 14 -> LessonDownloadList(it, this)
                5, 15 -> DownloadListPresenter(it, this)
                6, 16 -> app.lessontest.LessonDownloadPresenter(it, this)
                8, 17 -> LessonListPresenter(it, this)
                21, 22 -> OfflineDownloadPresenter(it, this)
                23, 24 -> ResourceDownloadPresenter(it, this)
                25, 26 -> MaterialDownloadPresenter(it, this)
                else -> {}
            }
        }
    }

}
