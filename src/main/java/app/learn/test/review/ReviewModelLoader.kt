/*
 * Rebuilds a list of TestModel records from one serialized string and hands it to the inherited
 * question building.
 */
package app.learn.test.review

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewModelLoader(view: ExamView, modelStr: String) : TestModelFactory(view) {

    init {
        val beans: MutableList<TestModel> = ArrayList()
        // Models are separated by "#", each holding three space-separated numbers
        if (modelStr.contains("#")) {
            for (aModelStr in modelStr.split("#").filter { it.isNotEmpty() }) {
                // For "0 123 6#1 456 2#" this yields mode 0, timestamp 123, index 6, then mode 1,
                // timestamp 456, index 2; fewer than three fields or a non-number throws.
                val strings = aModelStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val testModel = TestModel()
                testModel.mode = strings[0].toInt()
                testModel.timestamp = strings[1].toLong()
                testModel.index = strings[2].toInt()
                beans.add(testModel)
            }
        } else {
            val strings = modelStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val testModel = TestModel()
            testModel.mode = strings[0].toInt()
            testModel.timestamp = strings[1].toLong()
            testModel.index = strings[2].toInt()
            beans.add(testModel)
        }
        // testModels is assigned first so it is in place when createQuestions runs.
        this.testModels = beans
        createQuestions()
    }
}
