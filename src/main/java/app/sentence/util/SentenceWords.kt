/*
 * Turns a sentence's entries into a display list, and picks the text shown for a single word; the
 * app settings' keyLanguage steers both, and the settings are read again on every call.
 * buildSpacedWords copies each entry of sentWords into a new Word. In three of its branches it
 * adds space words after entries and uppercases the first letter at sentence starts. The remaining
 * branch only copies, choosing between word and melletia. getDisplayWord makes that same per-word
 * text choice for one Word passed in.
 */
package app.sentence.util

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import java.util.Locale

/**
 * Builds the word list of a sentence for display: copies of the words with space words
 * inserted between them and the first letter of a sentence start capitalized.
 */
fun Sentence.buildSpacedWords(): List<Word> {
    // Holds the entry after the current one, or null at the last entry; a null next entry blocks
    // the trailing space, so the spacing branches never end their list with an inserted space.
    var lastWord: Word? = null
    // Each branch builds and returns its own list; keyLanguage values not listed here fall to the
    // else branch.
    when (LingoSkillApplication.appSettings().keyLanguage) {
        // Same rules as the else branch, except that entries with wordId 507 or 477 are never
        // followed by a space.
        4, 14 -> {
            val words = ArrayList<Word>()
            var countDoubleQuotes = 0
            // An empty sentWords skips the loop and returns an empty list; the lookups of the last
            // entry below are only reached when at least one entry exists.
            for (i in sentWords.indices) {
                val w = sentWords[i]
                lastWord = if (i + 1 < sentWords.size) sentWords[i + 1] else null
                // A new Word is filled per entry, so the capitalization below changes only the
                // copy and never the Sentence's own entries.
                val word = Word()
                word.wordId = w.wordId
                word.word = w.word
                word.wordType = w.wordType
                // The copy is added before its case is adjusted; the list holds this same object,
                // so the later uppercasing still shows in the result.
                words.add(word)
                // A space follows when the next entry is not type 1 (the type given to inserted
                // spaces), or when both are type 1. Example: for A (not type 1), B (type 1), C
                // (not type 1), A gets no space, B gets one, giving A, B, space, C.
                if (w.wordId != 507L && w.wordId != 477L && lastWord != null &&
                    (lastWord.wordType != 1 || w.wordType == 1 && lastWord.wordType == 1)
                ) {
                    // only the closing one of a pair of double quotes is followed by a space
                    if (w.word == "\"") {
                        // The count rises only when the space condition held, so a quote followed
                        // by a type 1 entry is not counted. With two counted quotes, the first
                        // makes the count 1 (odd, no space) and the second 2 (even, space).
                        countDoubleQuotes++
                        if (countDoubleQuotes % 2 == 0) {
                            val space = Word()
                            space.word = " "
                            space.wordType = 1
                            words.add(space)
                        }
                    } else {
                        val space = Word()
                        space.word = " "
                        space.wordType = 1
                        words.add(space)
                    }
                }
                // Capitalization needs the last entry to pass isEndPunch, except in the second
                // rule, which asks that the first and last entries both be type 1. Index 0 is
                // uppercased at once; a later entry is uppercased when the entry before it, or the
                // one two back across one type 1 entry, passes isEndPunch.
                if (i == 0 && BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)) {
                    // Only the first character is changed, using the default locale's case rules;
                    // the rest of the word is kept as is.
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i == 1 && sentWords[0].wordType == 1 &&
                    sentWords[sentWords.size - 1].wordType == 1
                ) {
                    // Reached for the second entry when the first and last entries are both type
                    // 1, so the entry right after a leading type 1 entry is uppercased.
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i > 0) {
                    // Example: for X, P, Y, P where isEndPunch holds for P, Y at index 2 is
                    // uppercased because its previous entry and the last entry both pass.
                    val wordPre = sentWords[i - 1]
                    if (BaseSentenceLayout.isEndPunch(wordPre.word) &&
                        BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                    ) {
                        word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                word.word.substring(1)
                    } else if (i > 1 && wordPre.wordType == 1) {
                        // An entry of five underscores between the end mark and this entry stops
                        // the look-back, so the entry after it keeps its case.
                        if (wordPre.word != "_____") {
                            // Looking two back lets one type 1 entry sit between an end mark and
                            // the next word without hiding the sentence break.
                            val wordPrePre = sentWords[i - 2]
                            if (BaseSentenceLayout.isEndPunch(wordPrePre.word) &&
                                BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                            ) {
                                word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                        word.word.substring(1)
                            }
                        }
                    }
                }
            }
            return words
        }
        // Like the 4, 14 branch, but with more exclusions: no space after a word containing an
        // apostrophe unless it is exactly po', and none after or before an entry with wordId 544
        // or 1858.
        5, 15 -> {
            val words = ArrayList<Word>()
            var countDoubleQuotes = 0
            for (i in sentWords.indices) {
                val w = sentWords[i]
                lastWord = if (i + 1 < sentWords.size) sentWords[i + 1] else null
                val word = Word()
                word.wordId = w.wordId
                word.word = w.word
                word.wordType = w.wordType
                words.add(word)
                // The wordId checks run on both sides, so an excluded entry is joined to its
                // neighbour in either direction.
                if ((!w.word.contains("'") || w.word == "po'") && w.wordId != 544L && w.wordId != 1858L &&
                    lastWord != null &&
                    (lastWord.wordType != 1 || w.wordType == 1 && lastWord.wordType == 1) &&
                    lastWord.wordId != 544L && lastWord.wordId != 1858L
                ) {
                    // only the closing one of a pair of double quotes is followed by a space
                    if (w.word == "\"") {
                        countDoubleQuotes++
                        if (countDoubleQuotes % 2 == 0) {
                            val space = Word()
                            space.word = " "
                            space.wordType = 1
                            words.add(space)
                        }
                    } else {
                        val space = Word()
                        space.word = " "
                        space.wordType = 1
                        words.add(space)
                    }
                }
                if (i == 0 && BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)) {
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i == 1 && sentWords[0].wordType == 1 &&
                    sentWords[sentWords.size - 1].wordType == 1
                ) {
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i > 0) {
                    val wordPre = sentWords[i - 1]
                    if (BaseSentenceLayout.isEndPunch(wordPre.word) &&
                        BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                    ) {
                        word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                word.word.substring(1)
                    } else if (i > 1 && wordPre.wordType == 1) {
                        if (wordPre.word != "_____") {
                            val wordPrePre = sentWords[i - 2]
                            if (BaseSentenceLayout.isEndPunch(wordPrePre.word) &&
                                BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                            ) {
                                word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                        word.word.substring(1)
                            }
                        }
                    }
                }
            }
            return words
        }
        // No spaces are inserted and no capitalization is done in this branch; each copy only gets
        // its text, and every case inside ends with continue.
        1, 2, 12, 13, 19, 20 -> {
            val words = ArrayList<Word>()
            for (i in sentWords.indices) {
                val w = sentWords[i]
                lastWord = if (i + 1 < sentWords.size) sentWords[i + 1] else null
                val word = Word()
                word.wordId = w.wordId
                word.wordType = w.wordType
                // keyLanguage is read again to split the six values that reached this branch: only
                // the 1, 12, 19 group consults jsDisPlay, while 2, 13, 20 always keep the word.
                when (LingoSkillApplication.appSettings().keyLanguage) {
                    1, 12, 19 -> {
                        // Only jsDisPlay 1 switches to melletia, while 0, 2 and 3 keep the word. Any
                        // other value adds nothing for this word, so it is missing from the
                        // result.
                        when (LingoSkillApplication.appSettings().jsDisPlay) {
                            0 -> {
                                word.word = w.word
                                words.add(word)
                                continue
                            }
                            1 -> {
                                // Only the shown text comes from melletia; wordId and wordType
                                // still come from the source entry.
                                word.word = w.melletia
                                words.add(word)
                                continue
                            }
                            2 -> {
                                word.word = w.word
                                words.add(word)
                                continue
                            }
                            3 -> {
                                word.word = w.word
                                words.add(word)
                                continue
                            }
                        }
                    }
                    2, 13, 20 -> {
                        word.word = w.word
                        words.add(word)
                        continue
                    }
                }
            }
            // No spaces are added here, so this list never holds more entries than sentWords.
            return words
        }
        else -> {
            // Base spacing and capitalization rules with no wordId or apostrophe exclusions; the
            // 4, 14 and 5, 15 branches add their exclusions on top of these same rules.
            val words = ArrayList<Word>()
            var countDoubleQuotes = 0
            for (i in sentWords.indices) {
                val w = sentWords[i]
                lastWord = if (i + 1 < sentWords.size) sentWords[i + 1] else null
                val word = Word()
                word.wordId = w.wordId
                word.word = w.word
                word.wordType = w.wordType
                words.add(word)
                // Here only the types of the current and next entries decide the space.
                if (lastWord != null &&
                    (lastWord.wordType != 1 || w.wordType == 1 && lastWord.wordType == 1)
                ) {
                    // only the closing one of a pair of double quotes is followed by a space
                    if (w.word == "\"") {
                        countDoubleQuotes++
                        if (countDoubleQuotes % 2 == 0) {
                            val space = Word()
                            space.word = " "
                            space.wordType = 1
                            words.add(space)
                        }
                    } else {
                        val space = Word()
                        space.word = " "
                        space.wordType = 1
                        words.add(space)
                    }
                }
                if (i == 0 && BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)) {
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i == 1 && sentWords[0].wordType == 1 &&
                    sentWords[sentWords.size - 1].wordType == 1
                ) {
                    word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                            word.word.substring(1)
                } else if (i > 0) {
                    val wordPre = sentWords[i - 1]
                    if (BaseSentenceLayout.isEndPunch(wordPre.word) &&
                        BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                    ) {
                        word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                word.word.substring(1)
                    } else if (i > 1 && wordPre.wordType == 1) {
                        if (wordPre.word != "_____") {
                            val wordPrePre = sentWords[i - 2]
                            if (BaseSentenceLayout.isEndPunch(wordPrePre.word) &&
                                BaseSentenceLayout.isEndPunch(sentWords[sentWords.size - 1].word)
                            ) {
                                word.word = word.word.substring(0, 1).uppercase(Locale.getDefault()) +
                                        word.word.substring(1)
                            }
                        }
                    }
                }
            }
            return words
        }
    }
}

/**
 * Text shown for a word: its melletia for some languages when the display setting asks for it,
 * otherwise the word itself.
 */
fun getDisplayWord(word: Word): String {
    // Makes the same melletia choice as buildSpacedWords, but an unknown jsDisPlay falls back to the
    // word instead of leaving it out.
    return when (LingoSkillApplication.appSettings().keyLanguage) {
        // Only jsDisPlay 1 yields melletia; 0, 2 and 3 yield the word, so the choice matches the
        // loop in buildSpacedWords for known values.
        1, 12, 19 -> {
            when (LingoSkillApplication.appSettings().jsDisPlay) {
                0 -> {
                    word.word
                }
                1 -> {
                    word.melletia
                }
                2 -> {
                    word.word
                }
                3 -> {
                    word.word
                }
                else -> word.word
            }
        }
        else -> {
            // Every keyLanguage outside 1, 12 and 19 shows the word itself, including 2, 13 and
            // 20, which matches the other group in buildSpacedWords' no-space branch.
            word.word
        }
    }
}
