/*
 * Builds an exam session's question items when constructed. A lesson id other than -1 turns the
 * lesson's words and sentences into TestModel entries; -1 takes entries from
 * ReviewSpManager.pickReviews. Each entry becomes a ListItem through createModel and is loaded.
 * Entries that map to no item or fail to load are dropped from models, so models and results stay
 * aligned by position. startModel builds and loads a single item on demand.
 */
package app.ui.learn.exam.model

import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.achievement.ReviewSpManager
import app.learn.presenter.exam.StudyView
import app.ui.ListItem
import app.util.parseLongArray
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel01
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02

class ExamModelLoader(
    var studyView: StudyView,
    val lessonId: Long
) {
    /**
     * Stays null in review mode; in lesson mode the init block sets it.
     */
    var lesson: Lesson? = null
    /**
     * After init, results[i] is the loaded item built from models[i], and both lists have the same
     * size.
     */
    var models: MutableList<TestModel> = mutableListOf()
    var results: MutableList<ListItem> = mutableListOf()
    /**
     * Sum of the lengths of words longer than one character plus all sentence lengths; stays 0 in
     * review mode.
     */
    var charCount = 0

    init {
        // a lesson id of -1 builds the session from review items instead of a lesson
        if (lessonId != -1L) {
            val temp = mutableListOf<TestModel>()
            // The property starts as null, so in lesson mode this always loads. If the DAO returns
            // null, the lesson!! below throws and construction fails.
            if (lesson == null && lessonId != -1L) {
                lesson = DatabaseManager.getInstance().lessonDao.load(lessonId)
                Lesson.loadFullObject(lessonId)
            }
            // Each id must resolve through CourseLoader, or the !! throws.
            val words = lesson!!.wordList.parseLongArray().map { CourseLoader.getWord(it)!! }
            if (lesson == null && lessonId != -1L) {
                lesson = DatabaseManager.getInstance().lessonDao.load(lessonId)
                Lesson.loadFullObject(lessonId)
            }
            val sentences = lesson!!.sentenceList.parseLongArray().map { CourseLoader.getSentence(it)!! }
            words.size.toString()
            for (ww in words) {
                ww.word
                // Single-character words are left out: "a" adds nothing, while "cat" adds one
                // model and 3 to charCount.
                if (ww.word.length > 1) {
                    val m = TestModel()
                    // Mode 0 marks a word and mode 1 a sentence. Index 1 makes createModel pick
                    // the ...01 item types, while review entries use index 2.
                    m.mode = 0
                    m.timestamp = ww.wordId
                    m.index = 1
                    temp.add(m)
                    charCount += ww.word.length
                }
            }
            for (sent in sentences) {
                val m = TestModel()
                m.mode = 1
                m.timestamp = sent.sentenceId
                m.index = 1
                temp.add(m)
                charCount += sent.sentence.length
            }
            models = temp
        } else {
            val reviewList = ArrayList<TestModel>()
            // Mode comes straight from elemType, so only elemType 0 or 1 yields an item; the rest
            // are dropped below.
            val modelSet = ReviewSpManager.getInstance().pickReviews(50, "-1", 0, 1)
            for (sp in modelSet) {
                val m = TestModel()
                m.mode = sp.elemType
                m.timestamp = sp.id
                m.index = 2
                reviewList.add(m)
            }
            models = reviewList
        }


        val re = ArrayList<ListItem>()
        val to_remove = ArrayList<TestModel>()
        // Failed entries are only collected here and removed after the loop, so the index range
        // stays valid while iterating.
        for (i in models.indices) {
            var m = createModel(models[i])
            if (m != null) {
                try {
                    m.load()
                } catch (e: Exception) {
                    e.printStackTrace()
                    m = null
                }
            }
            if (m != null) {
                re.add(m)
            } else {
                to_remove.add(models[i])
            }
        }
        for (r in to_remove) {
            models.remove(r)
        }
        results = re
    }

    /**
     * Maps mode and index to an item type; any pair outside mode 0 or 1 with index 1 or 2 returns
     * null. With the keyboard setting on, mode 1 index 1 gives AbsSentenceExamModel01Hand.
     */
    fun createModel(tm: TestModel): ListItem? {
        when (tm.mode) {
            0 -> when (tm.index) {
                1 -> return AbsWordExamModel01(studyView, tm.timestamp)
                2 -> return AbsWordExamModel02(studyView, tm.timestamp)
            }
            1 -> when (tm.index) {
                1 -> return if (LingoSkillApplication.AppSettings.getInstance().isKeyboard) {
                        AbsSentenceExamModel01Hand(
                            studyView, tm.timestamp
                        )
                    } else {
                        AbsSentenceExamModel01(
                            studyView, tm.timestamp
                        )
                    }

                2 -> return AbsSentenceExamModel02(studyView, tm.timestamp)
            }
        }
        return null
    }

    /**
     * Returns null for an unmapped entry, because the !! throws NullPointerException, which the
     * catch turns into null. It also returns null when load throws.
     */
    fun startModel(m: TestModel): ListItem? {
        val lm = createModel(m)
        try {
            lm!!.load()
            return lm
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
