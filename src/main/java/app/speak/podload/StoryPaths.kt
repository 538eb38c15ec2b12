/*
 * Maps the environment's keyLanguage to the folder that holds story audio and to a sentence
 * recording's file name. Paired codes such as 1 and 12 share one folder and one prefix.
 */
package app.speak.podload

import com.ralnedex.lingoskill.unity.env.Env

object StoryPaths {
    /**
     * 获取下载 POD 音频的文件夹路径 (保存前缀)
     * @param env 当前环境配置
     * @return 存储文件夹路径
     */
    @JvmStatic
    fun getStoryMainDir(env: Env): String {
        // Unlisted codes, including 0, fall back to the general data directory.
        return when (env.keyLanguage) {
            1, 12 -> env.jsStoryMainDir
            2, 13 -> env.krStoryMainDir
            4, 14 -> env.esStoryMainDir
            5, 15 -> env.frStoryMainDir
            6, 16 -> env.deStoryMainDir
            8, 17 -> env.ptStoryMainDir
            19 -> env.jpupupStoryMainDir
            20 -> env.krupupStoryMainDir
            else -> env.dataDir
        }
    }

    @JvmStatic
    fun getStoryAudioName(env: Env, sentenceId: Int, timeStamp: Long): String? {
        // Example: code 2, sentence 7 and time stamp 1500 give krcn-s-7-1500.mp3; unlisted codes
        // return null.
        return when (env.keyLanguage) {
            1, 12 -> "jpcn-s-$sentenceId-$timeStamp.mp3"
            2, 13 -> "krcn-s-$sentenceId-$timeStamp.mp3"
            4, 14 -> "escn-s-$sentenceId-$timeStamp.mp3"
            5, 15 -> "frcn-s-$sentenceId-$timeStamp.mp3"
            6, 16 -> "decn-s-$sentenceId-$timeStamp.mp3"
            8, 17 -> "ptcn-s-$sentenceId-$timeStamp.mp3"

            19 -> "jpcnup-s-$sentenceId-$timeStamp.mp3"
            20 -> "krcnup-s-$sentenceId-$timeStamp.mp3"
            else -> null
        }
    }
}
