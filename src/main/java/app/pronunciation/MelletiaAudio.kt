/*
 * Builds the path of a pronunciation audio file by choosing a data directory from the
 * environment's keyLanguage, then appending a fixed prefix, the given name and ".mp3".
 */
package app.pronunciation

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.unity.env.Env

object MelletiaAudio {
    @JvmStatic
    fun getMelletiaAudioPath(melletia: String): String {
        val suffix = ".mp3"
        val env: Env = LingoSkillApplication.getEnv()
        // Each pair of codes shares one directory. Any code not listed, such as 7 or 9, falls back
        // to env.dataDir. No separator is inserted, so the chosen directory string must already
        // end with one.
        val data_dir: String =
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
        // For example, melletia "a" gives "<dir>ptcn-zy-a.mp3".
        return data_dir + "ptcn-zy-" + melletia + suffix
    }
}
