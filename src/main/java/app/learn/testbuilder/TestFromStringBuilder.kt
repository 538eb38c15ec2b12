/*
 * Builds TestModels from text of entries separated by '#', each entry being "mode timestamp index"
 * separated by spaces, then calls createQuestions.
 */
package app.learn.testbuilder

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class TestFromStringBuilder(view: ExamView, modelStr: String) : BaseTestBuilder(view) {

    init {
        val modelList = mutableListOf<TestModel>()
        if (modelStr.contains("#")) {
            // Empty pieces are dropped, so "0 12 5#1 34 2#" gives two models.
            for (s in modelStr.split("#").filter { it.isNotEmpty() }) {
                val split = s.split(" ".toRegex())
                val strings = split.dropLastWhile { it.isEmpty() }.toTypedArray()
                val model = TestModel()
                // Each entry needs three fields: fewer throws an index error, and a non-number
                // throws NumberFormatException.
                model.mode = Integer.valueOf(strings[0])
                model.timestamp = strings[1].toLong()
                model.index = Integer.valueOf(strings[2])

                modelList.add(model)
            }
        } else {
            // Text without '#' is read as one entry, e.g. "1 34 2" gives mode 1, timestamp 34 and
            // index 2.
            val split = modelStr.split(" ".toRegex())
            val strings = split.dropLastWhile { it.isEmpty() }.toTypedArray()
            val model = TestModel()
            model.mode = Integer.valueOf(strings[0])
            model.timestamp = strings[1].toLong()
            model.index = Integer.valueOf(strings[2])

            modelList.add(model)
        }

        this.testModels = modelList
        // Called only after testModels has been set to the parsed list.
        createQuestions()
    }
}
