package app.syllable.learn.card

import app.achievement.DatabaseManager
import app.lessonindex.contract.SyllableIndexPresenter
import com.ralnedex.lingoskill.`object`.LessonDao
import com.ralnedex.lingoskill.unity.env.Env

/**
 * State of one kana lesson run by SyllableTestPresenter. A group is the syllable lesson (unit -1)
 * with that sortIndex; its characters are the kana its description lists, ';'-separated.
 * groupCount is the achievement's pron, so groups 1 until pron are the lessons already passed.
 */
class TestSession(val presenter: SyllableIndexPresenter, val env: Env, mode: Int, pron: Int) {
    val cards = ArrayList<IntPair>()
    val recorded = ArrayList<IntPair>()
    var pool = ArrayList<Int>()
    val groupCount: Int = pron
    val ids: List<Int> = if (mode == -1) ArrayList() else getGroupIds(mode)

    /** JPChar ids of the lesson with sortIndex [group], in the order the lesson lists them. */
    fun getGroupIds(group: Int): List<Int> {
        val db = DatabaseManager.getInstance()
        val lesson = db.lessonDao.queryBuilder()
            .where(LessonDao.Properties.UnitId.eq(-1L), LessonDao.Properties.SortIndex.eq(group))
            .list().firstOrNull() ?: return ArrayList()
        val chars = db.jpCharDao.loadAll()
        val result = ArrayList<Int>()
        for (kana in (lesson.description ?: "").split(";")) {
            val char = chars.firstOrNull { it.character == kana.trim() } ?: continue
            result.add(char.charId.toInt())
        }
        return result
    }
}
