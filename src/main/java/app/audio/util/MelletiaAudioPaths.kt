package app.audio.util

import com.ralnedex.lingoskill.LingoSkillApplication

object MelletiaAudioPaths {

    /**
     * Exposed to Java callers as a static method.
     */
    @JvmStatic
    fun makeMelletiaAudioPath(melletia: String): String {
        val env = LingoSkillApplication.getEnv()
        // Audio files live in the main directory of the current key language
        val mainDir: String = when (env.keyLanguage) {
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
        // Example: mainDir "/x/" and melletia "ba1" give "/x/rucn-zy-ba1.mp3". No separator is added
        // here, so mainDir must already end with one.
        return StringBuilder()
            .append(mainDir)
            .append("rucn-zy-")
            .append(melletia)
            .append(".mp3")
            .toString()
    }
}
