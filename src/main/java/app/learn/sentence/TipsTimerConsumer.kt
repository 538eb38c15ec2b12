package app.learn.sentence

import io.reactivex.functions.Consumer

/**
 * Runs once the tips panel has slid back after a drop: hides the panel when the answer row is full.
 */
class TipsTimerConsumer(private val controller: DragController) : Consumer<Long> {
    override fun accept(t: Long) {
        controller.updateFrameTips()
    }
}
