/*
 * Helpers for a course's data directory: one removes downloaded files under a folder, and the
 * other maps Env.keyLanguage to that course's main directory.
 */
package app.util

import com.ralnedex.lingoskill.unity.env.Env
import java.io.File

/**
 * Deletes the files directly in filePath and the files one level below; subfolders themselves are
 * kept. It returns true only for a directory that had entries, and false for a missing path, a
 * plain file or an empty directory.
 */
fun clearDirectory(filePath: String): Boolean {
    val file = File(filePath)
    if (!file.exists()) {
        return false
    }

    if (file.isFile) {
        return false
    } else if (file.isDirectory) {
        val files = file.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                if (f.isFile) {
                    f.delete()
                } else if (f.isDirectory) {
                    val deleteFiles = File(f.path).listFiles()
                    // Only entries of the subfolder are deleted; a non-empty folder inside it is
                    // not removed by delete().
                    for (deleteFile in deleteFiles) {
                        deleteFile.delete()
                    }
                }
            }
            return true
        }
    }
    return false
}


// Main data directory of the course selected by env.keyLanguage
fun getMainDir(env: Env): String {
    // Most directories are reached by two codes; any code not listed, such as 7, falls back to
    // env.dataDir.
    return when (env.keyLanguage) {
        3, 18 -> env.enMainDir
        5, 15 -> env.frMainDir
        6, 16 -> env.deMainDir
        4, 14 -> env.esMainDir
        8, 17 -> env.ptMainDir
        1, 12 -> env.jsMainDir
        2, 13 -> env.koMainDir
        19 -> env.jpupupMainDir
        20 -> env.krupupMainDir
        21, 22 -> env.ruMainDir
        23, 24 -> env.itMainDir
        25, 26 -> env.arMainDir
        else -> env.dataDir
    }
}
