/*
 * View contract for the phrase screen: it shows phrases, shows progress text with a done flag, and
 * may return a player and recorder.
 */
package app.travel.contract

import app.audio2.AudioPlayer
import app.base.mvp.BaseView
import app.util.AudioRecorder
import com.ralnedex.lingoskill.`object`.TravelPhrase

interface PhraseView : BaseView<PhrasePresenter> {
    fun showPhrases(phrases: List<TravelPhrase>)
    fun setProgress(text: String, done: Boolean)
    fun getPlayer(): AudioPlayer?
    fun getPhraseStore(): AudioRecorder?
}
