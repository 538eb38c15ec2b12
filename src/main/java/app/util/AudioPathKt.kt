@file:JvmName("AudioPathKt")

package app.util

import app.util.DimenUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.`object`.Word

/**
 * The prefix comes from languageCode(), so keys 19 and 20 get "jpcnup-zy-" and "krcnup-zy-" here
 * without any group check. An unlisted key gets the empty code, giving "-zy-<melletia>.mp3".
 */
fun melletiaFileName(melletia: String) = languageCode() + "-zy-" + melletia + ".mp3"
/**
 * Keys are grouped in pairs that share a directory, except 19 and 20, which each have their own
 * directory. Any key not listed falls back to dataDir.
 */
fun melletiaFilePath(melletia: String) = LingoSkillApplication.getEnv().run {
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + melletiaFileName(melletia)

/**
 * Only the directory depends on the key. The name is used as given except that every "-f-" is
 * collapsed to "-", so "encn-f-12.mp3" becomes "encn-12.mp3".
 */
fun audioFilePath(audioName: String) = LingoSkillApplication.getEnv().run {
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + audioName.replace("-f-", "-")

/**
 * Same name as melletiaFileName, placed under the languageCode() folder, e.g.
 * "jpcn/main/jpcn-zy-a.mp3" for key 1, before being passed to DimenUtils.encryptUrl.
 */
fun melletiaUrl(melletia: String) = DimenUtils.encryptUrl(languageCode() + "/main/" + melletiaFileName(melletia))

/**
 * Supplies the shared prefix and folder name used by several builders here; unlisted keys yield
 * "", which those builders then concatenate without a check.
 */
fun languageCode() = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 12 -> "jpcn"
    2, 13 -> "krcn"
    3, 18 -> "encn"
    4, 14 -> "escn"
    5, 15 -> "frcn"
    6, 16 -> "decn"
    8, 17 -> "ptcn"
    19 -> "jpcnup"
    20 -> "krcnup"
    21, 22 -> "rucn"
    23, 24 -> "itcn"
    25, 26 -> "ara"
    else -> ""
}

/**
 * For key 3 this yields "encn-zy-table.zip"; with an unlisted key it is "-zy-table.zip".
 */
fun tableZipName() = languageCode() + "-zy-table.zip"

/**
 * The name depends only on unitId (42 gives "42.zip"); the key is checked just to throw
 * IllegalArgumentException for any key outside the listed set, for example 7.
 */
fun unitZipName(unitId: Long) = when (LingoSkillApplication.getEnv().keyLanguage) {
    2, 1, 12, 20,
    19, 3, 18, 4,
    14, 5, 15, 6, 16,
    8, 17, 21, 22,
    23, 24, 25, 26, 13 ->
        "$unitId.zip"
    else -> throw IllegalArgumentException()
}

// Language group 3 uses the "up" variant of the audio files
fun sentenceFileName(sentenceId: Long) = when (LingoSkillApplication.getEnv().keyLanguage) {
    // Only these cases and the 1, 19, 12 case consult the language group; all other keys use a
    // fixed prefix.
    2, 13 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-s-" else "krcn-s-").append(sentenceId).append(".mp3")
    }
    // Key 20 gets "krcnup-s-" only when the group is 3; otherwise it shares the plain "krcn-s-"
    // prefix with keys 2 and 13.
    20 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-s-" else "krcn-s-").append(sentenceId).append(".mp3")
    }
    3, 18 -> "encn-s-$sentenceId.mp3"
    4, 14 -> "escn-s-$sentenceId.mp3"
    5, 15 -> "frcn-s-$sentenceId.mp3"
    6, 16 -> "decn-s-$sentenceId.mp3"
    8, 17 -> "ptcn-s-$sentenceId.mp3"
    21, 22 -> "rucn-s-$sentenceId.mp3"
    23, 24 -> "itcn-s-$sentenceId.mp3"
    25, 26 -> "ara-s-$sentenceId.mp3"
    // Key 19 follows the group too, so with a group other than 3 it yields "jpcn-s-<id>.mp3", even
    // though languageCode() gives "jpcnup" for 19.
    1, 19, 12 ->
        buildString {
            append(if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-s-" else "jpcn-s-").append(sentenceId).append(".mp3")
        }
    else -> throw IllegalArgumentException()
}
/**
 * The directory is chosen by key alone, while the name may also depend on the group, so key 19
 * always uses jpupupMainDir whichever prefix the name gets. Keys without a sentence name throw
 * from sentenceFileName.
 */
fun sentenceFilePath(sentenceId: Long) = LingoSkillApplication.getEnv().run {
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + sentenceFileName(sentenceId)

/**
 * The folder and the file prefix always switch together, e.g. key 20 with group 3 and id 9 gives
 * "krcnup/main/krcnup-s-9.mp3" before encryptUrl. The branch bodies mirror sentenceFileName, so
 * both must change together.
 */
fun sentenceUrl(sentenceId: Long) = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 12, 19  ->

    buildString {
        append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"jpcnup"}/main/${"jpcnup-s-"}$sentenceId.mp3" else "${"jpcn"}/main/${"jpcn-s-"}$sentenceId.mp3"))
    }

    2, 13  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-s-"}$sentenceId.mp3" else "${"krcn"}/main/${"krcn-s-"}$sentenceId.mp3"))
        }

    20  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-s-"}$sentenceId.mp3" else "${"krcn"}/main/${"krcn-s-"}$sentenceId.mp3"))
        }

    3, 18 -> DimenUtils.encryptUrl("encn/main/encn-s-$sentenceId.mp3")
    4, 14 -> DimenUtils.encryptUrl("escn/main/escn-s-$sentenceId.mp3")
    5, 15 -> DimenUtils.encryptUrl("frcn/main/frcn-s-$sentenceId.mp3")
    6, 16 -> DimenUtils.encryptUrl("decn/main/decn-s-$sentenceId.mp3")
    8, 17 -> DimenUtils.encryptUrl("ptcn/main/ptcn-s-$sentenceId.mp3")
    21, 22 -> DimenUtils.encryptUrl("rucn/main/rucn-s-$sentenceId.mp3")
    23, 24 -> DimenUtils.encryptUrl("itcn/main/itcn-s-$sentenceId.mp3")
    25, 26 -> DimenUtils.encryptUrl("ara/main/ara-s-$sentenceId.mp3")

    else -> throw IllegalArgumentException()
}

/**
 * Only keys 1, 4, 5, 6, 8 and 23 give "m", and 2, 3, 21 and 25 give "f"; every other key,
 * including the paired keys such as 12 or 18, gives "".
 */
fun voiceGender() = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 4, 5, 6,
    8, 23 -> "m"
    2, 3, 21, 25 -> "f"
    else -> ""
}

/**
 * The prefix table covers only the single keys 1 to 8 (except 7), 21, 23 and 25. For key 3, cid 7
 * and id 42 the result is "en-travelphrase-f-7-42.mp3". For a paired key such as 18, both the
 * prefix and the gender are empty: "-travelphrase--7-42.mp3".
 */
fun travelPhraseFileName(item: TravelPhrase) = "${when (LingoSkillApplication.getEnv().keyLanguage) {
    3 -> "en"
    4 -> "esoc"
    5 -> "froc"
    6 -> "deoc"
    8 -> "ptoc"
    1 -> "jp"
    23 -> "itoc"
    2 -> "kr"
    21 -> "ruoc"
    25 -> "ara"
    else -> ""
}}-travelphrase-${voiceGender()}-${item.cid}-${item.id}.mp3"

/**
 * The folder comes from languageCode(), not the travel prefix, so key 3 gives
 * "encn/main/en-travelphrase-f-7-42.mp3".
 */
fun travelPhraseUrl(scItem: TravelPhrase) =
        DimenUtils.encryptUrl(languageCode() + "/main/" + travelPhraseFileName(scItem))

/**
 * Carries no language prefix, only the gender, so keys that share a gender share the archive name,
 * e.g. "travelphrase-m-7.zip"; keys with no gender give "travelphrase--7.zip".
 */
fun travelPhraseZipName(cid: Long) = buildString {
    append("travelphrase-")
    append(voiceGender())
    append('-')
    append(cid)
    append(".zip")
}

/**
 * Built from languageCode() without a group check, so key 19 gives "jpcnup-w-json-<wordId>.json".
 */
fun wordJsonName(word: Word) = "${languageCode()}-w-json-${word.wordId}.json"

/**
 * Same key and group rules as sentenceFileName, with "-w-" in place of "-s-"; unlisted keys throw
 * IllegalArgumentException.
 */
fun wordAudioFileName(audioId: Long) = when (LingoSkillApplication.getEnv().keyLanguage) {
    2, 13 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-w-" else "krcn-w-").append(audioId).append(".mp3")
    }
    20 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-w-" else "krcn-w-").append(audioId).append(".mp3")
    }
    3, 18 -> "encn-w-$audioId.mp3"
    4, 14 -> "escn-w-$audioId.mp3"
    5, 15 -> "frcn-w-$audioId.mp3"
    6, 16 -> "decn-w-$audioId.mp3"
    8, 17 -> "ptcn-w-$audioId.mp3"
    21, 22 -> "rucn-w-$audioId.mp3"
    23, 24 -> "itcn-w-$audioId.mp3"
    25, 26 -> "ara-w-$audioId.mp3"
    1, 12, 19 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-").append(audioId).append(".mp3")
    }

    else -> throw IllegalArgumentException()
}
/**
 * Uses the shared directory table; the name, and thus any exception for an unsupported key, comes
 * from wordAudioFileName.
 */
fun wordAudioFilePath(audioId: Long) = LingoSkillApplication.getEnv().run {
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + wordAudioFileName(audioId)

/**
 * Mirrors wordAudioFileName: the folder is the name's prefix without "-w-", e.g. key 3 and id 8
 * give "encn/main/encn-w-8.mp3" before encryptUrl.
 */
fun wordAudioUrl(audioId: Long) = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 12, 19  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"jpcnup"}/main/${"jpcnup-w-"}$audioId.mp3" else "${"jpcn"}/main/${"jpcn-w-"}$audioId.mp3"))
        }

    2, 13  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-w-"}$audioId.mp3" else "${"krcn"}/main/${"krcn-w-"}$audioId.mp3"))
        }

    20  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-w-"}$audioId.mp3" else "${"krcn"}/main/${"krcn-w-"}$audioId.mp3"))
        }
    3, 18 -> DimenUtils.encryptUrl("encn/main/encn-w-$audioId.mp3")
    4, 14 -> DimenUtils.encryptUrl("escn/main/escn-w-$audioId.mp3")
    5, 15 -> DimenUtils.encryptUrl("frcn/main/frcn-w-$audioId.mp3")
    6, 16 -> DimenUtils.encryptUrl("decn/main/decn-w-$audioId.mp3")
    8, 17 -> DimenUtils.encryptUrl("ptcn/main/ptcn-w-$audioId.mp3")
    23, 24 -> DimenUtils.encryptUrl("itcn/main/itcn-w-$audioId.mp3")
    21, 22 -> DimenUtils.encryptUrl("rucn/main/rucn-w-$audioId.mp3")
    25, 26 -> DimenUtils.encryptUrl("ara/main/ara-w-$audioId.mp3")
    else -> throw IllegalArgumentException()
}

/**
 * No extension is appended; the name ends with mainPic as stored, so wordId 5 with mainPic "x"
 * gives "encn-p-5-x" for key 3.
 */
fun wordImageFileName(word: Word) = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 12, 19  ->

        buildString {
            append(if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-p-" else "jpcn-p-").append(word.wordId).append("-").append(word.mainPic)
        }

    2, 13  ->

        buildString {
            append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-p-" else "krcn-p-").append(word.wordId).append("-").append(word.mainPic)
        }
    20 ->

        buildString {
            append(if (LanguageUtil.getLanguageGroup() == 3) "krcnup-p-" else "krcn-p-").append(word.wordId).append("-").append(word.mainPic)
        }

    3, 18 -> "encn-p-${word.wordId}-${word.mainPic}"
    4, 14 -> "escn-p-${word.wordId}-${word.mainPic}"
    5, 15 -> "frcn-p-${word.wordId}-${word.mainPic}"
    6, 16 -> "decn-p-${word.wordId}-${word.mainPic}"
    8, 17 -> "ptcn-p-${word.wordId}-${word.mainPic}"
    21, 22 -> "rucn-p-${word.wordId}-${word.mainPic}"
    23, 24 -> "itcn-p-${word.wordId}-${word.mainPic}"
    25, 26 -> "ara-p-${word.wordId}-${word.mainPic}"
    else -> throw IllegalArgumentException()
}
/**
 * Pairs the shared directory table with wordImageFileName; keys without an image prefix throw
 * there.
 */
fun wordImageFilePath(word: Word) = LingoSkillApplication.getEnv().run {
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + wordImageFileName(word)

/**
 * Same prefix and group logic as wordImageFileName, under the matching "<prefix>/main/" folder.
 */
fun wordImageUrl(word: Word) = when (LingoSkillApplication.getEnv().keyLanguage) {
    1, 12, 19  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"jpcnup"}/main/${"jpcnup-p-"}${word.wordId}${"-"}${word.mainPic}" else "${"jpcn"}/main/${"jpcn-p-"}${word.wordId}${"-"}${word.mainPic}"))
        }

    2, 13  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-p-"}${word.wordId}${"-"}${word.mainPic}" else "${"krcn"}/main/${"krcn-p-"}${word.wordId}${"-"}${word.mainPic}"))
        }
    20 ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"krcnup"}/main/${"krcnup-p-"}${word.wordId}${"-"}${word.mainPic}" else "${"krcn"}/main/${"krcn-p-"}${word.wordId}${"-"}${word.mainPic}"))
        }

    3, 18 -> DimenUtils.encryptUrl("encn/main/encn-p-${word.wordId}-${word.mainPic}")
    4, 14 -> DimenUtils.encryptUrl("escn/main/escn-p-${word.wordId}-${word.mainPic}")
    5, 15 -> DimenUtils.encryptUrl("frcn/main/frcn-p-${word.wordId}-${word.mainPic}")
    6, 16 -> DimenUtils.encryptUrl("decn/main/decn-p-${word.wordId}-${word.mainPic}")
    8, 17 -> DimenUtils.encryptUrl("ptcn/main/ptcn-p-${word.wordId}-${word.mainPic}")
    21, 22 -> DimenUtils.encryptUrl("rucn/main/rucn-p-${word.wordId}-${word.mainPic}")
    23, 24 -> DimenUtils.encryptUrl("itcn/main/itcn-p-${word.wordId}-${word.mainPic}")
    25, 26 -> DimenUtils.encryptUrl("ara/main/ara-p-${word.wordId}-${word.mainPic}")

    else -> throw IllegalArgumentException()
}

/**
 * Unlike melletiaFileName, the prefix here follows languageGroup rather than the key, and keys 2, 13
 * and 20 always get "krcn-zy-" whatever the group.
 */
fun melletiaAudioFileName(melletia: String) = when (LingoSkillApplication.getEnv().keyLanguage) {
    2, 13, 20 -> "krcn-zy-$melletia.mp3"
    // Here key 19 depends on the group, while melletiaFileName always gives it the "jpcnup"
    // prefix, so the two names for the same melletia can differ.
    1, 19, 12 -> buildString {
        append(if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-").append(melletia).append(".mp3")
    }

    else -> throw IllegalArgumentException()
}
/**
 * Keys 2, 13 and 20 always use the "krcn" folder, matching melletiaAudioFileName; only keys 1, 12
 * and 19 switch to "jpcnup" when the group is 3.
 */
fun melletiaAudioUrl(melletia: String) = when (LingoSkillApplication.getEnv().keyLanguage) {
    2, 13, 20 -> DimenUtils.encryptUrl("krcn/main/krcn-zy-$melletia.mp3")
    1, 12, 19  ->

        buildString {
            append(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3) "${"jpcnup"}/main/${"jpcnup-zy-"}$melletia.mp3" else "${"jpcn"}/main/${"jpcn-zy-"}$melletia.mp3"))
        }
    else -> throw IllegalArgumentException()
}
/**
 * The directory is picked first, but melletiaAudioFileName throws for every key except 1, 2, 12, 13,
 * 19 and 20, so this path throws for those other keys despite the dataDir fallback.
 */
fun melletiaAudioFilePath(melletia: String) = LingoSkillApplication.getEnv().run {
    // For key 20 the directory is krupupMainDir, even though the file name always carries the
    // "krcn-zy-" prefix.
    when (keyLanguage) {
        1, 12 -> jsMainDir
        2, 13 -> koMainDir
        3, 18 -> enMainDir
        4, 14 -> esMainDir
        5, 15 -> frMainDir
        6, 16 -> deMainDir
        8, 17 -> ptMainDir
        19 -> jpupupMainDir
        20 -> krupupMainDir
        21, 22 -> ruMainDir
        23, 24 -> itMainDir
        25, 26 -> arMainDir
        else -> dataDir
    }
} + melletiaAudioFileName(melletia)
