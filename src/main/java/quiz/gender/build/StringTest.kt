/*
 * Parses a text list of test models and builds their questions, with one model per '#'-separated
 * item.
 */
package quiz.gender.build

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class StringTest(view: ExamView, modelStr: String) : TestBuilder(view) {
    init {
        val list = ArrayList<TestModel>()

        // 每项格式为 "mode timestamp index"，多项之间以 # 分隔
        if (modelStr.contains("#")) {
            // Empty segments, such as the one after a trailing '#', are skipped, so "0 12 5#1 34
            // 8#" yields two models.
            for (str in modelStr.split("#")) {
                if (str.isNotEmpty()) {
                    val testModel = TestModel()
                    // Fields are split on single spaces, so each item needs at least three numeric
                    // fields or parsing throws.
                    val split = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    testModel.mode = Integer.valueOf(split[0])
                    testModel.timestamp = split[1].toLong()
                    testModel.index = Integer.valueOf(split[2])
                    list.add(testModel)
                }
            }
        } else {
            val testModel = TestModel()
            val split1 =
                modelStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            testModel.mode = Integer.valueOf(split1[0])
            testModel.timestamp = split1[1].toLong()
            testModel.index = Integer.valueOf(split1[2])
            list.add(testModel)
        }

        // The list is complete before createQuestions() runs.
        testModels = list

        createQuestions()
    }
}
