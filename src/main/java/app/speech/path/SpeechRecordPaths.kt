/*
 * Builds per-unit folders and recording file paths under env's speechEvalWorkDir, and creates the
 * unit folder whenever its path is requested.
 */
package app.speech.path

import app.util.LanguageUtil
import com.ralnedex.lingoskill.LingoSkillApplication
import java.io.File

fun unitWorkDir(unit: Int): String = if (LanguageUtil.getLanguageGroup() == 3) {
    File(LingoSkillApplication.getEnv().speechEvalWorkDir, "krcnup/unit_$unit/").apply {
        if (!exists()) mkdirs()
    }
    "${LingoSkillApplication.getEnv().speechEvalWorkDir}krcnup/unit_$unit/"
} else {
    File(LingoSkillApplication.getEnv().speechEvalWorkDir, "krcn/unit_$unit/").apply {
        if (!exists()) mkdirs()
    }

    "${LingoSkillApplication.getEnv().speechEvalWorkDir}krcn/unit_$unit/"
}

/**
 * Example: outside language group 3, unit 3 and recorder 2 give speechEvalWorkDir followed by
 * krcn/unit_3/recorder_2.mp3.
 */
fun recordFilePath(unit: Int, recorder: Int): String = "${unitWorkDir(unit)}recorder_$recorder.mp3"
