/*
 * Wraps a PictureTest so its onCallback runs whenever this Runnable runs.
 */
package app.learn.sentence

internal class CallbackRunnable(private val owner: PictureTest) : Runnable {
    override fun run() {
        owner.onCallback()
    }
}
