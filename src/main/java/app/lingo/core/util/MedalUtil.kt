package app.lingo.core.util

import app.util.LanguageUtil

/** Medal codes: a course's medal is its course code ("jpcn_1"); Achievement.medals lists them "a;b;". */
object MedalUtil {
    @JvmStatic
    fun currentMedal(): String = LanguageUtil.getCourseCode()

    @JvmStatic
    fun getMedalList(medals: String?): List<String> =
        medals.orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }

    /** Whether the course has a medal: every course with a course code (MedalFragment's table). */
    @JvmStatic
    fun isMedalEnabled(keyLanguage: Int): Boolean =
        runCatching { LanguageUtil.getCourseCodeById(keyLanguage) }.isSuccess
}
