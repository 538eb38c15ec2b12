/*
 * Shows the test index screen for one Arabic syllable lesson. The lesson travels in under the
 * "extra_object" key, which createIntent sets. initViews titles the toolbar with the lesson name
 * and places the matching index fragment, choosing among seven by lessonId. It then starts the
 * view model's table download and watches its progress. The loading panel, with a random hint,
 * stays on screen until progress reaches 100. After that the practice button appears, and tapping
 * it replaces this screen with ARSyllableTestActivity for the same lesson.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.base.activity.BaseActivity
import app.syllable.table.listener.DownloadViewModelFactoryAlt
import app.syllable.test.SyllableDownloadViewModel
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.google.android.material.button.MaterialButton
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import java.util.Random

class ARSyllableTestIndexActivity : BaseActivity() {
    /**
     * Built lazily on first access with DownloadViewModelFactoryAlt, so it is scoped to this
     * activity and survives configuration changes.
     */
    private val viewModel: SyllableDownloadViewModel by viewModels { DownloadViewModelFactoryAlt() }
    private var lesson: ARSyllableLesson? = null

    companion object {
        /**
         * The only shown way to supply the lesson; initViews reads it back from the same
         * "extra_object" key.
         */
        fun createIntent(context: Context, lesson: ARSyllableLesson): Intent {
            val intent = Intent(context, ARSyllableTestIndexActivity::class.java)
            intent.putExtra("extra_object", lesson)
            return intent
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // If the extra is missing, the whole let block is skipped: no toolbar setup, no fragment,
        // no download and no click listener.
        lesson = intent.getParcelableExtra("extra_object")
        lesson?.let {
            val title = it.lessonName
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.title = title
            setSupportActionBar(toolbar)
            supportActionBar!!.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this@ARSyllableTestIndexActivity))
            }
            // Only lessonIds 1 to 7 show a fragment. Each one gets the lesson again under
            // "extra_object", where its initViews reads it. Any other id leaves the content area
            // empty, but the download still runs.
            when (it.lessonId) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment1().also { it.arguments = bundle })
                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment2().also { it.arguments = bundle })
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment3().also { it.arguments = bundle })
                }
                4 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment4().also { it.arguments = bundle })
                }
                5 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment5().also { it.arguments = bundle })
                }
                6 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment6().also { it.arguments = bundle })
                }
                7 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_object", it)
                    showFragment(ARSyllableTestIndexFragment7().also { it.arguments = bundle })
                }
            }

            // Hides the practice button before observing, so it cannot be tapped until the
            // observer sees 100.
            showLoading(true)
            viewModel.progressLiveData.observe(this@ARSyllableTestIndexActivity, Observer<Int> { integer ->
                val pg: Int = integer
                fun updateProgressTxt() {
                    if (findViewById<TextView?>(R.id.tv_loading_progress) != null) {
                        findViewById<TextView>(R.id.tv_loading_progress).run {
                            // -1 shows the error text instead of a percentage; 42 shows the
                            // loading label followed by "42 %".
                            this.text = if (pg == -1) getString(R.string.download_materials_error)
                                    else getString(R.string.loading) + " " + pg + " %"
                        }
                    }
                }
                updateProgressTxt()

                // Only exactly 100 reveals the button, so after an error (-1) the loading panel
                // stays up.
                if (integer == 100) {
                    showLoading(false)
                }
            })
            viewModel.downloadTable(-1L)

            findViewById<MaterialButton>(R.id.btn_practice).setOnClickListener(PracticeClickListener(it, this))
        }
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            //随机显示文字
            val rndTxt = resources!!.run {
                // For keyLanguage 3 to 8 the hint comes from a fixed list of nine numbers. Any
                // other value draws from nextInt(11) + 1, which gives 1 to 11.
                val hint = if (env.keyLanguage != 7 && env.keyLanguage != 3 && env.keyLanguage != 8 && env.keyLanguage != 4 && env.keyLanguage != 5 && env.keyLanguage != 6) {
                    val bound = 12 - 1
                    if (bound <= 0) {
                        throw RuntimeException()
                    }
                    Random().nextInt(bound) + 1
                } else {
                    listOf(1, 2, 5, 6, 7, 8, 9, 10, 11)[Random().nextInt(9)]
                }
                // Looks the string up by name at runtime, e.g. hint 5 resolves
                // "download_wait_txt_5". Each drawn number needs such a resource, or getString
                // fails.
                getString(getIdentifier("download_wait_txt_$hint", "string", packageName)) to hint
            }

            // Hints 3, 4 and 7 are shown without the quick-reminder prefix; every other number
            // gets the prefix and a line break first.
            if (rndTxt.second == 1 || rndTxt.second == 2 || rndTxt.second == 5 || rndTxt.second == 6 || rndTxt.second == 8 || rndTxt.second == 9 || rndTxt.second == 10 || rndTxt.second == 11) {
                findViewById<TextView>(R.id.tv_loading_prompt).run {
                    text = getString(R.string.quick_reminder) + "\n" + rndTxt.first
                }
            } else {//暂不提示
                findViewById<TextView>(R.id.tv_loading_prompt).run {
                    text = rndTxt.first
                }
            }
            findViewById<LinearLayout>(R.id.ll_download).run {
                visibility = View.VISIBLE
            }
            findViewById<MaterialButton>(R.id.btn_practice).run {
                visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_download).run {
                visibility = View.GONE
            }
            findViewById<MaterialButton>(R.id.btn_practice).run {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finishes this index screen before starting the test, so going back from the test skips it.
     * finish() only marks the activity, so startActivity still runs from it.
     */
    class PracticeClickListener(
            private val lesson: ARSyllableLesson,
            private val activity: ARSyllableTestIndexActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
            val intent = Intent(activity, ARSyllableTestActivity::class.java)
            intent.putExtra("extra_object", lesson)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ar_syllable_test_index
    }

}
