/*
 * Builds the file paths of a story's page images for the current key language. Each supported
 * key-language code, or pair of codes, maps to a file-name prefix and a story directory. The
 * prefix, the story id and a 1-based page number form the name, and the directory is prepended.
 */
package app.speak.podload

import com.ralnedex.lingoskill.LingoSkillApplication

object StoryImagePaths {

    // Builds the page image paths of a story for the current key language, or null for an unsupported one
    @Suppress("unused")
    @JvmStatic
    fun getStoryImagePaths(storyId: Int, pageCount: Int): Array<String>? {
        // Example: keyLanguage 4, storyId 7 and pageCount 3 give esStoryMainDir + "escn-p-7-1.png"
        // through "escn-p-7-3.png". A pageCount of 0 gives an empty array. Array rejects a
        // negative pageCount.
        return when (LingoSkillApplication.getEnv().keyLanguage) {
            1, 12 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "jpcn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().jsStoryMainDir + fileName
                }
            }
            2, 13 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "krcn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().krStoryMainDir + fileName
                }
            }
            // Unlike the other branches, the directory comes from StoryPaths.getStoryMainDir
            // rather than from an env field.
            3, 18 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "encn-p-" + storyId + "-" + pageIndex + ".png"
                    StoryPaths.getStoryMainDir(LingoSkillApplication.getEnv()) + fileName
                }
            }
            4, 14 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "escn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().esStoryMainDir + fileName
                }
            }
            5, 15 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "frcn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().frStoryMainDir + fileName
                }
            }
            6, 16 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "decn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().deStoryMainDir + fileName
                }
            }
            8, 17 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "ptcn-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().ptStoryMainDir + fileName
                }
            }
            // Codes 19 and 20 each stand alone and use the "up" prefixes with their own
            // directories.
            19 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "jpcnup-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().jpupupStoryMainDir + fileName
                }
            }
            20 -> {
                Array(pageCount) {
                    val pageIndex = it + 1
                    val fileName = "krcnup-p-" + storyId + "-" + pageIndex + ".png"
                    LingoSkillApplication.getEnv().krupupStoryMainDir + fileName
                }
            }
            else -> return null
        }
    }
}
