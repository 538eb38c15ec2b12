package app.main.core.korean.speak

import app.util.LanguageUtil
import com.ralnedex.lingoskill.LingoSkillApplication
import java.io.File

/**
 * Where a Korean speak recording is written: speechEvalWorkDir + "krcn/unit_<unit>/recorder_<sid>.mp3"
 * ("krcnup" for language group 3, as the story downloads). The unit folder is made first, as
 * RecorderPaths does for Japanese.
 */
fun makeRecordName(unit: Int, sid: Int): String {
    val subDir = if (LanguageUtil.getLanguageGroup() == 3) "krcnup/unit_$unit/" else "krcn/unit_$unit/"
    val parent = File(LingoSkillApplication.getEnv().speechEvalWorkDir, subDir)
    if (!parent.exists()) {
        parent.mkdirs()
    }
    return LingoSkillApplication.getEnv().speechEvalWorkDir + subDir + "recorder_" + sid + ".mp3"
}
