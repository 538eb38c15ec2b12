package com.ralnedex.lingoskill.kefu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Preferences
import cn.quavovia.R
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.kefu.ui.KfFeedBackActivity
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import com.ralnedex.lingoskill.ui.base.FeedbackActivity
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendStub
import java.io.ByteArrayInputStream

/**
 * The help-center / customer-service jobs against the help-desk part of the stand-in server:
 * articles and search, a ticket with a picture, my tickets and a reply, chat, and feedback.
 */
@RunWith(RobolectricTestRunner::class)
class KefuJobsTest {
    private lateinit var server: BackendStub
    private val email = "kefu-user@mail.example"

    @Before
    fun setUp() {
        server = BackendStub.start()
        server.putHelpForum(101, 1, "Account")
        server.putHelpPost(1, 101, "How to sign in###login", "<p>Use your phone number</p>")
        server.putHelpPost(2, 101, "Reset password", "<p>Tap forgot password</p>")
        server.putHelpForum(102, 1, "Courses")
        server.putHelpPost(3, 102, "Download lessons", "<p>Lessons work offline</p>")
        server.putHelpPost(4, 102, "Switch language", "<p>Open the menu</p>")
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** A signed-in user who already has a help-desk account. */
    private fun signIn() {
        val token = server.addHelpUser(email)
        Env.getEnv().apply {
            accountType = "email"
            uid = "u-kefu"
            unionid = "kefu-user"
            kf5Token = token
        }
        Preferences.prefs().edit().putString("user_token", token).commit()
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun nextStarted(): Intent =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: throw AssertionError("no activity started")

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun rows(list: ListView): List<String> =
        (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    // ---- 1. help categories, articles and search --------------------------------------------

    @Test
    fun browseTheHelpArticlesAndSearchThem() {
        signIn()
        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        val forums = index.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the forums") { forums.adapter?.itemCount == 2 }
        layOut(forums)
        assertTrue(texts(forums).containsAll(listOf("Account", "How to sign in", "Courses", "Switch language")))

        findText(forums, "How to sign in")!!.performClick()
        val article = open(nextStarted(), HelpCenterTypeDetailsActivity::class.java)
        idleUntil("the article") { article.contentView.text.toString() == "Use your phone number" }
        assertEquals("How to sign in", article.titleView.text.toString())

        val search = index.findViewById<EditText>(R.id.kf5_search_content_edittext)
        search.requestFocus()
        search.setText("password")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val results = index.findViewById<RecyclerView>(R.id.recycler_view_search)
        idleUntil("the search results") { results.adapter?.itemCount == 1 }
        layOut(results)
        assertEquals(listOf("Reset password"), (0 until results.childCount).flatMap { texts(results.getChildAt(it)) })
    }

    @Test
    fun aForumOfTheHelpCenterListsItsArticles() {
        signIn()
        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        val forums = index.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the forums") { forums.adapter?.itemCount == 2 }
        layOut(forums)
        (findText(forums, "Account")!!.parent as View).performClick()

        val forum = open(nextStarted(), HelpCenterTypeChildActivity::class.java)
        val list = forum.findViewById<ListView>(R.id.kf5_listView)
        idleUntil("the articles") { list.adapter?.count == 2 }
        assertEquals("Account", forum.findViewById<TextView>(R.id.kf5_title).text.toString())
        assertEquals("Reset password", (list.adapter.getItem(1) as com.kf5.sdk.helpcenter.entity.HelpCenterItem).title)

        list.performItemClick(null, 1, 1)
        val article = open(nextStarted(), HelpCenterTypeDetailsActivity::class.java)
        idleUntil("the article") { article.contentView.text.toString() == "Tap forgot password" }
    }

    // ---- 2. a ticket with text and a picture --------------------------------------------------

    @Test
    fun leaveAMessageWithAPicture() {
        signIn()
        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        index.findViewById<View>(R.id.btn_faq).performClick()
        val form = open(nextStarted(), KfFeedBackActivity::class.java)

        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        form.findViewById<View>(R.id.kf5_activity_feed_back_choice_img).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        val picture = Uri.parse("content://media/external/images/media/7")
        shadowOf(form.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(1, form.attachments.size)

        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText("The audio does not play")
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        idleUntil("the ticket") { form.isFinishing }
        val ticket = server.helpTickets().single()
        assertEquals("The audio does not play", ticket["description"])
        assertEquals(1, (server.helpComments(1)[0]["attachments"] as List<*>).size)
        assertEquals(form.getString(R.string.kf5_create_ticket_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBlankMessageIsRefusedAndNothingIsSent() {
        signIn()
        val form = Robolectric.buildActivity(KfFeedBackActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText("   ")
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())
        assertTrue(server.helpTickets().isEmpty())
    }

    // ---- 3. my tickets, open one, reply ---------------------------------------------------------

    @Test
    fun listMyTicketsOpenOneAndReply() {
        signIn()
        val form = Robolectric.buildActivity(KfFeedBackActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText("Lesson 3 is locked")
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        idleUntil("the ticket") { server.helpTickets().size == 1 }
        server.agentReply(1, "Please update the app")

        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        index.findViewById<View>(R.id.btn_faq_history).performClick()
        val mine = open(nextStarted(), LookFeedBackActivity::class.java)
        idleUntil("my tickets") { mine.listView.adapter.count == 1 }
        assertEquals("Lesson 3 is locked", mine.tickets.single().description)
        layOut(mine.listView)
        assertTrue(texts(mine.listView).contains("Lesson 3 is locked"))

        mine.listView.performItemClick(null, 0, 0)
        val detail = open(nextStarted(), FeedBackDetailsActivity::class.java)
        idleUntil("the comments") { detail.listView.adapter.count == 2 }
        assertEquals("Please update the app", detail.comments[1].content)
        layOut(detail.listView)
        assertTrue(texts(detail.listView).contains("Please update the app"))

        detail.send.performClick()
        assertEquals(detail.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())
        detail.input.setText("Updated, works now")
        detail.send.performClick()
        idleUntil("my reply") { detail.listView.adapter.count == 3 }
        assertEquals("Updated, works now", server.helpComments(1)[2]["content"])
    }

    @Test
    fun theDotShowsAnAgentReplyNotYetRead() {
        signIn()
        val form = Robolectric.buildActivity(KfFeedBackActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText("Where is my certificate?")
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        idleUntil("the ticket") { server.helpTickets().size == 1 }
        val mine = Robolectric.buildActivity(LookFeedBackActivity::class.java).setup().get()
        idleUntil("my tickets") { mine.listView.adapter.count == 1 }
        mine.listView.performItemClick(null, 0, 0)   // read up to the current comment

        val quiet = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, quiet.findViewById<ImageView>(R.id.iv_dots).visibility)

        server.agentReply(1, "It is in the me tab")
        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        idleUntil("the dot") { index.findViewById<ImageView>(R.id.iv_dots).visibility == View.VISIBLE }
    }

    // ---- 4. chat with customer service ----------------------------------------------------------

    @Test
    fun chatWithCustomerService() {
        signIn()
        val index = Robolectric.buildActivity(KfIndexActivity::class.java).setup().get()
        index.findViewById<View>(R.id.btn_chat).performClick()
        val chat: KF5ChatActivity = open(nextStarted(), KfChatActivity::class.java)
        chat.input.setText("Hello, I need help")
        chat.send.performClick()
        idleUntil("my message") { server.chatMessages(email).size == 1 }

        server.agentSay(email, "Hi, how can I help?")
        chat.refresh()
        idleUntil("the agent's answer") { rows(chat.listView).any { it == "Agent: Hi, how can I help?" } }
    }

    @Test
    fun theChatMenuOffersToLeaveAMessage() {
        signIn()
        val chat = Robolectric.buildActivity(KfChatActivity::class.java).setup().get()
        chat.more.performClick()
        val menu = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        menu.listView.performItemClick(null, 0, 0)

        val form = open(nextStarted(), com.kf5.sdk.ticket.ui.FeedBackActivity::class.java)
        form.submit.performClick()
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())
        form.input.setText("Please call me back")
        form.submit.performClick()
        idleUntil("the ticket") { server.helpTickets().size == 1 }
        assertEquals("Please call me back", server.helpTickets()[0]["description"])
    }

    // ---- 5. feedback from the me tab ------------------------------------------------------------

    @Test
    fun sendFeedbackFromTheMeTab() {
        signIn()
        Env.getEnv().apply { keyLanguage = 2; updateEntry("keyLanguage") }   // Korean chosen, as LanguageSwitchActivity does
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.item_feedback)
        assertEquals(activity.getString(R.string.content_could_not_be_null), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.edt_content).setText("Please add more Korean lessons")
        shadowOf(activity).clickMenuItem(R.id.item_feedback)
        idleUntil("the feedback") { server.feedback().size == 1 }
        // FeedBackService.sendFeedback appends the course and device hints on lines of their own
        assertEquals("Please add more Korean lessons", (server.feedback()[0]["feedbcak"] as String).lines()[0])
        idleUntil("the thanks") {
            ShadowToast.getTextOfLatestToast() == activity.getString(R.string.thanks_so_much_for_your_feedback)
        }
    }
}
