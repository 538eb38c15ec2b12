package com.ralnedex.lingoskill.ar.ui.syllable

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.ar.ArDataManager
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.ar.ui.syllable.adapter.ARSyllableIndexAdapter

/**
 * Arabic alphabet entry, opened from the learn page's unit 0: leads to the introduction, the
 * letter-forms table and the lessons, each opening its practice index.
 */
class ARSyllableIndexActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ar_syllable_index
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.alphabet)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        findViewById<View>(R.id.tv_ar_intro).setOnClickListener {
            startActivity(Intent(this, ARSyllableIntroductionActivity::class.java))
        }
        findViewById<View>(R.id.tv_ar_table).setOnClickListener {
            startActivity(Intent(this, ARSyllableTableActivity::class.java))
        }
        // The lessons (ARSyllableIndexAdapter locks those above the "ara_1" progress): the
        // introduction row, then each lesson's practice index with the lesson it shows.
        val lessons = ArDataManager.getInstance().buildLessons(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = ARSyllableIndexAdapter(R.layout.item_pinyin_lesson_index, lessons).apply {
            setOnItemClickListener { _, _, position ->
                if (lessons[position].lessonId == 0) startActivity(Intent(this@ARSyllableIndexActivity, ARSyllableIntroductionActivity::class.java))
                else startActivity(ARSyllableTestIndexActivity.createIntent(this@ARSyllableIndexActivity, lessons[position]))
            }
        }
    }
}
