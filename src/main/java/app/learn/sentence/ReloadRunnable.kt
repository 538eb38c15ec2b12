/*
 * Runnable that calls SentenceFragment.reload on its fragment each time it runs.
 */
package app.learn.sentence

class ReloadRunnable(private val host: SentenceFragment) : Runnable {

    override fun run() {
        SentenceFragment.reload(this.host)
    }
}
