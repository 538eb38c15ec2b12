/*
 * Handles a tap on one word card of a ChoiceTest. The owner's containerView remembers the selected
 * card, so the old card is reset to show its plain word before the tapped card is selected and
 * expanded with word details. In audio mode the word's audio path is passed to host.showMessage.
 * The host count is then set to 4, and the Lottie animation plays only when autoPlay and
 * env.showAnim are both set.
 */
package app.learn.sentence

import app.util.wordAudioFilePath
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word

class WordClickListener(private val owner: ChoiceTest,
                        private val word: Word,
                        private val autoPlay: Boolean,
                        private val animView: LottieAnimationView
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val previous = owner.containerView
        if (previous != null) {
            // Tapping the already selected card resets it here and then selects it again.
            owner.setUnselected(previous)
            val llWordInfo = previous.findViewById<LinearLayout>(R.id.ll_word_info)
            llWordInfo.visibility = View.GONE
            VdsAgent.onSetViewVisibility(llWordInfo, View.GONE)
            val tvWord: TextView = previous.findViewById(R.id.tv_word)
            tvWord.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tvWord, View.VISIBLE)
        }
        owner.containerView = view
        if (owner.env.isAudioModel) {
            val path = wordAudioFilePath(word.wordId)
            owner.host.showMessage(path)
        }
        owner.setSelected(view)
        (view.tag as Word).run {
                val vg = view.findViewById<LinearLayout>(R.id.ll_word_info)
                val topView = vg.findViewById<TextView>(R.id.tv_top)
                val centerView = vg.findViewById<TextView>(R.id.tv_middle)
                val bottomView = vg.findViewById<TextView>(R.id.tv_bottom)
                owner.bindWordViews(this, topView, centerView, bottomView)
        }
        val llWordInfo = view.findViewById<LinearLayout>(R.id.ll_word_info)
        llWordInfo.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(llWordInfo, View.VISIBLE)
        val tvWord = view.findViewById<TextView>(R.id.tv_word)
        // INVISIBLE keeps the word's space in the layout while the details are shown.
        tvWord.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tvWord, View.INVISIBLE)
        owner.host.setCount(4)
        if (autoPlay && owner.env.showAnim) {
            animView.playAnimation()
        }
    }
}
