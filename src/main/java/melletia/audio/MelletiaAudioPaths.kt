/*
 * Builds the path of an mp3 audio file for a name. It picks a base directory from the environment
 * according to keyLanguage, then appends the fixed prefix encn-zy-, the name and the .mp3
 * extension.
 */
package melletia.audio

import app.util2.CommonUtils
import com.ralnedex.lingoskill.LingoSkillApplication

object MelletiaAudioPaths {

    @JvmStatic
    fun getMelletiaAudioPath(name: String): String {
        val sb = StringBuilder()
        val env = LingoSkillApplication.getEnv()
        return sb.append(
                when (env.keyLanguage) {
                    1, 12            ->                         env.jsMainDir
                    2, 13            ->                         env.koMainDir
                    3, 18            ->                         env.enMainDir
                    4, 14            ->                         env.esMainDir
                    5, 15            ->                         env.frMainDir
                    6, 16            ->                         env.deMainDir
                    8, 17            ->                         env.ptMainDir
                    19               ->                         env.jpupupMainDir
                    20               ->                         env.krupupMainDir

                    21, 22           ->                              env.ruMainDir
                    23, 24           ->                              env.itMainDir
                    25, 26           ->                              env.arMainDir
                    else             ->                              env.dataDir
                }).append("encn-zy-").append(name).append(".mp3").toString()
    }

}
