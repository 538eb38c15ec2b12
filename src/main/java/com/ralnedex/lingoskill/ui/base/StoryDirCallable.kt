/*
 * Clears the main directory, then the story folder of the current key language, and returns true.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.clearDirectory
import app.util.getMainDir
import com.ralnedex.lingoskill.unity.env.Env
import java.util.concurrent.Callable

object StoryDirCallable : Callable<Boolean> {
    override fun call(): Boolean {
        // Env.getEnv() must be non-null here; a null env throws before anything is cleared.
        clearDirectory(getMainDir(Env.getEnv()!!))
        val env = Env.getEnv()!!
        // Story folder of the current key language; any other value falls back to the data folder
        clearDirectory(when (env.keyLanguage) {
            1, 12 -> env.jsStoryMainDir
            2, 13 -> env.krStoryMainDir
            4, 14 -> env.esStoryMainDir
            5, 15 -> env.frStoryMainDir
            6, 16 -> env.deStoryMainDir
            8, 17 -> env.ptStoryMainDir
            // Codes 19 and 20 each have their own folder, unlike the paired codes above.
            19 -> env.jpupupStoryMainDir
            20 -> env.krupupStoryMainDir
            else -> env.dataDir
        })

        return true
    }

}
