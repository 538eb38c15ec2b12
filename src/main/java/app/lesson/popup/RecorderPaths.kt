/*
 * Builds per-unit directory paths under the speech-eval work directory, creating the unit folder
 * on each lookup, and names one recording file per group inside it.
 */
package app.lesson.popup

import com.ralnedex.lingoskill.LingoSkillApplication

import app.util.LanguageUtil

import java.io.File

/**
 * Helpers that centralise where speech-eval recordings are written on disk.
 */
object RecorderPaths {
    @JvmStatic
    fun unitDir(unitIndex: Int): String {
        val isJPUP = LanguageUtil.getLanguageGroup() == 3
        // Language group 3 uses the jpcnup tree: unit 4 gives jpcnup/unit_4/, and any other group
        // gives jpcn/unit_4/.
        val subDir = when {
            isJPUP -> "jpcnup/unit_$unitIndex/"
            else -> "jpcn/unit_$unitIndex/"
        }
        val parent = File(LingoSkillApplication.getEnv().speechEvalWorkDir, subDir)
        if (!parent.exists()) {
            parent.mkdirs()
        }
        return LingoSkillApplication.getEnv().speechEvalWorkDir + subDir
    }

    /**
     * Group 2 of unit 4 resolves to the unit directory plus recorder_2.mp3, and the call also
     * creates that directory.
     */
    @JvmStatic
    fun recorderPath(unitIndex: Int, groupIndex: Int): String =
            "${unitDir(unitIndex)}recorder_$groupIndex.mp3"
}
