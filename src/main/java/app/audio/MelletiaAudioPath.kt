/*
 * Builds the path of an mp3 audio file by picking a base directory from the environment's language
 * code, then combining it with a fixed prefix, the given name and the extension.
 */
package app.audio

import com.ralnedex.lingoskill.LingoSkillApplication
import app.util2.CommonUtils

object MelletiaAudioPath {
// Path of a melletia audio file inside the data directory of the current language.
fun buildMelletiaPath(fileName: String): String {
    val builder = CommonUtils.newBuilderChecked3(fileName, "melletia")
    val env = LingoSkillApplication.getEnv()

    // Codes come in pairs that share one directory: 4 and 14 both pick esMainDir. Codes not
    // listed, such as 7, fall back to dataDir.
    val base =
        when (env.keyLanguage) {
            1, 12 -> env.jsMainDir
            2, 13 -> env.koMainDir
            3, 18 -> env.enMainDir
            4, 14 -> env.esMainDir
            5, 15 -> env.frMainDir
            6, 16 -> env.deMainDir
            8, 17 -> env.ptMainDir
            19 -> env.jpupupMainDir
            20 -> env.krupupMainDir
            21, 22 -> env.ruMainDir
            23, 24 -> env.itMainDir
            25, 26 -> env.arMainDir
            else -> env.dataDir
        }

    return CommonUtils.appendFourStrings(builder, base, "frcn-zy-", fileName, ".mp3")
}
}
