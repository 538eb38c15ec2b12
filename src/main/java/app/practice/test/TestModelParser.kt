/*
 * Parses a text form of one or more test models and then builds their questions. Each model is
 * written as three space-separated integers, read as mode, timestamp and index. For example, "1 35
 * 13#0 7 5" gives two models.
 */
package app.practice.test

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class TestModelParser(view: ExamView, modelStr: String):BaseTestModelFactory(view){
    init {
        val models = ArrayList<TestModel>()
        // Each model is "mode position index"; several models are joined with '#'
        if (modelStr.contains("#")) {
            // Empty pieces from a leading, trailing or doubled '#' are dropped, so "0 7 5#" yields
            // one model.
            val modelStrs = modelStr.split("#").filter { it.isNotEmpty() }
            for (str in modelStrs) {
                // Only trailing empty tokens are removed, so a doubled inner space shifts the
                // fields. Fewer than three tokens, or a non-numeric token, throws an exception.
                val strings = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val model = TestModel().apply {
                    mode = strings[0].toInt()
                    timestamp = strings[1].toInt().toLong()
                    index = strings[2].toInt()
                }
                models.add(model)
            }
        } else {
            val strings = modelStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val model = TestModel().apply {
                mode = strings[0].toInt()
                timestamp = strings[1].toInt().toLong()
                index = strings[2].toInt()
            }
            models.add(model)
        }

        testModels =models
        // testModels must be assigned before createQuestions, which builds from it.
        createQuestions()
    }
}
