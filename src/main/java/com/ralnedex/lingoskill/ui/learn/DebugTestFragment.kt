/*
 * Builds a lesson-test presenter from the environment's keyLanguage, passing it this fragment and
 * the model string from the arguments, with debug mode on. The imports alias the same classes
 * under several names. Codes 2, 5, 6, 13, 15, 16, 21 and 22 all build
 * app.lessontest.ModelStrPresenter. Codes 4, 14, 23 and 24 build ModelStrTestPage, and codes 8,
 * 17, 25 and 26 build RegexTestModel.
 */
package com.ralnedex.lingoskill.ui.learn

import app.learn.yintu.presenter.EmptyYintuPresenter
import app.lessontest.ModelStrPresenter as ModelPresenter
import lingo.syllable.intro.test.SyllableModelPresenter
import lesson.test.task.ModelStrTestPage
import app.lessontest.ModelStrPresenter
import lesson.test.task.ModelStrTestPage as ModelTestPresenter
import app.ui.learn.test.RegexTestModel
import app.ui.learn.test.RegexTestModel as AlphaTestModel
import app.lessontest.ModelStrPresenter as WordTestModel

class DebugTestFragment : BaseLessonTestFragment() {

    private var modelStr: String? = null

    override fun createPresenter() {
        modelStr = requireArguments().getString("extra_string")
        // Set before the presenter is constructed.
        isDebugMode = true
        // Codes not listed, such as 7 or 9, fall to the else branch and build no presenter.
        when (requireEnv().keyLanguage) {
            1, 12, 19 -> EmptyYintuPresenter(this, modelStr!!)

            2, 13, 20 -> ModelPresenter(this, modelStr!!)

            3, 18 -> SyllableModelPresenter(this, modelStr!!)
            4, 14 -> ModelStrTestPage(this, modelStr!!)
            5, 15 -> ModelStrPresenter(this, modelStr!!)
            6, 16 -> app.lessontest.ModelStrPresenter(this, modelStr!!)
            8, 17 -> AlphaTestModel(this, modelStr!!)
            21, 22 -> WordTestModel(this, modelStr!!)
            23, 24 -> ModelTestPresenter(this, modelStr!!)
            25, 26 -> RegexTestModel(this, modelStr!!)
            else -> {}
        }
    }

    /**
     * Only defers to super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
