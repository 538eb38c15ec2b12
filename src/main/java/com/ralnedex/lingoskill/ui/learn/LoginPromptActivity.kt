/*
 * Offers a login prompt. The create button starts one-key auth through OneKeyLoginHelper, the
 * later button closes the screen, and an EndIndex event with value 10 also closes it.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import android.view.View
import app.login.config.LoginLayoutStyle
import app.ui.learn.value.EndIndex
import app.util.OneKeyLoginHelper
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import kotlinx.android.synthetic.main.activity_login_prompt.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginPromptActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_login_prompt

    override fun initViews(savedInstanceState: Bundle?) {
        // The helper made here is released in onDestroy.
        presenter = OneKeyLoginHelper(this)
        btn_create.setOnClickListener(PromptButtonListener(this, 0))

        btn_later.setOnClickListener(PromptButtonListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    /**
     * Index 0 resets isFinishLearn and starts auth in the full portrait layout, index 1 finishes
     * the activity, and other indices do nothing.
     */
    private class PromptButtonListener constructor(
        private val target: Any,
        private val index: Int
    ) :
        View.OnClickListener {

        @Instrumented
        override fun onClick(view: View?) {
            when (index) {
                // create
                0 -> {
                    LingoSkillApplication.isFinishLearn = false
                    (target as LoginPromptActivity).presenter?.startAuth(LoginLayoutStyle.FULL_PORT)
                }
                // later
                1 -> (target as LoginPromptActivity).finish()
            }
        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EndIndex) {
        // Only an event with value 10 closes the screen; it is received on the main thread.
        if (event.value == 10) {
            finish()
        }
    }

    var presenter: OneKeyLoginHelper? = null
}
