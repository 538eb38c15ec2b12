/*
 * Contract for a screen that receives a list of sentences of type G and shows or hides the result
 * for one item id, bound to SpeakTryView.
 */
package app.speak.contract

import app.base.mvp.BaseView
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import com.ralnedex.lingoskill.speak.`object`.PodSentence

interface SpeakTryPresenter<T : WordEntry, F : WordInfo, G : PodSentence<T, F>> : BaseView<SpeakTryView> {

    fun showPodSentences(podSentences: List<G>)

    fun showResult(id: String, show: Boolean)

}
