/*
 * Shows an empty review screen whose toolbar title depends on a type read from the launching
 * Intent. createIntent stores the type under "extra_int", and initViews reads it back, falling
 * back to -1 when the extra is absent. Each recognised type sets the toolbar title, installs the
 * toolbar as the support action bar with a back arrow, and sends its navigation click to
 * ActivityCloseClickListener. Only the title differs between the branches.
 */
package com.ralnedex.lingoskill.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R

class BaseReviewEmptyActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_base_review_empty
    }

    /**
     * Holds the type from the Intent; -1, both here and as the read default, selects the
     * flashcards title.
     */
    var type: Int = -1

    override fun initViews(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("extra_int", -1)

        // Types -1 to 4 each have a branch. Any other value matches none, so the toolbar keeps its
        // layout title, is never set as the action bar and gets no navigation listener.
        when (type) {
            -1 -> {
                val title = getString(R.string.flashcards)

                // Inside run, this is the Toolbar, so setTitle targets it, while
                // setSupportActionBar resolves to the activity's method with the toolbar as its
                // argument.
                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    // supportActionBar!! depends on setSupportActionBar having just installed the
                    // toolbar.
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    // The qualified this@BaseReviewEmptyActivity is needed because a plain this
                    // would be the Toolbar.
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
            0 -> {
                val title = getString(R.string.vocabulary)

                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
            1 -> {
                val title = getString(R.string.grammar)

                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
            2 -> {
                val title = getString(R.string.character)

                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
            3 -> {
                // Types 3 and 4 use literal titles instead of string resources, so these titles do
                // not change with the app's resource strings.
                val title = "5分钟测试"

                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
            4 -> {
                val title = "知识卡片"

                findViewById<Toolbar>(R.id.toolbar).run {
                    setTitle(title)
                    setSupportActionBar(this)
                    supportActionBar!!.run {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityCloseClickListener(this@BaseReviewEmptyActivity))
                }
            }
        }
    }

    companion object {

        /**
         * Builds, but does not launch, the Intent; passing -1 gives the same result as an Intent
         * with no type extra.
         */
        fun createIntent(context: Context, type: Int) =
                Intent(context, BaseReviewEmptyActivity::class.java).putExtra("extra_int", type)
    }

}
