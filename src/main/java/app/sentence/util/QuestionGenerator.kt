/*
 * Turns a plan string into a list of TestModel entries and then into quiz questions built by a
 * subclass. The secondary constructor fills testModels, either from a review plan (adding one
 * grouped speaking test of three word ids when needed) or by parsing an exam plan. Then it calls
 * createQuestions, which builds and loads one question per model and drops the models that fail.
 * Because that call runs inside the base constructor, overrides of createQuestion run before the
 * subclass's own property initializers. getSentenceTypes, getWordTypes and assignRandomType give
 * the type codes a sentence or word supports and pick a type that avoids the ones already in
 * history.
 */
package app.sentence.util

import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.learn.presenter.exam.ExamView
import app.ui.ListItem
import app.util.parseIntList
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.learn.Model_Sentence_020
import com.ralnedex.lingoskill.`object`.Model_Sentence_030
import com.ralnedex.lingoskill.`object`.Model_Sentence_040
import com.ralnedex.lingoskill.`object`.Model_Sentence_050
import com.ralnedex.lingoskill.`object`.Model_Sentence_060
import com.ralnedex.lingoskill.`object`.Model_Sentence_080
import com.ralnedex.lingoskill.`object`.Model_Sentence_100
import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Random

abstract class QuestionGenerator(
    var quizView: ExamView
) {
    /**
     * createQuestions removes from this list every model whose question could not be built or
     * loaded.
     */
    var testModels: MutableList<TestModel> = mutableListOf()
    var questions: MutableList<ListItem> = mutableListOf()
    /**
     * assignRandomType reads this list to skip the types already used for the same timestamp;
     * nothing in this class writes to it.
     */
    var history: MutableList<TestModel> = mutableListOf()
    var pendingQuestions: MutableList<ListItem> = mutableListOf()
    /**
     * Set before the models are built, since it decides which of the two builders runs.
     */
    var reviewMode: Boolean = false

    // Builds the test models from repeatRegex, then creates their questions.
    constructor(repeatRegex: String, quizView: ExamView, reviewMode: Boolean) : this(quizView) {
        this.reviewMode = reviewMode
        testModels = if (reviewMode) {
            val testPlanBuilder = TestPlanBuilder();
            var reviewList = testPlanBuilder.buildTestModels(repeatRegex);
            // Stays true unless the review plan already holds a grouped speaking test, which has
            // mode 0, index 6 and timestamp 0, the same shape as the one added below.
            var missSpeak = true;
            for (testModel in reviewList) {
                if (testModel.index == 6 && testModel.mode == 0 && testModel.timestamp == (0).toLong()) {
                    missSpeak = false;
                }
            }
            if (missSpeak) {
                var words = arrayListOf<Long>();
                // Each mode-0 model's timestamp holds a word id. Only words of word type 0 are
                // kept, each id once.
                for (testModel in reviewList) {
                    if (testModel.mode == 0) {
                        var wordId = testModel.timestamp;
                        val w: Word? = try {
                            // A missing row makes list()[0] throw, and the catch turns that into
                            // null, so unknown ids are skipped.
                            DatabaseManager.getInstance().daoSession.wordDao.queryBuilder()
                                .where(WordDao.Properties.WordId.eq(wordId)).limit(1).list()[0]
                        } catch (e: Exception) {
                            null
                        }
                        if (w != null && w.getWordType() == 0) {
                            if (!words.contains(w.getWordId())){
                                words.add(w.getWordId())
                            }
                        }
                    }
                }
                // At least three distinct words are needed. Since the size is above two,
                // chooseRange is always 3 here.
                if (words.size > 2) {
                    val range = words.size
                    var chooseRange = if (range > 3) 3 else range
                    val itemList = ArrayList<Int>()
                    val rand = Random()
                    //get random word
                    while (itemList.size < chooseRange) {
                        // Positions are drawn from every collected word. With five words,
                        // chooseRange is 3 and the result is three distinct words in random order.
                        val value = Math.abs(rand.nextInt()) % range
                        if (-1 == itemList.indexOf(value)) {
                            itemList.add(value)
                        }
                        if (itemList.size >= 3) {
                            break
                        }
                    }
                    val randomItem = IntArray(chooseRange)
                    for (index in 0 until chooseRange!!) {
                        randomItem[index] = itemList[index]
                    }

                    var speakWords = arrayListOf<Long>();

                    for (index in 0 until chooseRange) {
                        var x = randomItem[index];
                        speakWords.add(words[x]);
                    }

                    // The added model groups the three chosen words: mode 0, index 6, timestamp 0,
                    // with the ids in wordIds.
                    val testModel = TestModel()
                    testModel.mode = 0
                    testModel.timestamp = 0
                    testModel.index = 6
                    testModel.wordIds = speakWords
                    reviewList.add(testModel)
                }
            }
            reviewList
        } else {
            testModelsByExam(repeatRegex)
        }

        createQuestions()
    }

    // Parses the '#'-separated exam plan into test models.
    private fun testModelsByExam(repeatRegex: String): MutableList<TestModel> {
        var testList: MutableList<TestModel> = mutableListOf()
        var types = repeatRegex.split("#".toRegex()).dropLastWhile { it.isEmpty() }
        for (type in types) {
            var t = type;

            // In groups that contain "3:", empty fields become 0. For example "3:7:-" turns into
            // "3:7:0-", so the entry keeps three fields and gets type list "0".
            if (t.contains("3:")) {
                t = t.replace(":-", ":0-")
                t = t.replace(":;", ":0;")
            }

            var items = t.split(";".toRegex()).dropLastWhile { it.isEmpty() };
            // The third ';' field is how many entries to draw from the group, and it defaults to
            // 1.
            var count = if (items.size > 2) items[2].toInt() else 1;

            // Each '-' entry has the form mode:timestamp:comma-separated types. Entries with fewer
            // than three fields are skipped.
            var modesString = items[0].split("-".toRegex()).dropLastWhile { it.isEmpty() };
            var modes = arrayListOf<TestModel>();
            for (p in modesString) {

                var modeString = p.split(":".toRegex()).dropLastWhile { it.isEmpty() };

                if (modeString.size < 3) continue;

                var testModel = TestModel();

                if (modeString[0] == "0") {
                    testModel.mode = 0
                } else if (modeString[0] == "1") {
                    testModel.mode = 1
                } else if (modeString[0] == "2") {
                    testModel.mode = 2
                } else if (modeString[0] == "3") {
                    testModel.mode = 3;
                }

                // A non-numeric timestamp here is outside any try, so the exception leaves the
                // method and the constructor.
                testModel.timestamp = Integer.valueOf(modeString[1]).toLong()

                var indexes = ArrayList(parseIntList(modeString[2], ","))
                if (testModel.mode == 1) {
                    if (LingoSkillApplication.appSettings().keyLanguage != 3) {
                        // Removes the value 12 from the type list, not the item at position 12,
                        // unless the key language setting is 3.
                        indexes.remove(12)
                    }
                }

                if (indexes.size > 0) {
                    var s = indexes.size
                    if (s <= 0) {
                        throw RuntimeException()
                    }
                    // Picks one type at random. With types [2,5,8], s is 3 and m is 0, 1 or 2.
                    var m = Math.abs(Random().nextInt()) % s
                    testModel.index = indexes.get(m)
                    modes.add(testModel);
                }
            }

            // A group with no usable entry adds nothing to the plan.
            if (modes.size == 0) continue;

            var isWordPractice = (modes[0].mode == 0 || modes[0].mode == 2);

            var index = modes[0].index;
            // modesString.size counts the raw entries, including any that were skipped. If a group
            // of three or four word entries starts with type 6, 13, 0 or 2, it becomes one model.
            // For example "0:11:0-0:12:6-0:13:2" becomes mode 0, index 6, wordIds [11,12,13].
            if ((modesString.size == 3 || modesString.size == 4) && isWordPractice && (index in intArrayOf(
                    6,
                    13,
                    0,
                    2
                ))
            ) {

                var ww = arrayListOf<Long>()
                for (t in modes) {
                    ww.add(t.timestamp)
                }

                var idx = index;
                if (idx == 0) idx = 6

                val testModel = TestModel()
                testModel.mode = modes[0].mode
                testModel.timestamp = 0
                testModel.index = idx
                testModel.wordIds = ww
                testList.add(testModel)

            } else if (modes[0].mode == 3 && index == 0) {

                    var tt = arrayListOf<Long>()
                    for (t in modes) {
                        tt.add(t.timestamp)
                    }

                    val testModel = TestModel()
                    testModel.mode = 3
                    testModel.timestamp = 0
                    testModel.index = 14
                    testModel.wordIds = tt
                    testList.add(testModel)

            } else {
                var length = modesString.size

                // Draws count distinct entry positions, capped at the number of entries. With five
                // entries and count 2, two different positions come out in random order.
                var chooseRange = if (count > length) length else count
                val itemList = ArrayList<Int>()
                val rand = Random()
                // pick random entries
                while (itemList.size < chooseRange) {
                    val value = Math.abs(rand.nextInt()) % length
                    if (-1 == itemList.indexOf(value)) {
                        itemList.add(value)
                    }
                    if (itemList.size >= length) {
                        break
                    }
                }
                val randomItem = IntArray(chooseRange)
                for (index in 0 until chooseRange!!) {
                    randomItem[index] = itemList[index]
                }

                (0 until chooseRange).forEach {

                    var x = randomItem[it];
                    var modeString = modesString[x].split(":".toRegex()).dropLastWhile { it.isEmpty() };

                    var testModel = TestModel();
                    if (modeString[0] == "0") {
                        testModel.mode = 0
                    } else if (modeString[0] == "1") {
                        testModel.mode = 1
                    } else if (modeString[0] == "2") {
                        testModel.mode = 2
                    } else if (modeString[0] == "3") {
                        testModel.mode = 3
                    }
                    try {
                        testModel.timestamp = Integer.valueOf(modeString[1]).toLong()
                        var indexes = ArrayList(parseIntList(modeString[2], ","))
                        if (testModel.mode == 1 && LingoSkillApplication.appSettings().keyLanguage != 3) {
                            indexes.remove(12)
                        }
                        // answerIndexes keeps the full type list, before the repeat exclusion
                        // below, for later use by assignRandomType.
                        testModel.answerIndexes = ArrayList(indexes);

                        val index = if (testList.size > 0) testList[testList.size - 1] else null;


                        // If the previous model in the plan has the same mode, its type is removed
                        // when another choice remains. For example, [3,5] after a type-3 model
                        // leaves [5].
                        if (index != null && index.mode == testModel.mode) {
                            if (indexes.size > 1) {
                                if (indexes.contains(index.index)) {
                                    indexes.remove(index.index)
                                }
                            }
                        }

                        var s = indexes.size
                        // With no types left, the exception is caught below and this entry is left
                        // out of the plan.
                        if (s <= 0) {
                            throw RuntimeException()
                        }
                        var m = Math.abs(Random().nextInt()) % s
                        testModel.index = indexes.get(m)
                        testList.add(testModel);
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Walks the plan in order. It records the timestamps of mode-1, type-13 models, and the
        // positions of other mode-1 models whose timestamp has no such earlier model.
        var dels = arrayListOf<Int>();
        var wts = arrayListOf<Long>();
        for (i in 0 until testList.size) {
            var testModel = testList[i];
            if (testModel.mode == 1 && testModel.index == 13) {
                wts.add(testModel.timestamp);
            } else if (testModel.mode == 1 && !wts.contains(testModel.timestamp)) {
                dels.add(i)
            }
        }

        LingoSkillApplication.appSettings()

        return testList;
    }

    fun getSentenceTypes(sentenceId: Long): List<Int> {
        // An unknown sentence gives an empty list. A known one always ends with 13, so it has at
        // least one type.
        val sentence = CourseLoader.getSentence(sentenceId) ?: return emptyList()
        var list: MutableList<Int>? = null
        if (Model_Sentence_020.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(2)
        }
        if (Model_Sentence_030.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(3)
        }
        if (Model_Sentence_040.checkSimpleObject(sentenceId)) {
            // Type 4 also needs the audio setting to be on.
            if (LingoSkillApplication.appSettings().isAudioModel) {
                list = list ?: arrayListOf()
                list.add(4)
            }
        }
        if (Model_Sentence_050.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(5)
        }
        if (Model_Sentence_060.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(6)
        }
        if (Model_Sentence_080.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(8)
        }
        if (Model_Sentence_100.checkSimpleObject(sentenceId)) {
            list = list ?: arrayListOf()
            list.add(10)
        }

        list = list ?: arrayListOf()
        list.add(13)

        return list ?: mutableListOf()
    }

    fun getWordTypes(wordId: Long): List<Int> {
        // A missing row makes list()[0] throw, which becomes null and leads to an empty list.
        val word: Word? = try {
            DatabaseManager.getInstance().daoSession.wordDao.queryBuilder()
                .where(WordDao.Properties.WordId.eq(wordId)).limit(1).list()[0]
        } catch (e: Exception) {
            null
        }
        if (word == null) return emptyList()

        var list = emptyList<Int>().toMutableList()

        // A word that fails this check gets an empty list. Otherwise the order is 3, 2, 4, 5, 8,
        // 9, 10, 11, where 3, 4 and 5 need the audio setting and 9 is left out for key languages
        // 25 and 26. For example, with audio off and language 25 the result is [2,8,10,11].
        if (Model_Word_010.checkSimpleObject(wordId)) {
            if (LingoSkillApplication.appSettings().isAudioModel) {
                list.add(3)
            }

            list.add(2)

            if (LingoSkillApplication.appSettings().isAudioModel) {
                list.add(4)
            }

            if (LingoSkillApplication.appSettings().isAudioModel) {
                list.add(5)
            }

            list.add(8)

            val listIndexes = arrayOf(25, 26)
            if (!listIndexes.contains(LingoSkillApplication.appSettings().keyLanguage)) {
                list.add(9)
            }

            list.add(10)

            list.add(11)
        }

        return list
    }


    fun createQuestions() {
        val questions = mutableListOf<ListItem>()
        val removesTestModel = arrayListOf<TestModel>();

        (0 until testModels.size).forEach {
            // A question counts only if createQuestion returns non-null and its load() finishes
            // without throwing.
            val question = createQuestion(testModels[it])?.takeIf {
                try {
                    it.load()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            if (question != null) {
                questions.add(question)
            } else {
                removesTestModel.add(testModels[it])
            }
        }

        // Models are removed after the loop so the positions used inside it stay valid. The
        // surviving models keep their order.
        for (t in removesTestModel) {
            testModels.remove(t);
        }

        // Replaces the whole list rather than adding to it.
        this.questions = questions
    }

    /**
     * Subclasses return null to leave a model out.
     */
    abstract fun createQuestion(model: TestModel): ListItem?

    fun assignRandomType(m: TestModel) {
        val randomPool = mutableListOf<Int>()
        // The pool starts from the model's full answerIndexes. Each type already used in history
        // for the same timestamp removes one matching entry. For example, [2,8,10] with 8 in
        // history leaves [2,10].
        randomPool.addAll(m.answerIndexes)

        for (t in history) {
            if (t.timestamp == m.timestamp) {
                randomPool.remove(t.index)
            }
        }

        if (randomPool.size > 0) {
            var s = randomPool.size
            if (s <= 0) {
                throw RuntimeException()
            }
            var x = Math.abs(Random().nextInt()) % s
            m.index = randomPool[x]
        } else {
            // When every type has been used, the pick falls back to all of answerIndexes. An empty
            // list throws RuntimeException.
            var indexes = m.answerIndexes
            var s = indexes.size
            if (s <= 0) {
                throw RuntimeException()
            }
            var x = Math.abs(Random().nextInt()) % s
            m.index = indexes[x]
        }
    }

    open fun createQuestionOrNull(m: TestModel): ListItem? {
        val question = createQuestion(m)
        try {
            // A null from createQuestion makes the !! throw. That exception and any failure in
            // load() are caught, and null is returned.
            question!!.load()
            return question;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }
}
