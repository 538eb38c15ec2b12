package app.ui.sentence.util

import io.reactivex.functions.BiFunction

/**
 * Joins the progress upload and the review sync of the membership screen: true only when both
 * went through.
 */
object Zipper : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(progressSynced: Boolean, reviewsSynced: Boolean): Boolean = progressSynced && reviewsSynced
}
