/*
 * Builds test models from a text spec and creates their questions. Entries are separated by "#",
 * and each entry holds three space-separated numbers: mode, timestamp, index.
 */
package app.learn.testbuild

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

// With String
class StringTestBuilder(view: ExamView, modelStr: String) : TestModelFactory(view) {

    init {
        val models = mutableListOf<TestModel>()
        if (modelStr.contains("#")) {
            // Empty entries are dropped, so "0 12 1#1 34 0#" yields two models.
            val divide = modelStr.split("#").filter { it.isNotEmpty() }
            divide.forEach {
                models.add(toModel(it.split(" ".toRegex()).dropLastWhile(String::isEmpty)))
            }
        } else{
            models.add(toModel(modelStr.split(" ".toRegex()).dropLastWhile(String::isEmpty)))
        }

        testModels = models
        // Runs after testModels is set, since question creation reads that list.
        createQuestions()
    }

    private fun toModel(strings: List<String>): TestModel {
        // Needs at least three tokens per entry; tokens after the third are ignored, and
        // non-numeric text fails to parse.
        val (mode, timestamp, index) = strings.toTypedArray()

        val model = TestModel()
        model.mode = Integer.valueOf(mode)
        model.timestamp = java.lang.Long.valueOf(timestamp)
        model.index = Integer.valueOf(index)
        return model
    }

}
