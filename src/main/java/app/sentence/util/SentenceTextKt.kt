/*
 * Turns a Sentence into display text or into Word tiles, picking the path from
 * LingoSkillApplication.settings().keyLanguage, which is read on every call. sentenceText returns
 * one string, splitWordsWithRomanization returns tiles in reading order, and
 * shuffledWordCharacters builds tiles of the same kinds but scrambles the tiles inside each word
 * while keeping the words in sentence order. Groups 1/12/19 cut a word's melletia into kana units
 * with WordSplitter.yoonKana and give each unit the next luoma token. Groups 2/13/20 pair each
 * character of word with a space-separated melletia token. Other languages split word into single
 * characters and add " " tiles between words.
 */
@file:JvmName("SentenceTextKt")

package app.sentence.util

import android.text.TextUtils
import app.phonetic.split.WordSplitter
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import java.util.Collections
import java.util.Random

/**
 * Picks the text by keyLanguage: groups 2/13/20 join each word's word, groups 1/12/19 join each
 * word's melletia, and all others return sentence as stored. If the joined text contains a space
 * anywhere, its final character is removed.
 */
fun sentenceText(sentence: Sentence): String {
    // The language group is read once per call. Groups that are not listed return the stored
    // sentence field and never look at sentWords.
    when (LingoSkillApplication.settings().keyLanguage) {
        2, 13, 20 -> {
            val sb = StringBuilder()
            for (w in sentence.sentWords) {
                sb.append(w.word)
            }
            // Example: words "A " and "B " join to "A B ", which contains a space, so the last
            // character is dropped and "A B" is returned. A join with no space in it is returned
            // whole.
            if (sb.contains(" ")) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }
        1, 12, 19 -> {
            val sb = StringBuilder()
            for (w in sentence.sentWords) {
                sb.append(w.melletia)
            }
            if (sb.contains(" ")) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }
        else -> return sentence.sentence
    }
}

/**
 * Returns one Word per tile, in reading order. Groups 1/12/19 pair each kana unit with one
 * romanization token. Groups 2/13/20 split words into characters, each with its melletia token, and
 * keep " " as a tile of its own. Other languages split words into characters, with " " tiles
 * between words.
 */
fun splitWordsWithRomanization(sentence: Sentence): List<Word> {
    when (LingoSkillApplication.settings().keyLanguage) {
        1, 12, 19 -> {
            val newFetchList = ArrayList<Word>()
            for (word in sentence.sentWords) {
                // In this branch, wordType 1 entries and words with an empty reading produce no
                // tiles at all.
                if (word.wordType == 1) continue
                if (TextUtils.isEmpty(word.melletia)) continue
                val charNewList = ArrayList<Word>()
                // start index of each multi-character kana in the reading -> its length
                val yoonList = HashMap<Int, Int>()
                // indexOf finds only the first occurrence of each yoon string in the reading, so
                // each unit's span is recorded once, at its first position.
                for (y in WordSplitter.yoonKana) {
                    val index = word.melletia.indexOf(y)
                    if (index != -1) {
                        yoonList[index] = y.length
                    }
                }
                // luoma is split on single spaces, with trailing empty tokens dropped. index takes
                // one token per emitted tile, so the reading must not yield more tiles than there
                // are tokens.
                val array = word.luoma.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var index = 0
                for (i in word.melletia.indices) {
                    var yoonChar = ""
                    var insideYoon = false
                    // Example: if a two-character unit were recorded at index 0 of a
                    // three-character reading, i=0 emits that unit with token 0, i=1 is skipped,
                    // and i=2 emits the last character with token 1.
                    for (k in yoonList.keys) {
                        if (i in k until (k + yoonList[k]!!)
                        ) {
                            if (i == k) {
                                yoonChar = word.melletia.substring(k, k + yoonList[k]!!)
                            } else {
                                insideYoon = true
                            }
                            break
                        }
                    }
                    // later characters of a multi-character kana are already covered by its first one
                    if (insideYoon) continue
                    if (yoonChar.isEmpty()) {
                        val w = Word()
                        w.word = word.melletia[i].toString()
                        w.luoma = array[index]
                        charNewList.add(w)
                    } else {
                        val w = Word()
                        w.word = yoonChar
                        w.luoma = array[index]
                        charNewList.add(w)
                    }
                    // index moves once per emitted tile, not once per character, which keeps luoma
                    // tokens lined up with kana units.
                    index++
                }

                newFetchList.addAll(charNewList)
            }
            return newFetchList
        }
        2, 13, 20 -> {
            val wordList = ArrayList<Word>()
            for (word in sentence.sentWords) {
                // Only regular words and the standalone " " word are kept. Every other wordType 1
                // entry is dropped before splitting.
                if (word.wordType == 1 && word.word != " ") continue
                wordList.add(word)
            }

            val splitWordList = ArrayList<Word>()
            for (word in wordList) {
                // Empty words are also dropped here, so they produce no tile.
                if (word.wordType == 1 && word.word != " " || TextUtils.isEmpty(word.word)) continue
                // A space word becomes a new tile whose word and melletia are both " ", so it sits
                // between the character tiles as a gap.
                if (word.word == " ") {
                    val spaceWord = Word()
                    spaceWord.word = " "
                    spaceWord.melletia = " "
                    splitWordList.add(spaceWord)
                    continue
                }
                // Character indices refer to the trimmed text, while the tokens in enSplit come
                // from the untrimmed melletia.
                val removeSpaceWord = word.word.trim()
                val enSplit = word.melletia.split(" ").toMutableList()
                // keep the reading list aligned with the characters when the word contains spaces
                for ((spaceIndex, w) in removeSpaceWord.withIndex()) {
                    if (w.toString() == " ") {
                        // Example: trimmed word "A B" with melletia "a b" gives enSplit ["a","b"].
                        // Inserting at index 1 makes it ["a"," ","b"], so "A" gets "a", the space
                        // gets " " and "B" gets "b".
                        enSplit.add(spaceIndex, " ")
                    }
                }
                for (k in removeSpaceWord.indices) {
                    val objectTemp = Word()
                    objectTemp.word = removeSpaceWord[k].toString()
                    // Characters past the last reading token are left without a melletia.
                    if (k < enSplit.size) {
                        objectTemp.melletia = enSplit[k]
                    }
                    splitWordList.add(objectTemp)
                }
            }
            return splitWordList
        }
        else -> {
            // This branch first builds a list with space tiles placed between kept words, then
            // splits every entry into single-character tiles.
            val wordWithSpace = ArrayList<Word>()

            for ((index, word) in sentence.sentWords.withIndex()) {

                // nextWord is simply the next raw entry in sentWords, even when that entry is
                // wordType 1 and gets skipped.
                val nextWord: Word? = if (index + 1 < sentence.sentWords.size) {
                    sentence.sentWords[index + 1]
                } else {
                    null
                }

                if (word.wordType != 1) {
                    wordWithSpace.add(word)

                    // A word that contains an apostrophe gets no space after it. The exact word
                    // "po'" is the only exception and goes on to the space checks below.
                    if (word.word.contains("'") && word.word != "po'") {
                        continue
                    }

                    // Outside languages 5 and 15, every kept word except apostrophe words gets a
                    // space. In 5 and 15, the space is also left out after "po'" and after words
                    // 544 or 1858, and left out when the next entry is 544 or 1858.
                    if (LingoSkillApplication.settings().keyLanguage != 5 && LingoSkillApplication.settings().keyLanguage != 15) {
                        val spaceWord = Word()
                        spaceWord.word = " "
                        wordWithSpace.add(spaceWord)
                    } else if (word.wordId != 544L && word.wordId != 1858L) {
                        // no space before words 544 and 1858 in these languages
                        if (!word.word.contains("'")
                            && (nextWord == null || nextWord.wordId != 544L && nextWord.wordId != 1858L)
                        ) {
                            val spaceWord = Word()
                            spaceWord.word = " "
                            wordWithSpace.add(spaceWord)
                        }
                    }
                }
            }

            // Removes the space tile that follows the last word.
            if (wordWithSpace[wordWithSpace.size - 1].word == " ") {
                wordWithSpace.removeAt(wordWithSpace.size - 1)
            }

            val splitWordList = ArrayList<Word>()
            for (word in wordWithSpace) {
                if (word.wordType == 1) continue
                if (TextUtils.isEmpty(word.word)) continue
                for (s in word.word.indices) {
                    val wordSplit = Word()
                    // The combining acute accent U+0301 is skipped, so a stressed letter yields
                    // only a tile for its base character.
                    if (word.word[s].toString() == "\u0301") {
                        continue
                    }
                    wordSplit.word = word.word[s].toString()
                    splitWordList.add(wordSplit)
                }
            }

            return splitWordList
        }
    }
}

/**
 * Builds tiles per language group like splitWordsWithRomanization, but puts each word's tiles in
 * random order. The first word with more than one tile is reshuffled until its order differs from
 * the reading order; later words may come out unchanged.
 */
fun shuffledWordCharacters(sentence: Sentence): List<Word> {
    when (LingoSkillApplication.settings().keyLanguage) {
        2, 13, 20 -> {
            val splitWordList = ArrayList<Word>()
            // Stays 0 until one word has been forced out of its original order, then is 1 for the
            // rest of the sentence.
            var notFirstWord = 0
            for (word in sentence.sentWords) {
                if (word.wordType == 1 && word.word != " ") continue
                if (TextUtils.isEmpty(word.word)) continue

                // A lone " " word keeps length 1. Other words are measured after trimming, which
                // matches the removeSpaceWord indexed below.
                val wordLen: Int = if (word.word != " ") {
                    word.word.trim().length
                } else {
                    word.word.length
                }

                val r = Random()
                val list = ArrayList<Int>()
                for (i in 0 until wordLen) {
                    list.add(i)
                }

                var newArray = IntArray(wordLen)
                var index = 0
                // Draws and removes random positions until the list is empty. Example for wordLen
                // 3: drawing cursor 1 from [0,1,2] gives 1, then cursor 1 from [0,2] gives 2, then
                // 0 is left, so newArray = [1,2,0]. The first tile shows original character 1.
                while (list.isNotEmpty()) {
                    val randomCursor = Math.abs(r.nextInt()) % list.size
                    newArray[index++] = list[randomCursor]
                    list.removeAt(randomCursor)
                }

                // for the first multi-character word, reshuffle until the order differs from the original
                if (wordLen > 1 && notFirstWord == 0) {
                    // eq stays true only when newArray is the identity order. In that case a fresh
                    // permutation is drawn; for wordLen 2, each draw is the identity half the
                    // time.
                    while (true) {
                        var eq = true
                        for (i in 0 until word.word.trim().length) {
                            if (i != newArray[i]) {
                                eq = false
                            }
                        }
                        if (!eq) {
                            notFirstWord = 1
                            break
                        }
                        val r = Random()
                        val list = ArrayList<Int>()
                        for (i in 0 until wordLen) {
                            list.add(i)
                        }
                        newArray = IntArray(wordLen)
                        var index = 0
                        while (list.isNotEmpty()) {
                            val randomCursor = Math.abs(r.nextInt()) % list.size
                            newArray[index++] = list[randomCursor]
                            list.removeAt(randomCursor)
                        }
                    }
                }
                // The sentence's own Word is only read here. Every tile is a new Word.
                val wordSplit: Word = word
                val enSplit: MutableList<String>

                val removeSpaceWord = if (wordSplit.word != " ") {
                    wordSplit.word.trim()
                } else {
                    wordSplit.word
                }
                // Example: for the " " word, enSplit is ["", ""], and the insert below turns it
                // into [" ", "", ""], so the space tile gets melletia " ".
                enSplit = wordSplit.melletia.split(" ".toRegex()).toMutableList()
                // keep the reading list aligned with the characters when the word contains spaces
                for ((spaceIndex, w) in removeSpaceWord.withIndex()) {
                    if (w.toString() == " ") {
                        enSplit.add(spaceIndex, " ")
                    }
                }

                // Tiles come out in shuffled order, but k still selects the reading token for the
                // original position, so each tile keeps its own reading.
                for (k in newArray) {
                    val objectTemp = Word()
                    objectTemp.word = removeSpaceWord[k].toString()
                    if (k < enSplit.size) {
                        objectTemp.melletia = enSplit[k]
                        // the tiles' readers (exam models, tile clicks) take the reading from luoma, as the Japanese split sets it
                        objectTemp.luoma = enSplit[k]
                    }
                    objectTemp.word
                    objectTemp.melletia
                    splitWordList.add(objectTemp)
                }
            }


            return splitWordList
        }
        // Tiles are built with the same kana-unit and luoma pairing as in
        // splitWordsWithRomanization, then shuffled word by word.
        1, 12, 19 -> {
            val newFetchList = ArrayList<Word>()
            var notFirstWord = 0
            for (word in sentence.sentWords) {
                if (word.wordType == 1) continue
                if (TextUtils.isEmpty(word.melletia)) continue
                val charNewList = ArrayList<Word>()
                // start index of each multi-character kana in the reading -> its length
                val yoonList = HashMap<Int, Int>()
                for (y in WordSplitter.yoonKana) {
                    val index = word.melletia.indexOf(y)
                    if (index != -1) {
                        yoonList[index] = y.length
                    }
                }
                val array = word.luoma.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var index = 0
                for (i in word.melletia.indices) {
                    var yoonChar = ""
                    var insideYoon = false
                    for (k in yoonList.keys) {
                        if (i in k until (k + yoonList[k]!!)
                        ) {
                            if (i == k) {
                                yoonChar = word.melletia.substring(k, k + yoonList[k]!!)
                            } else {
                                insideYoon = true
                            }
                            break
                        }
                    }
                    // later characters of a multi-character kana are already covered by its first one
                    if (insideYoon) continue
                    if (yoonChar.isEmpty()) {
                        val w = Word()
                        w.word = word.melletia[i].toString()
                        w.luoma = array[index]
                        charNewList.add(w)
                    } else {
                        val w = Word()
                        w.word = yoonChar
                        w.luoma = array[index]
                        charNewList.add(w)
                    }
                    index++
                }
                // Keeps a copy of the order before shuffling, for the comparison below.
                val unshuffled = ArrayList(charNewList)
                Collections.shuffle(charNewList)
                if (charNewList.size > 1 && notFirstWord == 0) {
                    while (true) {
                        var eq = true
                        for ((i, eachWord) in unshuffled.withIndex()) {
                            // Compares by reference, and both lists hold the same Word objects.
                            // Two tiles with the same kana text therefore still count as different
                            // positions. Example: tiles A,B shuffled back to A,B leaves eq true,
                            // so they are shuffled again.
                            if (eachWord !== charNewList[i]) {
                                eq = false
                            }
                        }
                        if (!eq) {
                            notFirstWord = 1
                            break
                        }
                        Collections.shuffle(charNewList)
                    }
                }

                newFetchList.addAll(charNewList)
            }
            return newFetchList
        }
        else -> {
            // Each word's characters are permuted with the same draw-and-remove method. A space
            // tile is appended after the word when the condition below allows it.
            val splitWordList = ArrayList<Word>()
            var notFirstWord = 0
            for ((index, word) in sentence.sentWords.withIndex()) {

                val nextWord: Word? = if (index + 1 < sentence.sentWords.size) {
                    sentence.sentWords[index + 1]
                } else {
                    null
                }

                if (word.wordType == 1) continue
                if (TextUtils.isEmpty(word.word)) continue
                // The untrimmed length is used here, so each character of word gets a position in
                // the permutation.
                val wordLen = word.word.length
                val r = Random()
                val list = ArrayList<Int>()
                for (i in 0 until wordLen) {
                    list.add(i)
                }

                var newArray = IntArray(wordLen)
                var index = 0
                while (list.isNotEmpty()) {
                    val randomCursor = Math.abs(r.nextInt()) % list.size
                    newArray[index++] = list[randomCursor]
                    list.removeAt(randomCursor)
                }

                // for the first multi-character word, reshuffle until the order differs from the original
                if (word.word.length > 1 && notFirstWord == 0) {
                    while (true) {
                        var eq = true
                        for (i in 0 until word.word.trim().length) {
                            if (i != newArray[i]) {
                                eq = false
                            }
                        }
                        if (!eq) {
                            notFirstWord = 1
                            break
                        }
                        val r = Random()
                        val list = ArrayList<Int>()
                        for (i in 0 until wordLen) {
                            list.add(i)
                        }
                        newArray = IntArray(wordLen)
                        var index = 0
                        while (list.isNotEmpty()) {
                            val randomCursor = Math.abs(r.nextInt()) % list.size
                            newArray[index++] = list[randomCursor]
                            list.removeAt(randomCursor)
                        }
                    }
                }
                val wordSplit = word

                for (k in newArray) {
                    val objectTemp = Word()
                    // The acute accent is dropped wherever it lands in the shuffled order, so a
                    // word containing one yields one tile fewer than its length.
                    if (wordSplit.word[k].toString() == "\u0301") {
                        continue
                    }
                    objectTemp.word = wordSplit.word[k].toString()
                    splitWordList.add(objectTemp)
                }
                val spaceWord = Word()
                spaceWord.word = " "
                // no space after a word with an apostrophe, nor around words 544 and 1858 in languages 5 and 15
                if (((LingoSkillApplication.settings().keyLanguage != 5 && LingoSkillApplication.settings().keyLanguage != 15)
                            || (word.wordId != 544L && word.wordId != 1858L))
                    && (!word.word.contains("'") || word.word == "po'")
                    && ((LingoSkillApplication.settings().keyLanguage != 5 && LingoSkillApplication.settings().keyLanguage != 15)
                            || nextWord == null || (nextWord.wordId != 544L && nextWord.wordId != 1858L))
                ) {
                    splitWordList.add(spaceWord)
                }
            }
            // Removes a trailing space tile so the list ends on a character tile.
            if (splitWordList[splitWordList.size - 1].word == " ") {
                splitWordList.removeAt(splitWordList.size - 1)
            }
            return splitWordList
        }
    }
}
