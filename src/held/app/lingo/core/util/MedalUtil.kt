package app.lingo.core.util

import app.util.LanguageUtil

/** Medal codes: a course's medal is its course code ("jpcn_1"); Achievement.medals lists them "a;b;". */
object MedalUtil {
    @JvmStatic
    fun currentMedal(): String = LanguageUtil.getCourseCode()

    @JvmStatic
    fun getMedalList(medals: String?): List<String> =
        medals.orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
}
