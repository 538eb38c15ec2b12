/*
 * Turns a '#'-separated plan string into an ordered list of TestModel entries and picks at random
 * which alternatives and which test index each entry gets. buildTestModels first expands each step
 * into one grouped entry, or into up to a requested number of randomly chosen alternatives. It
 * then turns each entry into a TestModel in order. findChoice, collectChoices and assignChoice
 * look at the models already built, so a repeated mode and timestamp gets a different index. The
 * candidate lists are instance state that is reset for every single entry, so assignChoice relies
 * on running inside buildTestModels right after that reset; a last pass may append index-13 copies
 * of mode-1 entries.
 */
package app.sentence.util

import app.util.LanguageUtil
import app.util2.CommonUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Random

/**
 * Open, with collectChoices and assignChoice also open, so a subclass can change how earlier picks
 * are gathered and how mode-0 entries are chosen.
 */
open class TestPlanBuilder {

    /**
     * Replaced by a new list on each buildTestModels call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var testModels: MutableList<TestModel>

    /**
     * Two lists rebuilt for each single entry and filled by assignChoice; a list stored as
     * answerIndexes stays with its model, because the reset adds new lists instead of emptying the
     * old ones.
     */
    var candidateLists: MutableList<MutableList<Int>> = ArrayList()
    /**
     * Four lists rebuilt for each single entry; groups 0 and 1 gather the allowed indexes for
     * non-zero modes inside buildTestModels.
     */
    var candidateGroups: MutableList<MutableList<Int>> = ArrayList()
    /**
     * Holds positions in the expanded entry list, not in testModels, of repeated entries handled
     * by the non-first branch.
     */
    var skipIndexes: MutableList<Int> = ArrayList()

    // Timestamps that get special test types when the key language is Japanese
    val sampleIdList: Array<Long> = arrayOf(2044L, 1767L, 440L, 2397L, 2398L, 2562L, 2563L, 2564L, 2565L, 441L, 2566L, 2567L, 2568L, 2569L, 2570L, 2396L)


    /**
     * Only the trailing run of empty strings is removed, e.g. ["a", "b", "", ""] becomes ["a",
     * "b"], while an empty string in the middle is kept.
     */
    private fun removeNull(list: List<String>): List<String> {
        return list.dropLastWhile { it.isEmpty() }
    }

    /**
     * Works in three stages: expand the '#' steps into entries, turn each entry into a TestModel
     * in order, then possibly append index-13 copies. Each alternative inside a step has three ':'
     * fields.
     */
    fun buildTestModels(repeatRegex: String): MutableList<TestModel> {
        testModels = ArrayList()

        val tests = repeatRegex.split('#').let { removeNull(it) }.toList()

        val indices = ArrayList<String>()
        for (test in tests) {
            var str = test
            // For mode 3 an empty third field is filled with 0 before the ';' split, e.g.
            // "3:12:-3:13:;x" becomes "3:12:0-3:13:0;x", so the grouped check below can read that
            // field.
            if (str.startsWith("3:")) str = str.replace(":-", ":0-").replace(":;", ":0;")
            // Alternatives are separated by '-'; the optional third ';' field is how many of them to pick
            val temp = str.split(';').let{ removeNull (it) }.toList()
            // The second ';' field is never read; without a third field, one alternative is
            // picked.
            val num = if (temp.size > 2) { temp[2].toInt()} else 1
            str = temp[0]

            val chs = str.split('-').let{removeNull(it)}.toList()

            // A step stays whole only when it has three or more alternatives and every alternative
            // has first field 0 or 3 and third field 0; with three or more alternatives, each one
            // needs at least three ':' fields for subCh[2] to exist.
            var isNote = false
            if (chs.size < 3) {
                isNote = false
            } else {
                isNote = true
                for (ch in chs) {
                    val subCh = Regex(":").split(ch).let{removeNull(it)}.toList()
                    if ((subCh[0] != "0" || subCh[2] != "0") && (subCh[0] != "3" || subCh[2] != "0")) isNote = false
                }
            }

            // The grouped step is kept whole, '-' separators included, and the second loop
            // recognises it again by its three or more parts.
            if(isNote) indices.add(str)
            else {
                val total = chs.size
                val random = Random()
                // Picks min(num, total) distinct alternatives. For example,
                // "1:100:2,3-1:101:5-1:102:1;x;2" is not grouped because its first field is 1, so
                // two of its three alternatives are added in random order.
                val base = if (num > total) total else num

                val nextInts = mutableListOf<Int>()
                // Draws with rejection until base distinct positions are found; base never exceeds
                // total, so the loop ends.
                while (nextInts.size < base){
                    val k = getRandom(random, total)
                    if(-1 == nextInts.indexOf(k)){
                        nextInts.add(k)
                    }

                    if (nextInts.size >= total) {
                        break
                    }

                }
                val resultIndexes = IntArray(base)

                for(k in 0 until base) resultIndexes[k] = nextInts[k]

                for (k in 0 until base) indices.add(chs[resultIndexes[k]])
            }
        }


        for (i in indices.indices) {
            val str: String = indices[i]

            // Three or more '-' parts can only come from a grouped step, because a single
            // alternative split off above contains no '-'.
            if (str.split("-").size >= 3) {
                val wordIds: MutableList<Long> = ArrayList()
                var idx = 6
                val xs = str.split("-")
                // Field 1 of each part is collected as a word id, and the third field of the last
                // part ends up as idx.
                for (y in xs) {

                    val k: List<String> = Regex(":").split(y).let{removeNull(it)}.toList()
                    wordIds.add(k[1].toLong())
                    idx = k[2].toInt()
                }

                val mode: Int
                val timestamp: Long = 0
                mode = xs[0].split(":")[0].toInt()

                // Mode 0 turns a last-part value of 0 into 6, and mode 3 always gets 14; any other
                // mode keeps the last part's third field, with the timestamp fixed at 0.
                if (mode == 0) {
                    if(idx==0) idx = 6
                }else if (mode == 3){
                    idx = 14
                }

                val testModel = TestModel()
                testModel.mode = mode
                testModel.timestamp = timestamp
                testModel.index = idx
                testModel.wordIds = wordIds
                testModels.add(testModel)

            } else {
                // Each single entry gets fresh inner lists, so an answerIndexes list stored on an
                // earlier model is not changed by the work below.
                candidateLists.clear()
                candidateGroups.clear()
                candidateLists.add(ArrayList())
                candidateLists.add(ArrayList())
                candidateGroups.add(ArrayList())
                candidateGroups.add(ArrayList())
                candidateGroups.add(ArrayList())
                candidateGroups.add(ArrayList())

                // A single entry reads "mode:timestamp:indicators", e.g. "1:205:2,3,6" gives mode
                // 1, timestamp 205 and indicators [2, 3, 6]; the timestamp must fit in an Int.
                val x = Regex(":").split(str).let{removeNull(it)}.toList()

                val testModel = TestModel()
                testModel.mode = x[0].toInt()
                testModel.timestamp = x[1].toInt().toLong()
                val indexes = x[2].split(",").let { removeNull(it) }.toList()
                val indicators = ArrayList<Int>()
                for (ch in indexes) indicators.add(ch.toInt())

                val m = testModel.mode
                val t = testModel.timestamp
                // isFirst stays true only when no earlier model shares this mode and timestamp.
                var isFirst = true
                for (testModel1 in testModels) {
                    if (testModel1.mode == m && testModel1.timestamp == t) isFirst = false
                }

                if (testModel.mode == 0) {
                    assignChoice(testModel, indicators, isFirst)
                } else {
                    // A lone indicator is used as is, whatever its value.
                    if (indicators.size == 1) {
                        testModel.index = indicators[0]
                    } else {
                        if (intArrayOf(25,26).contains(LingoSkillApplication.getEnv().keyLanguage)) {
                            for (index in indicators) {
                                if (intArrayOf(3,4,5,8,10).contains(index)) {
                                    candidateGroups[0].add(index)
                                }
                            }
                            if (candidateGroups[0].size == 0) {
                                // With none of 3, 4, 5, 8 or 10, one occurrence each of the values
                                // 0 and 13 is removed (remove takes an element here, not a
                                // position). The index is drawn from what is left, or set to -1 if
                                // nothing is left; e.g. [0, 13] gives -1.
                                val candidateIndexes = indicators.toMutableList()
                                candidateIndexes.remove(0)
                                candidateIndexes.remove(13)
                                val size = candidateIndexes.size
                                if (size > 0) {
                                    if (size <= 0) {
                                        throw RuntimeException()
                                    } else {
                                        testModel.index = candidateIndexes[Math.abs(Random().nextInt()) % size]
                                    }
                                } else testModel.index = -1
                            } else {
                                // The previous index for this mode and timestamp is removed only
                                // while another candidate remains, so a repeat avoids it when it
                                // can.
                                val index = findChoice(testModels, testModel.mode, testModel.timestamp)
                                if (candidateGroups[0].size > 1) candidateGroups[0].remove(index)
                                // The group itself is stored, so the drawn index is always one of
                                // the answerIndexes.
                                testModel.answerIndexes = candidateGroups[0]

                                val group = candidateGroups[0]
                                val size = candidateGroups[0].size
                                if (size <= 0) {
                                    throw RuntimeException()
                                } else {
                                    testModel.index = group[Math.abs(Random().nextInt()) % size]
                                }

                            }
                        } else if (isFirst) {
                            // A first occurrence prefers 2, 3 or 6, e.g. [1, 6, 9] always gives 6;
                            // with none of them, any indicator may be drawn.
                            for (index in indicators) {
                                if (index == 3 || index == 2 || index == 6) {
                                    candidateGroups[0].add(index)
                                }
                            }
                            if (candidateGroups[0].size == 0) {
                                val size = indicators.size
                                if (size <= 0) {
                                    throw RuntimeException()
                                } else {
                                    testModel.index = indicators[Math.abs(Random().nextInt()) % size]
                                }
                            } else {
                                val group = candidateGroups[0]
                                val size = candidateGroups[0].size
                                if (size <= 0) {
                                    throw RuntimeException()
                                } else {
                                    testModel.index = group[Math.abs(Random().nextInt()) % size]
                                }
                                if (testModel.index == 12){
                                    testModel.index = 3
                                }
                            }
                        } else {
                            // For a repeat, the position i is recorded, and the number of earlier
                            // models with this mode and timestamp decides the index.
                            skipIndexes.add(i)
                            val mode = testModel.mode
                            val timestamp = testModel.timestamp
                            var count = 0
                            for (testModel1 in testModels) {
                                if (testModel1.mode == mode && testModel1.timestamp == timestamp) {
                                    count++
                                }
                            }
                            // The second occurrence draws from 1, 10 and 5; a third or later
                            // occurrence gets 13.
                            if (count == 1) {
                                for (index in indicators) {
                                    if (index == 1 || index == 10 || index == 5) {
                                        candidateGroups[1].add(index)
                                    }
                                }

                                // For key language 7, the indexes already used by this mode on any
                                // timestamp are removed first. If there is exactly one earlier
                                // pick and more than one candidate, that pick is removed; e.g.
                                // candidates [1, 10, 5] with earlier picks [10] leave [1, 5]. With
                                // two or more picks and more than two candidates, the values
                                // CommonUtils.getFromEnd returns for 1 and 2 are removed.
                                if (LingoSkillApplication.getEnv().keyLanguage == 7) {
                                    val indexes = collectChoices(testModels, testModel.mode)
                                    val indexSize = indexes.size
                                    if (indexSize == 1 && candidateGroups[1].size > 1) {
                                        val del = indexes[0]
                                        candidateGroups[1].remove(del)
                                    } else if (indexes.size >= 2 && candidateGroups[1].size > 2) {
                                        val del = CommonUtils.getFromEnd(ArrayList(indexes), 1) as Int
                                        val del2 = CommonUtils.getFromEnd(ArrayList(indexes), 2) as Int
                                        candidateGroups[1].remove(del)
                                        candidateGroups[1].remove(del2)
                                    }
                                    val index = findChoice(testModels, testModel.mode, testModel.timestamp)
                                    if (candidateGroups[1].size > 1) candidateGroups[1].remove(index)
                                }
                                val size = candidateGroups[1].size
                                // With no candidate left, the index falls back to 13 and
                                // answerIndexes stays unset.
                                if (size == 0) {
                                    testModel.index = 13
                                } else {
                                    val group = candidateGroups[1]
                                    val size = candidateGroups[1].size
                                    if (size <= 0) {
                                        throw RuntimeException()
                                    } else {
                                        testModel.index = group[Math.abs(Random().nextInt()) % size]
                                    }
                                    testModel.answerIndexes = candidateGroups[1]
                                }

                            } else if (count >= 2) {
                                testModel.index = 13
                            }


                        }
                    }
                }
                // Each single entry is appended only after its index is chosen, so the lookups
                // above see only earlier entries.
                testModels.add(testModel)
            }
        }

        // Key language 5 skips the index-13 pass below.
        if (LingoSkillApplication.getEnv().keyLanguage == 5) {
            return testModels
        }


        // Make sure up to two mode-1 entries also get a text-answer (index 13) test
        val orders = ArrayList<Int>()
        val ids: MutableList<Long> = ArrayList()
        var splitPs = 0
        var testModel: TestModel
        // A mode-1 model joins orders only if no index-13 model with its timestamp came earlier in
        // the list. One that appears before its own index-13 sibling is still listed, and the ids
        // check below then skips it.
        for (i in testModels.indices) {
            testModel = testModels[i]
            if (testModel.mode == 1 && testModel.index == 13) {
                splitPs++
                ids.add(testModel.timestamp)
            } else if (testModel.mode == 1 && !ids.contains(testModel.timestamp)) {
                orders.add(i)
            }
        }

        splitPs.toString()

        // The pass tops up to two index-13 models; language group 3 and key languages 25 and 26
        // get none added here.
        if (splitPs < 2 && LanguageUtil.getLanguageGroup() != 3) {

           if (!intArrayOf(25,26).contains(LingoSkillApplication.getEnv().keyLanguage)) {

                if (orders.size > 1) {
                    val size = orders.size
                    val random = Random()

                    // Builds a random permutation of 0..size-1 by repeatedly taking out a random
                    // remaining position, e.g. size 3 may give [2, 0, 1].
                    val indexes = mutableListOf<Int>()
                    for (i in 0 until size) indexes.add(i)

                    val nxt = IntArray(size)

                    var mk = 0
                    while (indexes.size > 0) {

                        val k = random.nextInt().let{Math.abs(it)} % indexes.size
                        nxt[mk++] = indexes[k]
                        indexes.removeAt(k)
                    }

                    // Walks orders in shuffled order and appends an index-13 copy for each
                    // timestamp not yet covered, until splitPs reaches 2; e.g. splitPs 0 with
                    // three uncovered timestamps adds two copies. Adding to orders does not
                    // lengthen the walk, whose bound is fixed at size.
                    for (i in 0 until size) {
                        testModel = testModels[orders[nxt[i]]]
                        if (!ids.contains(testModel.timestamp)) {
                            val testModel1 = TestModel()
                            testModel1.mode = testModel.mode
                            testModel1.timestamp = testModel.timestamp
                            testModel1.index = 13
                            testModels.add(testModel1)
                            orders.add(testModels.size - 1)
                            ids.add(testModel.timestamp)
                            splitPs++
                        }
                        if (splitPs >= 2) break
                    }

                } else if (orders.size == 1) {
                    // A single candidate gets its copy without the ids check, so this branch adds
                    // exactly one model.
                    testModel = testModels[orders[0]]
                    val testModel1 = TestModel()
                    testModel1.mode = testModel.mode
                    testModel1.timestamp = testModel.timestamp
                    testModel1.index = 13
                    testModels.add(testModel1)
                }

            }

        }

        // Returns the same list object that the testModels property holds.
        return testModels

    }

    /**
     * max must be positive, since % 0 throws ArithmeticException.
     */
    private fun getRandom(random: Random, max: Int): Int {
        return Math.abs(random.nextInt()) % max
    }

    /**
     * Scans every model and keeps the last match, so the most recent index for this mode and
     * timestamp wins; returns -1 when none match.
     */
    fun findChoice(testModels: List<TestModel>, mode: Int, timestamp: Long): Int {
        var ret = -1
        for (testModel in testModels) {
            if (testModel.mode == mode && testModel.timestamp == timestamp) ret = testModel.index
        }
        return ret
    }

    /**
     * Gives the index of every model with this mode, in list order and with duplicates, across all
     * timestamps.
     */
    open fun collectChoices(testModels: List<TestModel>, mode: Int): List<Int> {
        val orders:MutableList<Int> = ArrayList()
        for (testModel in testModels) {
            if (testModel.mode == mode) {
                orders.add(testModel.index)
            }
        }
        return orders
    }


    /**
     * Chooses the index of a mode-0 model from its indicators (the models parameter). It reads
     * testModels for earlier picks and writes into candidateLists, so it relies on buildTestModels
     * having just reset them.
     */
    open fun assignChoice(testModel: TestModel, models: List<Int>, isFirst: Boolean) {
        if (intArrayOf(25,26).contains(LingoSkillApplication.getEnv().keyLanguage)) {
            for (index in models) {
                if (intArrayOf(2,4,8).contains(index)) {
                    candidateLists[0].add(index)
                }
            }
            // With none of 2, 4 or 8, one occurrence of the value 1 is removed and any remaining
            // indicator is drawn; a list holding only 1 throws.
            if (candidateLists[0].size == 0) {
                val candidateIndexes = models.toMutableList()
                candidateIndexes.remove(1)
                val size = candidateIndexes.size
                if (size <= 0) {
                    throw RuntimeException()
                } else {
                    testModel.index = candidateIndexes[Math.abs(Random().nextInt()) % size]
                }
            } else {
                // As in buildTestModels, the previous index for this mode and timestamp is dropped
                // only while another candidate remains.
                val index = findChoice(testModels, testModel.mode, testModel.timestamp)
                if (candidateLists[0].size > 1) candidateLists[0].remove(index)
                testModel.answerIndexes = candidateLists[0]

                val list = candidateLists[0]
                val size = candidateLists[0].size
                if (size <= 0) {
                    throw RuntimeException()
                } else {
                    testModel.index = list[Math.abs(Random().nextInt()) % size]
                }

            }
            return
        }
        // The key below starts with "jp" only for key languages 1, 12 and 19, so sample timestamps
        // get special handling only for those.
        val sampleIds = listOf(*sampleIdList)
        // Indicator 1 goes to candidateLists[0], as 3 for a sample timestamp. Other indicators are
        // filtered into candidateLists[1], which the later draw uses.
        for (index in models) {
            if (index == 1) {
                val key:String = when(LingoSkillApplication.getEnv().keyLanguage){
                    1, 12, 19->"jpcn"
                    2, 13, 20->"krcn"
                    3, 18->"encn"
                    4, 14->"escn"
                    5, 15->"frcn"
                    6, 16->"decn"
                    8, 17->"ptcn"
                    21, 22->"rucn"
                    23, 24->"itcn"
                    25, 26 -> "ara"
                    else -> ""
                }
                if (key.startsWith("jp") && sampleIds.contains(testModel.timestamp)) candidateLists[0].add(3)
                else candidateLists[0].add(1)
            } else {
                // With isAudioModel the allowed set is 2, 3, 5, 8 and 10, otherwise 2, 8 and 10; a
                // sample timestamp allows only 9 and 10 in both cases.
                if (LingoSkillApplication.getEnv().isAudioModel) {
                    val key:String = when(LingoSkillApplication.getEnv().keyLanguage){
                        1, 12, 19->"jpcn"
                        2, 13, 20->"krcn"
                        3, 18->"encn"
                        4, 14->"escn"
                        5, 15->"frcn"
                        6, 16->"decn"
                        8, 17->"ptcn"
                        21, 22->"rucn"
                        23, 24->"itcn"
                        25, 26 -> "ara"
                        else -> ""
                    }
                    if (key.startsWith("jp") && sampleIds.contains(testModel.timestamp)) {
                        if (index == 9 || index == 10) candidateLists[1].add(index)
                    } else if (index == 2 || index == 3 || index == 5 || index == 8 || index == 10) {
                        candidateLists[1].add(index)
                    }
                } else {

                    val key:String = when(LingoSkillApplication.getEnv().keyLanguage){
                        1, 12, 19->"jpcn"
                        2, 13, 20->"krcn"
                        3, 18->"encn"
                        4, 14->"escn"
                        5, 15->"frcn"
                        6, 16->"decn"
                        8, 17->"ptcn"
                        21, 22->"rucn"
                        23, 24->"itcn"
                        25, 26 -> "ara"
                        else -> ""
                    }
                    if (key.startsWith("jp") && sampleIds.contains(testModel.timestamp)) {
                        if (index == 9 || index == 10) {
                            candidateLists[1].add(index)
                        }
                    } else if (index == 2 || index == 8 || index == 10) {
                        candidateLists[1].add(index)
                    }
                }
            }
        }

        // The first occurrence ignores the lists: it gets 1, or, for a sample timestamp, 3 with
        // audio and 10 without.
        if (isFirst) {
            val key:String = when(LingoSkillApplication.getEnv().keyLanguage){
                1, 12, 19->"jpcn"
                2, 13, 20->"krcn"
                3, 18->"encn"
                4, 14->"escn"
                5, 15->"frcn"
                6, 16->"decn"
                8, 17->"ptcn"
                21, 22->"rucn"
                23, 24->"itcn"
                25, 26 -> "ara"
                else -> ""
            }
            if (key.startsWith("jp") && sampleIds.contains(testModel.timestamp)) {
                if (LingoSkillApplication.getEnv().isAudioModel) {
                    testModel.index = 3
                } else {
                    testModel.index = 10
                }
            } else {
                testModel.index = 1
            }
            return
        }

        // While more than one candidate remains, the value CommonUtils.getFromEnd returns for 1
        // from this mode's earlier indexes (any timestamp) is dropped.
        val orders = collectChoices(testModels, testModel.mode)
        if (orders.size > 0 && candidateLists[1].size > 1) {
            val del = CommonUtils.getFromEnd(ArrayList(orders), 1) as Int
            candidateLists[1].remove(del)
        }

        // Weighted pick: 10 (28%), 5, 2, 3 (18% each), 8 (18%)
        var srand = 0
        // E.g. rand 50 falls in 46..63 and gives 2; a value of 100 or more leaves srand at 0, and
        // a negative one gives 10.
        val rand = CommonUtils.randomMod2(100)
        srand = when {
            rand < 28 -> {
                10
            }
            rand < 46 -> {
                5
            }
            rand < 64 -> {
                2
            }
            rand < 82 -> {
                3
            }
            rand < 100 -> {
                8
            }
            else -> srand
        }

        // When candidateLists[1] holds none of 10, 5, 2, 3 or 8, one of its values is used, or
        // any indicator if it is empty.
        if (candidateLists[1].none { it == 10 || it == 5 || it == 2 || it == 3 || it == 8 }) {
            // Here candidateLists[1] can only hold values such as 9 from a sample timestamp, e.g.
            // [9] always gives 9. With an empty list, any indicator is drawn and answerIndexes is
            // left unset; with no indicators at all it throws.
            val list = if (candidateLists[1].size > 0) candidateLists[1] else models
            if (list.isEmpty()) {
                throw RuntimeException()
            }
            testModel.index = list[Math.abs(Random().nextInt()) % list.size]
            if (candidateLists[1].size > 0) testModel.answerIndexes = candidateLists[1]
            return
        }

        // The loop ends once a drawn value is in candidateLists[1], which holds at least one of
        // 10, 5, 2, 3 or 8 here.
        while (true) {
            // E.g. candidates [8, 10] with a first draw of 2 redraw until 8 or 10 comes up; 10 is
            // likelier than 8, at 28 against 18 out of 100.
            if (candidateLists[1].contains(srand)) {
                testModel.index = srand
                testModel.answerIndexes = candidateLists[1]
                break
            } else {
                val next = CommonUtils.randomMod2(100)
                srand = when {
                    next < 28 -> {
                        10
                    }
                    next < 46 -> {
                        5
                    }
                    next < 64 -> {
                        2
                    }
                    next < 82 -> {
                        3
                    }
                    next < 100 -> {
                        8
                    }
                    else -> srand
                }
            }
        }
    }
}
