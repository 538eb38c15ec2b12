package com.ralnedex.lingoskill.ui.syllable

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendStub

/** The syllable (kana, hangul) jobs, reached from the learn tab's alphabet cell. */
@RunWith(RobolectricTestRunner::class)
class SyllableJobsTest {
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** First start on [keyLanguage]; the learn tab's alphabet cell (the unit list's second row). */
    private fun alphabetEntry(keyLanguage: Int): Intent {
        val main = Launch.firstStart(keyLanguage).get()
        val units = main.findViewById<ViewGroup>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (units.adapter?.itemCount ?: 0) > 2 }
        Launch.row(units, 1).performClick()
        return Launch.waitForNextActivity(main)
    }

    private fun lessonList(activity: Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("syllable lessons") { (list.adapter as BaseQuickAdapter<*, *>).data.size > 1 }
        return list
    }

    @Test
    fun japaneseKanaIndexListsItsLessons() {
        val index = open(alphabetEntry(1), SyllableIndexActivity::class.java)
        val list = lessonList(index)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }

    @Test
    fun koreanHangulIndexListsItsLessons() {
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }
}
