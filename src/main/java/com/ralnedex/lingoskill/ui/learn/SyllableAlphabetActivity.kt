package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import app.util.AudioPlayer
import cn.quavovia.R
import com.ralnedex.lingoskill.espanskill.ui.learn.adapter.ESSyllableAdapter1

/**
 * Alphabet introduction shared by the language screens the learn page opens for unit 0: a
 * 5-column grid of "Upper lower" letter cells (as on the French and English screens); tapping a
 * cell plays the audio of its lower-case letter.
 */
abstract class SyllableAlphabetActivity : BaseActivity() {
    /** Tab-separated "Upper lower" cells. */
    abstract val alphabet: String

    /** Full path of the audio file of one lower-case letter. */
    abstract fun audioPath(letter: String): String

    val speaker = AudioPlayer(this)

    /** The letter grid's adapter. */
    lateinit var adapter: ESSyllableAdapter1

    override fun getLayoutId(): Int {
        return R.layout.activity_syllable_alphabet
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

        val adapter = ESSyllableAdapter1(R.layout.es_syllable_table_item_1, alphabet.split("\t"), null)
        this.adapter = adapter
        findViewById<RecyclerView>(R.id.rv_1).run {
            layoutManager = GridLayoutManager(this@SyllableAlphabetActivity, 5)
            this.adapter = adapter
        }
        // The adapter reports taps on a cell's ll_parent; the letter is the lower-case half.
        adapter.setOnItemChildClickListener { _, _, position ->
            val text = adapter.getItem(position) ?: return@setOnItemChildClickListener
            val letter = text.split(" ").last().trim()
            speaker.play(audioPath(letter))
        }
    }
}
