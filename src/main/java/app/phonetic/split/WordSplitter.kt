package app.phonetic.split

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word

object WordSplitter {

    /**
     * Two-character spans that splitMelletia keeps together as one Word. Codes 1, 12 and 19 in
     * splitCharsByKeyLanguage never use this table.
     */
    val yoonKana = arrayOf(
        "きゃ",
        "きゅ",
        "きょ",
        "しゃ",
        "しゅ",
        "しょ",
        "ちゃ",
        "ちゅ",
        "ちょ",
        "にゃ",
        "にゅ",
        "にょ",
        "ひゃ",
        "ひゅ",
        "ひょ",
        "みゃ",
        "みゅ",
        "みょ",
        "りゃ",
        "りゅ",
        "りょ",
        "ぎゃ",
        "ぎゅ",
        "ぎょ",
        "じゃ",
        "じゅ",
        "じょ",
        "びゃ",
        "びゅ",
        "びょ",
        "ぴゃ",
        "ぴゅ",
        "ぴょ",
        "でぃ",
        "ディ",
        "ふぇ",
        "フェ",
        "ふぃ",
        "フィ",
        "ふぁ",
        "ファ",
        "うぇ",
        "ウェ",
        "てぃ",
        "ティ"
    )


    fun splitCharacters(word: Word): List<Word> {

        val result = mutableListOf<Word>()
        for (i in word.word.indices) {
            val charWord = word.word[i].toString()
            // Drops the combining acute accent U+0301 so it never becomes a Word of its own.
            if (word.word[i].toString() == "\u0301")
                continue

            Word().apply {
                this.word = charWord
                // A letter's sound is named by the letter, as these courses' words name their reading (melletia) by the word.
                luoma = charWord
                result.add(this)
            }
        }

        return result
    }

    fun splitMelletia(word: Word): List<Word> {
        val result = mutableListOf<Word>()

        val indexes = HashMap<Int, Int>()
        for (kanaItem in yoonKana) {

            // indexOf finds only the first occurrence, so if a span repeats, the later copy is
            // split into single characters.
            val index = word.melletia.indexOf(kanaItem)

            if (index != -1) {
                // Adding to our indexes map all the kana indexes in the melletia
                indexes.put(
                    index,
                    kanaItem.length
                )
            }
        }

        // Syllable

        val luoma_list: List<String> =
            word.luoma.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        // Holds one luoma syllable per output Word, not per character. Example: melletia "きゃく" with
        // span {0:2} yields "きゃ" and "く", which need two syllables. Too few syllables throws
        // ArrayIndexOutOfBoundsException.
        var syllables_list: Array<String> = luoma_list.toTypedArray()

        var indexCounter = 0
        for (i in 0 until word.melletia.length) {

            var isKana = false
            var insideKana = false

            // current index is a Kana character if it
            // is in indexes as a start point
            for (key in indexes.keys) {
                if (i >= key) {
                    // Check for ranges
                    if (i < (key + indexes[key]!!)) {
                        if (i == key) {


                            isKana = true


                            // Converting melletia String to struct Word
                            Word().apply {
                                this.word = word.melletia.substring(key, key + indexes[key]!!)
                                luoma = syllables_list[indexCounter]


                                // Add new Word to result list
                                result.add(this)
                            }


                            // Break forcing exit from for
                            break
                        }

                        // Inside a kana span but not at its start: nothing is added
                        insideKana = true
                        // indexCounter is not advanced, so a whole span uses one syllable.
                        break
                    }
                }
            }

            if (insideKana) {
                continue
            }

            if (!isKana) {
                // Converting melletia to struct Word
                Word().apply {
                    this.word = word.melletia[i].toString()
                    luoma = syllables_list[indexCounter]


                    // Add new Word to result list
                    result.add(this)
                }
            }

            // Advances once per emitted Word, keeping it aligned with syllables_list.
            indexCounter++
        }


        return result
    }

    fun splitMelletiaSyllables(word: Word): List<Word> {
        // Trim characters up to ' ' from both ends
        var count = 0
        var end = word.word.length - 1
        var found = false
        // Moves count past leading chars with code <= 32, then moves end back past trailing ones.
        // Empty or all-blank input leaves count == end + 1, so the substring is "".
        while (count <= end) {
            val index = if (found) end else count
            var isEmpty = false
            if (word.word[index].code <= 32) {
                isEmpty = true
            }

            if (!found) {
                if (!isEmpty) {
                    found = true
                } else {
                    count++
                }
            } else {
                if (!isEmpty) {
                    end = index

                    break
                }
                end--
            }
        }

        // Inner spaces are also removed, so each remaining character lines up with one melletia
        // entry.
        val trimmedWord = word.word.substring(count, end + 1).replace(" ", "")

        val result = mutableListOf<Word>()
        for (i in trimmedWord.indices) {
            val charWord = trimmedWord[i].toString()

            Word().apply {
                this.word = charWord

                try {
                    // The i-th space-separated melletia goes with the i-th character. A missing
                    // entry falls back to "" through the catch.
                    this.melletia = word.melletia.split(" ").toTypedArray()[i]

                } catch (e: Exception) {

                    this.melletia = ""
                }
                // A piece's sound is named by its romanisation (luoma), as the Japanese pieces' are.
                this.luoma = this.melletia

                result.add(this)

            }
        }

        return result
    }

    fun splitByKeyLanguage(word: Word): List<Word> =
        when (LingoSkillApplication.appSettings.keyLanguage) {
            1, 12, 19 ->
                splitMelletia(word)

            2, 13, 20 ->
                splitMelletiaSyllables(word)

            else -> splitCharacters(word)
        }


    fun splitCharsByKeyLanguage(word: Word): List<Word> =
        when (LingoSkillApplication.appSettings.keyLanguage) {
            // This group gives one Word per character with no luoma, and it keeps U+0301.
            1, 12, 19 -> {
                val result = mutableListOf<Word>()
                for (i in word.word.indices) {
                    val charWord = word.word[i].toString()


                    Word().apply {
                        this.word = charWord
                        result.add(this)
                    }
                }
                result
            }

            2, 13, 20 ->
                splitMelletiaSyllables(word)

            else -> splitCharacters(word)
        }
}
