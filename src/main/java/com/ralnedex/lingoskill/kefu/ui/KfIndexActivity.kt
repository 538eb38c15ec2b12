/*
 * Builds a help-center feedback screen that loads a forum list, then each forum's post list, and
 * offers search, feedback, history and chat entry points. The FORUM request sent from initViews
 * feeds handleHelpCenterResult, which stores the forums in forumItems and sends one POST request
 * per forum. Each POST response advances pendingForumRequests, and task code 1 is posted once that
 * count equals forumItems.size. Every request reuses the single helpCenterCase and overwrites its
 * request and listener before execute. The three buttons start one-key login for logged-out users,
 * fetch user info first when kf5Token is null, and otherwise open their screen directly.
 */
package com.ralnedex.lingoskill.kefu.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kf5.sdk.helpcenter.entity.HelpCenterCollection
import com.kf5.sdk.helpcenter.entity.HelpCenterItem
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType
import com.kf5.sdk.system.entity.Result
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.kefu.adpter.KfIndexAdapter
import com.ralnedex.lingoskill.kefu.adpter.KfIndexSearchAdapter
import com.umeng.analytics.MobclickAgent

import app.util.ActivityCloseClickListener
import app.util.OneKeyLoginHelper
import app.login.config.LoginLayoutStyle
import app.base.activity.BaseActivity
import app.kefu.support.SearchLoadingRunnable
import app.kefu.support.SearchResultRunnable
import app.kefu.support.TicketCheckCallback
import app.support.AccountSync
import app.helpcenter.contract.HelpConfigImpl
import app.vendor.service.common.usecase.base.UseCase
import app.helpcenter.request.ListRequestHandler
import app.common.db.MessageStore
import app.util.DimenUtils
import app.vendor.service.feature.ticket.params.TicketListParams
import lib.ui.view.keyboard.KeyboardHelper

import unnamed.KfIndexTask

/**
 * Holds the forum and search lists as plain fields so the static result handler in the companion
 * object can read and update them through the passed instance.
 */
class KfIndexActivity : BaseActivity() {
    var adapter: KfIndexAdapter? = null
    /**
     * Filled from the forum-level response; each forum later gets its posts attached as subItems
     * when the matching POST response arrives.
     */
    val forumItems = ArrayList<HelpCenterItem>()
    /**
     * Counts POST responses received, both empty and non-empty, and is compared against
     * forumItems.size to decide when every forum has answered.
     */
    private var pendingForumRequests = 0
    private val helpCenterCase = ListRequestHandler(HelpConfigImpl())
    /**
     * Assigned near the end of initViews; the delete-icon listener set earlier only reads it when
     * clicked, after initViews has finished.
     */
    lateinit var searchAdapter: KfIndexSearchAdapter
    /**
     * Backing list shared with searchAdapter, so clearing it must be followed by
     * notifyDataSetChanged.
     */
    val searchResults = ArrayList<HelpCenterItem>()
    /**
     * Created as the last step of initViews and released in onDestroy; the buttons use a safe call
     * because it is nullable.
     */
    private var loginPortal: OneKeyLoginHelper? = null

    override fun getLayoutId(): Int {
        return cn.quavovia.R.layout.activity_kf_index
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val activityTitle = resources.getString(cn.quavovia.R.string.feedback)
        val toolbar: Toolbar = findViewById(cn.quavovia.R.id.toolbar)
        toolbar.title = activityTitle
        setSupportActionBar(toolbar)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeAsUpIndicator(cn.quavovia.R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        MobclickAgent.onEvent(this, "FeedbackEnter")
        // Starts the load chain with the top-level forum list; the responses to this request
        // trigger the per-forum POST requests.
        requestHelpCenter(HelpCenterRequestType.FORUM, ArrayMap<String, String>().also {
            it["category_id"] = "0"
        })
        // Shows or hides the delete icon and the search result list as the search box gains or
        // loses focus.
        findViewById<EditText>(R.id.kf5_search_content_edittext).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Animates only on a real state change, so repeated focus events on a visible
                    // icon do not restart the animation.
                    if (findViewById<ImageView>(R.id.kf5_img_delete_content).visibility != View.VISIBLE) {
                        // Cancels any running show or hide animation so the new one starts from
                        // its first frame.
                        if (findViewById<ImageView>(R.id.kf5_img_delete_content).animation != null) {
                            findViewById<ImageView>(R.id.kf5_img_delete_content).animation.cancel()
                        }
                        // Scales from 0 to 1 on both axes around the view's centre (pivot 0.5
                        // relative to itself).
                        val showAction = ScaleAnimation(
                            0f,
                            1f,
                            0f,
                            1f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        findViewById<ImageView>(R.id.kf5_img_delete_content).visibility =
                            View.VISIBLE
                        showAction.duration = 100
                        // With fillAfter false the view returns to its normal scale afterwards, so
                        // visibility alone decides whether it is shown.
                        showAction.setFillAfter(false)
                        findViewById<ImageView>(R.id.kf5_img_delete_content).startAnimation(
                            showAction
                        )
                    }
                    findViewById<RecyclerView>(R.id.recycler_view_search).visibility = View.VISIBLE
                } else {
                    if (findViewById<ImageView>(R.id.kf5_img_delete_content).visibility != View.INVISIBLE) {
                        if (findViewById<ImageView>(R.id.kf5_img_delete_content).animation != null) {
                            findViewById<ImageView>(R.id.kf5_img_delete_content).animation.cancel()
                        }
                        val hideAction = ScaleAnimation(
                            1f,
                            0f,
                            1f,
                            0f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        hideAction.duration = 100
                        hideAction.setFillAfter(false)
                        hideAction.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}
                            override fun onAnimationRepeat(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                // Focus may come back during the 100 ms hide animation; this check
                                // keeps the icon visible in that case.
                                if (!view.hasFocus()) {
                                    findViewById<ImageView>(R.id.kf5_img_delete_content).visibility =
                                        View.INVISIBLE
                                }
                            }
                        })
                        findViewById<ImageView>(R.id.kf5_img_delete_content).startAnimation(
                            hideAction
                        )
                    }
                    findViewById<RecyclerView>(R.id.recycler_view_search).visibility = View.GONE
                    // Leaving the search box also closes the soft keyboard, using the root layout.
                    KeyboardHelper.dismissKeyboard(findViewById<ConstraintLayout>(R.id.root_parent))
                }
            }

        // Clearing focus first runs the hide branch of the focus listener; the text and the
        // results are then emptied.
        findViewById<ImageView>(R.id.kf5_img_delete_content).setOnClickListener {
            findViewById<EditText>(R.id.kf5_search_content_edittext).clearFocus()
            findViewById<EditText>(R.id.kf5_search_content_edittext).setText("")
            searchResults.clear()
            searchAdapter.notifyDataSetChanged()
        }

        findViewById<EditText>(R.id.kf5_search_content_edittext).setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val input_search: EditText =
                    findViewById(R.id.kf5_search_content_edittext)
                val keyword = input_search.text.toString()
                // Characters up to space, including control characters, are trimmed only for this
                // check, so a blank keyword sends nothing while a non-blank one is sent untrimmed.
                if (!TextUtils.isEmpty(
                        keyword.trim { it <= ' ' }
                    )
                ) {
                    //提交
                    requestHelpCenter(HelpCenterRequestType.SEARCH, ArrayMap<String, String>().also {
                        it["query"] = keyword
                    })
                }
                // Consuming Enter keeps it from reaching the EditText as a newline or other
                // default action.
                true
            } else {
                false
            }
        }
        searchAdapter =
            KfIndexSearchAdapter(cn.quavovia.R.layout.item_kf_index_search, searchResults)
        findViewById<RecyclerView>(R.id.recycler_view_search).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_search).adapter = searchAdapter

        // Logged-out users get the login flow, and this button alone also clears needLoginPrompt
        // first.
        findViewById<TextView>(R.id.btn_faq_history).setOnClickListener {
            if (env.isUnloginUser) {
                LingoSkillApplication.needLoginPrompt = false
                loginPortal?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                if (env.kf5Token == null) {
                    // With no kf5 token, user info is fetched first and the screen opens only on
                    // success; onError does nothing, so the tap then has no visible effect.
                    AccountSync().requestUserInfo(
                        object : AccountSync.ResultListener {
                            override fun onSuccess() {
                                // Posts to the UI thread because the success callback is not
                                // assumed to run on it.
                                runOnUiThread {
                                    startActivity(
                                        Intent(
                                            this@KfIndexActivity,
                                            LookFeedBackActivity::class.java
                                        )
                                    )
                                }

                            }

                            override fun onError() {

                            }
                        }
                    )
                } else {
                    startActivity(Intent(this@KfIndexActivity, LookFeedBackActivity::class.java))
                }
            }
        }
        // Same login and token pattern as the history button, but it opens KfFeedBackActivity and
        // leaves needLoginPrompt unchanged.
        findViewById<AppCompatButton>(R.id.btn_faq).setOnClickListener {
            if (env.isUnloginUser) {
                loginPortal?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                if (env.kf5Token == null) {
                    AccountSync().requestUserInfo(
                        object : AccountSync.ResultListener {
                            override fun onSuccess() {
                                runOnUiThread {
                                    startActivity(
                                        Intent(
                                            this@KfIndexActivity,
                                            KfFeedBackActivity::class.java
                                        )
                                    )
                                }
                            }

                            override fun onError() {

                            }
                        }
                    )
                } else {
                    startActivity(Intent(this@KfIndexActivity, KfFeedBackActivity::class.java))
                }
            }
        }

        // Same pattern again, opening KfChatActivity.
        findViewById<AppCompatButton>(R.id.btn_chat).setOnClickListener {
            if (env.isUnloginUser) {
                loginPortal?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                if (env.kf5Token == null) {
                    AccountSync().requestUserInfo(
                        object : AccountSync.ResultListener {
                            override fun onSuccess() {
                                runOnUiThread {
                                    startActivity(
                                        Intent(
                                            this@KfIndexActivity,
                                            KfChatActivity::class.java
                                        )
                                    )
                                }
                            }

                            override fun onError() {

                            }
                        }
                    )
                } else {
                    startActivity(Intent(this@KfIndexActivity, KfChatActivity::class.java))
                }
            }
        }
        loginPortal = OneKeyLoginHelper(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPortal?.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ticket check repeats each time the screen comes back into
        // view.
        val token = LingoSkillApplication.AppSettings.get().kf5Token
        if (token == null) {
            // Without a token no ticket check runs and the dots indicator is hidden; the nullable
            // lookup tolerates a missing view.
            findViewById<ImageView?>(R.id.iv_dots)?.visibility = View.GONE
        } else {
            val params = ArrayMap<String, String>()
            val messageDao = d.j.b.d.d.a(this@KfIndexActivity)
            messageDao.load()
            // The ticket list request uses an empty parameter map.
            val builder = TicketListParams.Builder(params)
            val ticketListCase = DimenUtils.provideTicketListCase()
            ticketListCase.request = builder
            // The loaded message store is handed to the callback together with the activity.
            ticketListCase.listener = TicketCheckCallback(this@KfIndexActivity, messageDao)
            ticketListCase.execute()
        }
    }

    /**
     * Shows the progress bar, points the shared handler at this request and listener, then
     * executes it.
     */
    fun requestHelpCenter(type: HelpCenterRequestType?, map: MutableMap<String, String>?) {
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        val request = ListRequestHandler.ListRequest(type, map)
        helpCenterCase.request = request
        helpCenterCase.listener = object : UseCase.HelpConfigListener<ListRequestHandler.ListResult> {
            override fun onSuccess(response: ListRequestHandler.ListResult) {
                try {
                    // Called from the listener's thread; handleHelpCenterResult wraps its UI work
                    // in runOnUiThread but updates forumItems and pendingForumRequests directly.
                    handleHelpCenterResult(
                        this@KfIndexActivity,
                        type,
                        response.body
                    )
                } catch (e: java.lang.Exception) {
                    // Any exception while handling the result, such as a missing forum match, is
                    // printed and SearchLoadingRunnable is posted instead.
                    e.printStackTrace()
                    runOnUiThread(SearchLoadingRunnable(this@KfIndexActivity))
                }
            }

            // A failed request only hides the progress bar.
            override fun onError(msg: String) {
                runOnUiThread {
                    hideLoadingBar(this@KfIndexActivity)
                }
            }
        }
        helpCenterCase.execute()
    }

    companion object {
        fun hideLoadingBar(instance: KfIndexActivity){
            instance.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
        }

        /**
         * Example: a FORUM response with 3 items whose forum_id is negative adds 3 entries to
         * forumItems and sends 3 POST requests. Each POST reply then raises pendingForumRequests,
         * and the third reply makes it 3 == 3, which posts task 1.
         */
        fun handleHelpCenterResult(
            instance: KfIndexActivity,
            type: HelpCenterRequestType?,
            requestResult: String?
        ) {
            // task codes: 0 = empty list, 1 = all forums loaded, 2 = unparsable result
            val result = Result.fromJson(
                requestResult, HelpCenterCollection::class.java
            ) ?: return instance.runOnUiThread(KfIndexTask(2, instance))
            // A non-zero code skips every branch below, so nothing further is posted for this
            // response.
            val code = result.code
            val items =
                ArrayList<HelpCenterItem>()
            if (code == 0) {
                val collection = result.data as HelpCenterCollection?
                if (collection != null && collection.list != null) {
                    items.addAll(collection.list)
                }
                // An empty list posts task 0. When it is a forum's post list it also advances
                // pendingForumRequests.
                if (items.isEmpty()) {
                    instance.runOnUiThread(KfIndexTask(0, instance))
                    // An empty SEARCH or FORUM result posts only task 0. An empty POST result
                    // still counts toward the total, so one forum with no posts does not block
                    // task 1.
                    if (type === HelpCenterRequestType.POST) {
                        instance.pendingForumRequests++
                        if (instance.pendingForumRequests == instance.forumItems.size && instance.forumItems.size > 0) {
                            instance.runOnUiThread(KfIndexTask(1, instance))
                        }
                    }
                } else {
                    if (type === HelpCenterRequestType.SEARCH) {
                        instance.runOnUiThread(
                            SearchResultRunnable(
                                instance,
                                items
                            )
                        )
                    } else {
                        // The first item decides the kind of response: a forum_id of 0 or more
                        // marks a post list for that forum, anything else is treated as the forum
                        // list.
                        val item = items[0]
                        if (item.forum_id >= 0) {
                            // The count is raised before the lookup below, so it advances even
                            // when the lookup throws.
                            instance.pendingForumRequests++
                            instance.forumItems.filter {
                                it.id == item.forum_id
                            }[0].subItems = items
                        } else {
                            instance.forumItems.addAll(items)
                            for (i in items) {
                                // Each call overwrites the shared handler's request and listener
                                // before executing, one call per forum.
                                instance.requestHelpCenter(
                                    HelpCenterRequestType.POST,
                                    ArrayMap<String, String>().also {
                                        it["forum_id"] = i.id.toString()
                                    })
                            }
                        }
                        // Right after a forum list this compares 0 with the new size, so task 1
                        // fires only later, from POST responses.
                        if (instance.pendingForumRequests == instance.forumItems.size && instance.forumItems.size > 0) {
                            instance.runOnUiThread(
                                KfIndexTask(
                                    1,
                                    instance
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
