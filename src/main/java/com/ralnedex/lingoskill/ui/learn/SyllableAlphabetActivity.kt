package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.ui.download.MaterialDownloadListener
import app.util.ActivityCloseClickListener
import app.util.AudioPlayer
import app.util.DimenUtils
import app.util.languageCode
import app.util.tableZipName
import cn.quavovia.R
import com.ralnedex.lingoskill.espanskill.ui.learn.adapter.ESSyllableAdapter1
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Alphabet introduction shared by the language screens the learn page opens for unit 0: a
 * 5-column grid of "Upper lower" letter cells (as on the French and English screens); tapping a
 * cell plays the audio of its lower-case letter. The clips come in the course's table archive
 * (<code>-zy-table.zip, e.g. decn-zy-table.zip), downloaded when missing (the downloader unzips it)
 * and else unzipped where it lies, as on the French and English screens.
 */
abstract class SyllableAlphabetActivity : BaseActivity() {
    /** Tab-separated "Upper lower" cells. */
    abstract val alphabet: String

    /** Full path of the audio file of one lower-case letter. */
    abstract fun audioPath(letter: String): String

    val speaker = AudioPlayer(this)

    val downloader = Downloader(getEnv(), false)

    /** The table download's task id, cancelled in onDestroy (0 when no download was started). */
    var materialPath: Int = 0

    /** Kind 0 unzips the archive (target, a File) if not empty; kind 1 hides the progress (target, the activity). */
    open fun tableTask(kind: Int, target: Any): Action = Action {
        if (kind == 1) setProgressText("", true)
        else if ((target as File).length() != 0L) DimenUtils.unzip(target.parent, target.name, false)
    }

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

        val item = DownloadItem(DimenUtils.encryptUrl(languageCode() + "/z/" + tableZipName()), env, tableZipName())
        val zipFile = File(item.fileName)
        if (!zipFile.exists()) {
            setProgressText("", false)
            materialPath = downloader.download(item, MaterialDownloadListener(this))
        } else {
            Completable.fromAction(tableTask(0, zipFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tableTask(1, this))
                .run { DimenUtils.addTo(this, disposables) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        downloader.cancel(materialPath)
    }

    /** Shows "<loading> <text>" while the table downloads; done hides it. */
    fun setProgressText(text: String, done: Boolean) {
        findViewById<TextView>(R.id.tv_loading_progress).run {
            this.text = getString(R.string.loading) + " " + text
            visibility = if (done) View.GONE else View.VISIBLE
        }
    }
}
