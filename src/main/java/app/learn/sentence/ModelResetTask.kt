/*
 * Runnable that resets the model, passing null as the argument.
 */
package app.learn.sentence

import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13

internal class ModelResetTask(val model: AbsSentenceModel13) : Runnable {

    override fun run() {
        model.resetModel(null)
    }
}
