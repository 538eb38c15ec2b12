/*
 * Runnable that calls refresh on the given PhraseTest each time it runs.
 */
package app.learn.sentence

class DelayedUpdateRunnable(private val owner: PhraseTest) : Runnable {

    override fun run() {
        owner.refresh()
    }
}
