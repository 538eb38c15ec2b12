/*
 * Drives the help-center and customer-service screens against BackendStub. The tests cover
 * browsing forums and articles and searching them, leaving a ticket with a picture, listing
 * tickets and replying, the unread-reply dot, chat with an agent and its unread badge, and the
 * chat menu's message form. Every test starts with Launch.firstStart(2), signs in as email, opens
 * the me tab and follows one of its entries, usually into KfIndexActivity. Each next screen comes
 * from the intent the previous one started, opened with Launch.open. Loads are awaited with
 * idleUntil on a condition. The server keeps the tickets, comments and chat messages it received,
 * so tests assert both on screens and on what arrived.
 */
package com.ralnedex.lingoskill.kefu

import android.Manifest
import com.ralnedex.lingoskill.Launch.open
import com.ralnedex.lingoskill.Launch.texts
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
import cn.quavovia.R
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.kefu.ui.KfFeedBackActivity
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import com.ralnedex.lingoskill.Launch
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
    /**
     * Seeded with help content in setUp and read back to see what the app sent.
     */
    private lateinit var server: BackendStub
    /**
     * Chat messages on the server are keyed by this address, as chatMessages and agentSay show.
     */
    private val email = "kefu-user@mail.example"
    /**
     * Set by fromTheMeTab; listMyTicketsOpenOneAndReply clicks it again after the form closes.
     */
    private lateinit var main: Activity

    @Before
    fun setUp() {
        // Forum 101 "Account" holds posts 1 and 2, and forum 102 "Courses" holds posts 3 and 4,
        // both in category 1. Post 1's stored title has "###login" after it, yet the list and the
        // article show only "How to sign in".
        server = BackendStub.start()
        Launch.startProviders()
        server.putHelpForum(101, 1, "Account")
        server.putHelpPost(1, 101, "How to sign in###login", "<p>Use your phone number</p>")
        server.putHelpPost(2, 101, "Reset password", "<p>Tap forgot password</p>")
        server.putHelpForum(102, 1, "Courses")
        server.putHelpPost(3, 102, "Download lessons", "<p>Lessons work offline</p>")
        server.putHelpPost(4, 102, "Switch language", "<p>Open the menu</p>")
    }

    @After
    fun tearDown() = BackendStub.stop()

    /**
     * Passes the label and condition on to Launch.idleUntil.
     */
    private fun idleUntil(what: String, cond: () -> Boolean) = Launch.idleUntil(what, cond = cond)

    /** The program's first start, signed in, then the me tab and its entry [entry]. */
    private fun fromTheMeTab(entry: Int): Intent {
        main = Launch.firstStart(2).get()
        Launch.signIn(server, email, "u-kefu", "kefu-user")
        // Child 4 of the bottom bar is the me tab.
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        // The entry appears only once the tab's content has been made, so it is awaited before the
        // click.
        idleUntil("the me tab") { main.findViewById<View>(entry) != null }
        main.findViewById<View>(entry).performClick()
        // Returns the intent rather than an activity, so a caller can build the activity itself
        // and keep its controller, as theDotShowsAnAgentReplyNotYetRead does.
        return Launch.waitForNextActivity(main)
    }

    /** The help center, as the me tab's feedback entry opens it. */
    private fun helpCenter(): KfIndexActivity = open(fromTheMeTab(R.id.ll_feedback), KfIndexActivity::class.java)

    /** The help center's button [button], and the screen it opens. */
    private fun <T : Activity> fromHelpCenter(button: Int, type: Class<T>): T {
        val index = helpCenter()
        index.findViewById<View>(button).performClick()
        return open(Launch.waitForNextActivity(index), type)
    }


    /**
     * Depth-first, children in order; the first TextView whose whole text equals text wins, and a
     * non-matching TextView ends its branch.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Types [text] into the leave-a-message form and sends it; the form closes once the ticket is made. */
    private fun leaveMessage(form: KfFeedBackActivity, text: String) {
        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText(text)
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        // A refused submit leaves the form open, so this wait would then fail instead of
        // returning.
        idleUntil("the ticket") { form.isFinishing }
    }

    /**
     * Rows as the adapter items' toString, not as drawn; chat rows read like "Agent: ...".
     */
    private fun rows(list: ListView): List<String> =
        (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    // ---- 1. help categories, articles and search --------------------------------------------

    @Test
    fun browseTheHelpArticlesAndSearchThem() {
        val index = helpCenter()
        val forums = index.findViewById<RecyclerView>(R.id.recycler_view)
        // One item per forum; each item's view also shows its posts' titles, which the next
        // assertion reads.
        idleUntil("the forums") { forums.adapter?.itemCount == 2 }
        // Without a layout pass the list has no child views for texts to read.
        Launch.layOut(forums)
        assertTrue(texts(forums).containsAll(listOf("Account", "How to sign in", "Courses", "Switch language")))

        findText(forums, "How to sign in")!!.performClick()
        val article = open(Launch.waitForNextActivity(index), HelpCenterTypeDetailsActivity::class.java)
        // The body is shown as plain text, without the paragraph tags the server stored.
        idleUntil("the article") { article.contentView.text.toString() == "Use your phone number" }
        assertEquals("How to sign in", article.titleView.text.toString())

        val search = index.findViewById<EditText>(R.id.kf5_search_content_edittext)
        search.requestFocus()
        search.setText("password")
        // Search starts on the Enter key, so the field is focused and a key-down is sent after
        // setting the text.
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val results = index.findViewById<RecyclerView>(R.id.recycler_view_search)
        // Only "Reset password" matches "password".
        idleUntil("the search results") { results.adapter?.itemCount == 1 }
        Launch.layOut(results)
        assertEquals(listOf("Reset password"), (0 until results.childCount).flatMap { texts(results.getChildAt(it)) })
    }

    @Test
    fun aForumOfTheHelpCenterListsItsArticles() {
        val index = helpCenter()
        val forums = index.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the forums") { forums.adapter?.itemCount == 2 }
        Launch.layOut(forums)
        (findText(forums, "Account")!!.parent as View).performClick()

        val forum = open(Launch.waitForNextActivity(index), HelpCenterTypeChildActivity::class.java)
        val list = forum.findViewById<ListView>(R.id.kf5_listView)
        // Three adapter items for the forum's two posts; the second post sits at position 2.
        idleUntil("the articles") { list.adapter?.count == 3 }
        assertEquals("Account", forum.findViewById<TextView>(R.id.kf5_title).text.toString())
        assertEquals("Reset password", (list.adapter.getItem(2) as com.kf5.sdk.helpcenter.entity.HelpCenterItem).title)

        // Position and id 2, with no row view needed.
        list.performItemClick(null, 2, 2)
        val article = open(Launch.waitForNextActivity(forum), HelpCenterTypeDetailsActivity::class.java)
        idleUntil("the article") { article.contentView.text.toString() == "Tap forgot password" }
    }

    @Test
    fun aForumWithoutArticlesStillShowsTheHelpCenter() {
        // Putting posts 3 and 4 again under the same ids moves them to forum 101.
        server.putHelpPost(3, 101, "Download lessons", "<p>Lessons work offline</p>")
        server.putHelpPost(4, 101, "Switch language", "<p>Open the menu</p>")   // "Courses" keeps none
        val forums = helpCenter().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the forums") { forums.adapter?.itemCount == 2 }
        Launch.layOut(forums)
        // The empty forum still gets its heading, and the moved posts show under "Account".
        assertTrue(texts(forums).containsAll(listOf("Account", "Courses", "Switch language")))
    }

    // ---- 2. a ticket with text and a picture; a blank one is refused ------------------------

    @Test
    fun leaveAMessageWithAPictureButNotABlankOne() {
        val form = fromHelpCenter(R.id.btn_faq, KfFeedBackActivity::class.java)
        // Spaces alone count as blank and are refused with a toast.
        form.findViewById<EditText>(R.id.kf5_activity_feed_back_content).setText("   ")
        form.findViewById<View>(R.id.kf5_activity_feed_back_submit).performClick()
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())

        // Granted first so the image button opens the picker rather than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        form.findViewById<View>(R.id.kf5_activity_feed_back_choice_img).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        val picture = Uri.parse("content://media/external/images/media/7")
        // Four bytes behind the content URI give the form something to read as the picture.
        shadowOf(form.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        // Handing the picker's result back adds the picture as an attachment.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(1, form.attachments.size)

        leaveMessage(form, "The audio does not play")
        val ticket = server.helpTickets().single()   // the blank message made none
        assertEquals("The audio does not play", ticket["description"])
        // The picture travels on ticket 1's first comment.
        assertEquals(1, (server.helpComments(1)[0]["attachments"] as List<*>).size)
        assertEquals(form.getString(R.string.kf5_create_ticket_successfully), ShadowToast.getTextOfLatestToast())
    }

    // ---- 3. my tickets (the me tab's feedback history), open one, reply ----------------------

    @Test
    fun listMyTicketsOpenOneAndReply() {
        leaveMessage(fromHelpCenter(R.id.btn_faq, KfFeedBackActivity::class.java), "Lesson 3 is locked")
        // Adds a second comment to ticket 1.
        server.agentReply(1, "Please update the app")

        // The main activity from fromTheMeTab is still there after the form closes.
        main.findViewById<View>(R.id.ll_feedback_history).performClick()
        val mine = open(Launch.waitForNextActivity(main), LookFeedBackActivity::class.java)
        idleUntil("my tickets") { mine.listView.adapter.count == 1 }
        assertEquals("Lesson 3 is locked", mine.tickets.single().description)
        Launch.layOut(mine.listView)
        assertTrue(texts(mine.listView).contains("Lesson 3 is locked"))

        mine.listView.performItemClick(null, 0, 0)
        val detail = open(Launch.waitForNextActivity(mine), FeedBackDetailsActivity::class.java)
        // The opening message and the agent's reply.
        idleUntil("the comments") { detail.listView.adapter.count == 2 }
        Launch.layOut(detail.listView)
        assertTrue(texts(detail.listView).contains("Please update the app"))

        // Empty input is refused with the same toast.
        detail.send.performClick()
        assertEquals(detail.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())
        detail.input.setText("Updated, works now")
        detail.send.performClick()
        idleUntil("my reply") { detail.listView.adapter.count == 3 }
        // The reply is the ticket's third comment on the server.
        assertEquals("Updated, works now", server.helpComments(1)[2]["content"])
    }

    @Test
    fun theDotShowsAnAgentReplyNotYetRead() {
        // Built directly instead of with open, so the controller stays available for pause and
        // resume.
        val index = Robolectric.buildActivity(KfIndexActivity::class.java, fromTheMeTab(R.id.ll_feedback)).setup()
        index.get().findViewById<View>(R.id.btn_faq).performClick()
        leaveMessage(open(Launch.waitForNextActivity(index.get()), KfFeedBackActivity::class.java), "Where is my certificate?")
        index.get().findViewById<View>(R.id.btn_faq_history).performClick()
        val mine = open(Launch.waitForNextActivity(index.get()), LookFeedBackActivity::class.java)
        idleUntil("my tickets") { mine.listView.adapter.count == 1 }
        // Opening the ticket reads it up to its latest comment.
        mine.listView.performItemClick(null, 0, 0)   // read up to the current comment

        index.pause().resume()
        // Real time for work done off the main thread before the looper is idled; nothing is
        // unread, so the dot stays hidden.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, index.get().findViewById<ImageView>(R.id.iv_dots).visibility)

        server.agentReply(1, "It is in the me tab")
        // Resuming again makes the screen check for unread replies and show the dot for the new
        // one.
        index.pause().resume()
        idleUntil("the dot") { index.get().findViewById<ImageView>(R.id.iv_dots).visibility == View.VISIBLE }
    }

    // ---- 4. chat with customer service ----------------------------------------------------------

    @Test
    fun chatWithCustomerService() {
        // The declared type shows that KfChatActivity is a KF5ChatActivity, so the chat widgets
        // are reached through it.
        val chat: KF5ChatActivity = fromHelpCenter(R.id.btn_chat, KfChatActivity::class.java)
        chat.input.setText("Hello, I need help")
        chat.send.performClick()
        // Waits until both the server and the list hold the one message.
        idleUntil("my message") { server.chatMessages(email).size == 1 && rows(chat.listView).size == 1 }

        server.agentSay(email, "Hi, how can I help?")
        // Asks the chat to fetch new messages, so the agent's line reaches the list.
        chat.refresh()
        idleUntil("the agent's answer") { rows(chat.listView).any { it == "Agent: Hi, how can I help?" } }
    }

    @Test
    fun theBadgeCountsOnlyTheAnswersNotYetRead() {
        val index = helpCenter()
        // Said before the chat opens, so opening it reads this answer.
        server.agentSay(email, "Hi, how can I help?")
        index.findViewById<View>(R.id.btn_chat).performClick()
        val chat = open(index, KfChatActivity::class.java)
        idleUntil("the answer read") { rows(chat.listView).size == 1 }
        server.agentSay(email, "Are you there?")
        server.agentSay(email, "Write any time")
        // A later start of the program; its me tab should count the two answers sent after the
        // chat was read.
        val later = Launch.laterStart().get()
        Launch.tab(later, 4)
        idleUntil("the badge") { Launch.me(later).findViewById<TextView>(R.id.tv_unread_msg).text.toString() == "2" }
    }

    @Test
    fun theChatMenuOffersToLeaveAMessage() {
        val chat = fromHelpCenter(R.id.btn_chat, KfChatActivity::class.java)
        chat.more.performClick()
        val menu = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The menu's first item opens the leave-a-message form.
        menu.listView.performItemClick(null, 0, 0)

        val form = open(Launch.waitForNextActivity(chat), com.kf5.sdk.ticket.ui.FeedBackActivity::class.java)
        form.submit.performClick()
        assertEquals(form.getString(R.string.kf5_content_not_null), ShadowToast.getTextOfLatestToast())
        form.input.setText("Please call me back")
        form.submit.performClick()
        // This form is not awaited by closing; the wait is for the ticket to reach the server.
        idleUntil("the ticket") { server.helpTickets().size == 1 }
        assertEquals("Please call me back", server.helpTickets()[0]["description"])
    }

    // ---- 5. feedback from the me tab ------------------------------------------------------------

    @Test
    fun sendFeedbackFromTheMeTab() {
        val form = fromHelpCenter(R.id.btn_faq, KfFeedBackActivity::class.java)
        // leaveMessage returns once the form closes, so the ticket is already on the server.
        leaveMessage(form, "Please add more Korean lessons")
        assertEquals("Please add more Korean lessons", server.helpTickets().single()["description"])
        assertEquals(form.getString(R.string.kf5_create_ticket_successfully), ShadowToast.getTextOfLatestToast())
    }
}
