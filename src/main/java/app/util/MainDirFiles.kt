/*
 * Checks whether a file exists inside the selected course's main directory.
 */
package app.util

import com.ralnedex.lingoskill.unity.env.Env
import java.io.File

fun hasLanguageFile(fn: String, env: Env): Boolean {
    // A code not listed leaves dirPath empty, so fn alone is checked as the path.
    var dirPath = ""
    when (env.keyLanguage) {
        3, 18 -> dirPath = env.enMainDir
        5, 15 -> dirPath = env.frMainDir
        6, 16 -> dirPath = env.deMainDir
        4, 14 -> dirPath = env.esMainDir
        7 -> dirPath = env.vtMainDir
        8, 17 -> dirPath = env.ptMainDir
        1, 12 -> dirPath = env.jsMainDir
        2, 13 -> dirPath = env.koMainDir
        19 -> dirPath = env.jpupupMainDir
        20 -> dirPath = env.krupupMainDir
        21, 22 -> dirPath = env.ruMainDir
        23, 24 -> dirPath = env.itMainDir
        25, 26 -> dirPath = env.arMainDir
    }
    // fn is appended with no separator, so the separator has to come from dirPath or fn.
    val f = File(dirPath + fn)
    return f.exists()
}
