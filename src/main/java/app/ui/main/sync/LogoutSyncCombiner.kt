package app.ui.main.sync

import io.reactivex.functions.BiFunction

/**
 * Pairs the review upload and the progress upload done after a logout: true only when both went
 * through.
 */
object LogoutSyncCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(srsUploaded: Boolean, progressUploaded: Boolean): Boolean = srsUploaded && progressUploaded
}
