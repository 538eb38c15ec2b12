/*
 * Drives the app's onboarding and course-switching flows end to end under Robolectric, with a
 * backend stub started before each test and stopped after it. Most tests begin with
 * Launch.firstStart(2) and chain screens from there: each step takes the intent the previous
 * activity started, via Launch.waitForNextActivity, and builds the next activity from it with
 * setup(). Main-screen fragments are read from the pager adapter's fragmentCache by tab index, so
 * a tab must already exist, from the start or from Launch.tab, before page reads it. The main
 * looper is idled after clicks so that fragment transactions and list expansions have finished
 * before assertions read views or Env.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementManager
import app.travel.db.TravelDatabase
import app.learn.banner.LearnFragmentPagerAdapter
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.billing.SubscriptionIntroFragment
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.push.QuavoViaPushActivity
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import com.ralnedex.lingoskill.sc.ui.ScFragment
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter2
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseReviewFragment
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.videocourse.ui.VideoCourseFragment
import com.ralnedex.lingoskill.widget.CustomViewPager
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendStub

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Runs before each test. The stub is started before the providers, and tearDown stops it again
     * after every test.
     */
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /**
     * Runs the tasks queued on the main looper, so work posted by a click, such as a sheet being
     * shown or a group expanding, is done before the next line reads the result.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the cached fragment for pager position index. A position with no cached fragment
     * fails in the cast to non-null Fragment. The order the tests rely on is 0 learn, 1 review, 2
     * subscription intro, 3 store and 4 me, as eachOfTheFiveTabsShowsItsFragment checks.
     */
    private fun page(main: MainActivity, index: Int): Fragment =
        (main.findViewById<CustomViewPager>(R.id.view_pager).adapter as LearnFragmentPagerAdapter).fragmentCache[index]

    /** The me tab's course row opens the explore-more-languages sheet; returns its list. */
    private fun openLanguageSheet(main: MainActivity): RecyclerView {
        // Switches to the me tab first, so its fragment exists and has a view before the course
        // row is looked up and clicked.
        Launch.tab(main, 4)
        val me = page(main, 4)
        me.requireView().findViewById<View>(R.id.ll_lan_choose).performClick()
        idle()
        // The sheet lives in the me fragment's child fragment manager under this tag. The !! fails
        // the test here if the click did not show it.
        val sheet = me.childFragmentManager.findFragmentByTag("ExplorerMoreLanguageBottomSheetFragment")!!
        return sheet.requireView().findViewById(R.id.recycler_view)
    }

    /** Opens the group holding [keyLanguage] (unless open) and taps that course. */
    private fun pickCourse(list: RecyclerView, keyLanguage: Int) {
        val adapter = list.adapter as ChooseLanguageAdapter2
        // Finds the first group whose sub items include the course. It throws
        // NoSuchElementException if no group holds it, and every sub item is cast to LanguageItem.
        val group = adapter.data.first { g -> g is LanguageExpandableItem2 && g.subItems.any { (it as LanguageItem).keyLanguage == keyLanguage } }
        // Tapping an expanded group would collapse it, so the group is clicked only while closed.
        // Its position is taken from the adapter's flat data list, which holds group rows and
        // course rows together.
        if (!(group as LanguageExpandableItem2).isExpanded) Launch.row(list, adapter.data.indexOf(group)).performClick()
        idle()
        // The course's index is looked up only after idling, because expanding inserts the group's
        // courses into data and shifts later positions.
        Launch.row(list, adapter.data.indexOfFirst { it is LanguageItem && it.keyLanguage == keyLanguage }).performClick()
    }

    @Test
    fun firstStartChoosesACourseAndOpensTheMainScreen() {
        // Course 2 is the one the later checks identify through R.string.korean.
        val main = Launch.firstStart(2).get()
        assertEquals(2, Env.getEnv().keyLanguage)
        assertEquals(false, main.isFinishing)
        // Umeng's SDK starts after consent (with its asms library), instead of asking for that library in a toast
        Launch.idleUntil("Umeng's start") { UMConfigure.isInit }
    }

    @Test
    fun laterStartGoesStraightToTheMainScreenWithTheCourseKept() {
        // The returned controller is ignored. Only the stored course state this start leaves
        // behind matters, and laterStart must keep it.
        Launch.firstStart(2)
        val main = Launch.laterStart().get()
        assertEquals(2, Env.getEnv().keyLanguage)
        val title = page(main, 0).requireView().findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(title, title.contains(main.getString(R.string.korean)))
    }

    @Test
    fun switchingToANewEnglishCourseAsksTheLevel() {
        val main = Launch.firstStart(2).get()
        pickCourse(openLanguageSheet(main), 3)
        // The intent main started after the course tap carries the chosen course. Building
        // LanguageSwitchActivity from it runs that activity's handling, which then starts the
        // level question.
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java, Launch.waitForNextActivity(main)).setup().get()
        val ask = Launch.waitForNextActivity(switch)
        assertEquals(ConfirmLevelActivity::class.java.name, ask.component!!.className)
        val confirm = Robolectric.buildActivity(ConfirmLevelActivity::class.java, ask).setup().get()
        // each choice shows, saying what it is
        Launch.layOut(confirm.window.decorView)
        val choices = listOf(R.id.fl_have_basic, R.id.fl_have_no_basic).map { confirm.findViewById<ViewGroup>(it) }
        assertTrue(choices.all { it.height > 0 })
        assertEquals(listOf(confirm.getString(R.string.i_know_the_basics), confirm.getString(R.string.i_am_a_beginner)), choices.flatMap { Launch.texts(it) })
        confirm.findViewById<View>(R.id.fl_have_basic).performClick()
        val next = Robolectric.buildActivity(MainActivity::class.java, Launch.waitForNextActivity(confirm)).setup().get()
        idle()
        assertEquals(3, Env.getEnv().keyLanguage)
        // Choosing the basics moves the current achievement to "1:26:1". The beginner choice in
        // aBeginnerKeepsTheFirstUnitOfTheNewCourse leaves "1:1:1" instead.
        assertEquals("1:26:1", AchievementManager.getInstance().currentAchievement.main)
        val title = page(next, 0).requireView().findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(title, title.contains(next.getString(R.string.english)))
    }

    @Test
    fun eachOfTheFiveTabsShowsItsFragment() {
        val main = Launch.firstStart(2).get()
        val kinds = listOf(BaseLearnFragment::class.java, BaseReviewFragment::class.java,
            SubscriptionIntroFragment::class.java, DeerStoreFragment::class.java, MeFragment::class.java)
        // The order 1, 2, 3, 4, 0 makes every step move the pager and ends on the learn tab.
        // kinds[i] is the class expected at position i, and isResumed checks the fragment is
        // running, not just cached.
        for (i in listOf(1, 2, 3, 4, 0)) {
            Launch.tab(main, i)
            assertEquals(i, main.findViewById<CustomViewPager>(R.id.view_pager).currentItem)
            val shown = page(main, i)
            assertTrue(kinds[i].isInstance(shown) && shown.isResumed && shown.view != null)
        }
        // Leaves the pager on the me tab so the back press below starts from a tab other than
        // learn.
        Launch.tab(main, 4)
        val studied = page(main, 4).requireView().findViewById<TextView>(R.id.tv_study_time_title).text.toString()
        assertTrue(studied, studied.contains(main.getString(R.string.korean)))
        // back from another tab returns to the learn tab before it leaves
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(0, main.findViewById<CustomViewPager>(R.id.view_pager).currentItem)
        assertFalse(main.isFinishing)
    }

    @Test
    fun exploreMoreLanguagesListsTheGroupsAndOpensOne() {
        val main = Launch.firstStart(2).get()
        val list = openLanguageSheet(main)
        val adapter = list.adapter as ChooseLanguageAdapter2
        val groups = adapter.data.filterIsInstance<LanguageExpandableItem2>()
        // Exactly ten language groups are expected. The data list also holds the course rows of
        // expanded groups, which is why only the groups are counted.
        assertEquals(10, groups.size)
        // the group of the course being learnt comes first, opened
        assertEquals(2, (adapter.data[0] as LanguageExpandableItem2).language)
        assertTrue((adapter.data[0] as LanguageExpandableItem2).isExpanded)
        // the course being learnt carries the check mark
        val current = adapter.data.indexOfFirst { it is LanguageItem && it.keyLanguage == 2 }
        assertEquals(View.VISIBLE, Launch.row(list, current).findViewById<View>(R.id.iv_checked).visibility)
        // Picks the group with language 21 and expands it. Its first course row must then read "俄语
        // 1".
        val russian = groups.first { it.language == 21 }
        Launch.row(list, adapter.data.indexOf(russian)).performClick()
        idle()
        val first = adapter.data.indexOfFirst { it is LanguageItem && it.keyLanguage == 21 }
        assertEquals("俄语 1", Launch.row(list, first).findViewById<TextView>(R.id.tv_language_name).text.toString())
        // Opening a second group closes the first, so exactly one group stays expanded.
        assertEquals(1, adapter.data.filterIsInstance<LanguageExpandableItem2>().count { it.isExpanded })
    }

    /** The explore-more-languages screen (opened by its intent; nothing in the app routes to it): a stack of cards per language. */
    @Test
    fun theExploreMoreLanguagesScreenStacksEachLanguagesCoursesAndOpensOne() {
        Launch.firstStart(2)
        val app = RuntimeEnvironment.getApplication()
        val screen = Launch.open(Intent(app, ExplorerMoreLanguageActivity::class.java), ExplorerMoreLanguageActivity::class.java)
        idle()
        assertEquals(screen.getString(R.string.choose_languages), screen.findViewById<Toolbar>(R.id.toolbar).title)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Eight rows are expected, one per language, each stacking that language's course cards.
        assertEquals(8, list.adapter!!.itemCount)
        // the course being learnt heads the list, its three levels stacked
        val korean = screen.getString(R.string.korean)
        assertEquals(setOf("${korean}入门", "${korean}进阶", "${korean}提升"),
            Launch.texts(Launch.row(list, 0)).filter { it.startsWith(korean) }.toSet())
        // English next: its second card comes to the front, a tap there opens the switch to that course
        val english = Launch.row(list, 1).findViewById<View>(R.id.card_middle)
        assertEquals(listOf("${screen.getString(R.string.english)}进阶"), Launch.texts(english).filter { it.isNotEmpty() })
        english.performClick()
        idle()
        // The first tap on the middle card only brings it to the front and sets its tag to 0. It
        // is the second tap that starts LanguageSwitchActivity.
        assertEquals(0, english.tag)
        english.performClick()
        val switch = Launch.waitForNextActivity(screen)
        assertEquals(LanguageSwitchActivity::class.java.name, switch.component!!.className)
        // The chosen course travels as a LanguageItem under "extra_object". The middle English
        // card carries course 18.
        assertEquals(18, switch.getParcelableExtra<LanguageItem>("extra_object")!!.keyLanguage)
    }

    @Test
    fun aPhrasebookCourseTurnsTheLearnAndReviewTabsToTheScPages() {
        val main = Launch.firstStart(2).get()
        // Course 28 leaves keyLanguage at 2 and sets scLanguage to 28. The switch screen goes
        // straight to MainActivity without the level question, and the learn and review tabs
        // become the Sc pages.
        pickCourse(openLanguageSheet(main), 28)
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java, Launch.waitForNextActivity(main)).setup().get()
        val next = Robolectric.buildActivity(MainActivity::class.java, Launch.waitForNextActivity(switch)).setup().get()
        idle()
        assertEquals(2, Env.getEnv().keyLanguage)
        assertEquals(28, Env.getEnv().scLanguage)
        assertTrue(page(next, 0) is ScFragment)
        Launch.tab(next, 1)
        assertTrue(page(next, 1) is SCReviewFragment)
    }

    @Test
    fun aPushClickOpensTheScreenItsExtrasName() {
        Launch.firstStart(2)
        // Builds the kind of message a push click delivers: a body with after_open "go_app", plus
        // an extra whose target is "srs alarm".
        val message = JSONObject().put("msg_id", "m1").put("display_type", "notification")
            .put("body", JSONObject().put("title", "Review").put("text", "Cards are due").put("after_open", "go_app"))
            .put("extra", JSONObject().put("target", "srs alarm"))
        // The message is passed as a JSON string under "body", next to its id, in the same intent
        // the activity is started with.
        val click = Intent().putExtra("body", message.toString()).putExtra("id", "m1")
        val push = Robolectric.buildActivity(QuavoViaPushActivity::class.java, click).setup().get()
        // the vendor channel's SDK hands the clicked message over once it has parsed its own intent
        push.onMessage(click)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Launch.waitForNextActivity(push)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Launch.waitForNextActivity(splash)).setup().get()
        // The "srs alarm" target lands the main screen on tab 1 and makes it start
        // BaseFlashCardTestActivity.
        assertEquals(1, main.findViewById<CustomViewPager>(R.id.view_pager).currentItem)
        assertEquals(BaseFlashCardTestActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSwitchScreenWithoutACourseClosesAndKeepsTheCourse() {
        Launch.firstStart(2)
        // This intent carries no course extra. The switch screen finishes during setup and leaves
        // Env at course 2.
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LanguageSwitchActivity::class.java)).setup().get()
        assertTrue(switch.isFinishing)
        assertEquals(2, Env.getEnv().keyLanguage)
    }

    @Test
    fun aBeginnerKeepsTheFirstUnitOfTheNewCourse() {
        val main = Launch.firstStart(2).get()
        pickCourse(openLanguageSheet(main), 3)
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java, Launch.waitForNextActivity(main)).setup().get()
        val confirm = Robolectric.buildActivity(ConfirmLevelActivity::class.java, Launch.waitForNextActivity(switch)).setup().get()
        confirm.findViewById<View>(R.id.fl_have_no_basic).performClick()
        assertEquals(MainActivity::class.java.name, Launch.waitForNextActivity(confirm).component!!.className)
        assertEquals("1:1:1", AchievementManager.getInstance().currentAchievement.main)
    }

    @Test
    fun aPushWithoutReadableExtrasOpensTheLearnTab() {
        Launch.firstStart(2)
        // The body is not JSON. The push screen still finishes, but starts the next screen with an
        // intent that has no extras, so main opens on tab 0 and starts nothing further.
        val click = Intent().putExtra("body", "not a message")
        val push = Robolectric.buildActivity(QuavoViaPushActivity::class.java, click).setup().get()
        push.onMessage(click)
        val opened = Launch.waitForNextActivity(push)
        assertTrue(push.isFinishing)
        assertEquals(0, opened.extras?.size() ?: 0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, opened).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Launch.waitForNextActivity(splash)).setup().get()
        assertEquals(0, main.findViewById<CustomViewPager>(R.id.view_pager).currentItem)
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aVideoCourseKeptFromAnEarlierSwitchMakesTheLearnTabTheVideoPage() {
        Launch.firstStart(2)
        // what LanguageSwitchActivity stores for course 37 (the chooser of this version offers none)
        Env.getEnv().apply { keyLanguage = 1; updateEntry("keyLanguage"); videoLanguage = 37; updateEntry("videoLanguage") }
        // laterStart reads the stored videoLanguage 37. The learn tab becomes VideoCourseFragment
        // while the review tab stays BaseReviewFragment.
        val main = Launch.laterStart().get()
        assertTrue(page(main, 0) is VideoCourseFragment)
        assertTrue(page(main, 1) is BaseReviewFragment)
    }

    @Test
    fun leavingTheSplashBeforeItMovesOnOpensNoScreen() {
        // Built without an intent. setup shows the consent dialog, and its yes button is tapped
        // before the splash is left.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        // Back is pressed and the activity is then destroyed, all before the splash has moved on
        // by itself.
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        // Real time is allowed to pass so that any delayed step has had the chance to fire, and
        // idle then runs whatever it posted. No started activity means leaving the splash
        // cancelled the move.
        Thread.sleep(1000)
        idle()
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
    }
}
