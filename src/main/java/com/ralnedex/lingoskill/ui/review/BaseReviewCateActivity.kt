/*
 * Opens a review category screen: it logs an analytics event, reads a type and a flag from the
 * launching Intent, and hands both to a BaseReviewCateFragment under the same extra keys.
 */
package com.ralnedex.lingoskill.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.umeng.analytics.MobclickAgent

class BaseReviewCateActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cs_review_cate
    }

    var type: Int = 0
    var extraBoolean: Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "ReviewPractice")

        type = intent.getIntExtra("extra_int", -1)
        extraBoolean = intent.getBooleanExtra("extra_boolean", false)
        // -1 means the Intent carried no "extra_int", so the activity finishes.
        if (type == -1) {
            finish()
        }
        val fragment = BaseReviewCateFragment()
        fragment.arguments = Bundle().apply {
            putInt("extra_int", type)
            putBoolean("extra_boolean", extraBoolean)
        }
        showFragment(fragment)
    }

    companion object {
        /**
         * Only builds the Intent; the caller still has to start it.
         */
        fun start(context: Context, type: Int, extraBoolean: Boolean = false): Intent {
            return Intent(context, BaseReviewCateActivity::class.java).apply {
                putExtra("extra_int", type)
                putExtra("extra_boolean", extraBoolean)
            }
        }

    }

}
