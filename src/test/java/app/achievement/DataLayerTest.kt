package app.achievement

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.arabic.alphabet.ArabicAlphabetTable
import app.travel.db.TravelDatabase
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendStub

/** Each course shipped in src/main/assets is reached from the first start: the learn tab lists its two units. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class DataLayerLanguagesTest(private val keyLanguage: Int) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "keyLanguage {0}")
        fun languages() = listOf(4, 5, 6, 8, 19, 20, 21, 23, 25).map { arrayOf<Any>(it) }
    }

    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    @Test
    fun firstStartShowsTheCoursesUnits() {
        val main = Launch.firstStart(keyLanguage).get()
        assertEquals(keyLanguage, Env.getEnv().keyLanguage)
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val list = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (list.adapter?.itemCount ?: 0) > 0 }
        val names = (0 until list.adapter!!.itemCount).mapNotNull {
            Launch.row(list, it).findViewById<TextView>(R.id.txt_unit_name)?.text?.toString()
        }
        // (besides the alphabet and spacer rows)
        assertEquals(listOf("Unit 1", "Unit 2"), names.filter { it.startsWith("Unit") })
        // and its language's phrasebook opens (the third Japanese and Korean courses add none)
        if (keyLanguage !in 19..20) assertEquals(5, TravelDatabase.getInstance().travelPhraseDao.loadAll().size)
    }
}

/** The course database: copied from its asset by version, and the queries the lessons rest on. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    private fun unitName() = DatabaseManager.getInstance().daoSession.unitDao.load(1L).unitName

    /** Closes the course database and drops what a new process would not have; DatabaseManager opens it again. */
    private fun restart() {
        DatabaseManager.getInstance().daoSession.database.close()
        listOf(Env::class.java to "env", DatabaseManager::class.java to "instance")
            .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    }

    @Test
    fun copyIsRedoneOnlyWhenTheAssetIsNewerThanTheStoredVersion() {
        Launch.firstStart(4)
        assertEquals(75L, Env.getEnv().esDbVersion)
        val dao = DatabaseManager.getInstance().daoSession.unitDao
        dao.update(dao.load(1L).apply { unitName = "Edited" })
        restart()
        // same version stored as the asset's zip_EsSkill_75.db: the device copy is kept
        assertEquals("Edited", unitName())
        Env.getEnv().esDbVersion = 74
        Env.getEnv().updateEntry("esDbVersion")
        restart()
        // an older stored version: the asset is copied again and its version stored
        assertEquals("Unit 1", unitName())
        assertEquals(75L, Env.getEnv().esDbVersion)
    }

    @Test
    fun lessonsAndSentenceWordsLoadInTheirListedOrder() {
        Launch.firstStart(5)
        assertEquals(listOf("1;2", "3;4"), CourseLoader.currentUnits().map { it.lessonList })
        val lessons = CourseLoader.getLessonsByIds(arrayOf(1L, 2L))
        assertEquals(listOf("1;2;3", "4;5;6"), lessons.map { it.wordList })
        // a sentence's words follow its word list, not their ids
        val sentence = CourseLoader.getSentence(1L)!!
        assertEquals("Je suis aussi étudiant", sentence.sentence)
        assertEquals(listOf("je", "suis", "aussi", "étudiant"), sentence.sentWords.map { it.word })
        assertEquals("学生", sentence.sentWords.last().translations)
    }

    @Test
    fun arabicLettersAreLookedUpInTheHandWritingDatabase() {
        Launch.firstStart(25)
        val table = ArabicAlphabetTable(RuntimeEnvironment.getApplication())
        // ب is a stored row (its own romanisation); the vowel header ـَ is not, so the table builds it
        assertEquals("ba", table.getRowHeader(1).luoma)
        assertEquals("a", table.getColumnHeader(1).luoma)
    }
}
