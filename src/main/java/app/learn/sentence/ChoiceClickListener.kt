/*
 * Opens a sentence player at the tapped choice position. The first click builds the player and
 * stores it in host.audioPlayer, so later clicks reuse it. The player's callbacks resolve audio
 * paths from word ids and hand text binding to host.setWordText. Each click hides the flex_top row
 * before showing the player, and the dismiss callback makes it visible again.
 */
package app.learn.sentence

import android.view.View
import android.widget.TextView
import app.util.wordAudioFilePath
import app.ixnevia.SentenceLearnView
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Word

class ChoiceClickListener(
    private val host: SentenceGapCard,
    private val position: Int
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        // Because of this null check, each host builds at most one player, and later clicks only
        // call show.
        if (host.audioPlayer == null) {
            host.audioPlayer = SentenceLearnView(
                host.context,
                host.host.root,
                host.host,
                host.getTitle(),
                host.stemList,
                host.defaultSize
            ).apply {
                //绑定音频获取回调
                audioPathProvider = object : SentenceLearnView.AudioPathProvider<Word> {
                    override fun getAudioPath(word: Word): String = wordAudioFilePath(word.wordId)
                }
                //点选字样绑定
                wordTextBinder =
                    object : SentenceLearnView.WordTextBinder<Word> {
                        override fun bindText(
                            word: Word,
                            tvTop: TextView,
                            tvMiddle: TextView,
                            tvBottom: TextView
                        ) {
                            host.setWordText(word, tvTop, tvMiddle, tvBottom)
                        }
                    }
                // Brings back flex_top, which every click hides below, once the player closes.
                dismissListener = object : SentenceLearnView.DismissListener {
                    override fun onDismiss() {
                        val flexTop = host.findCachedViewById(R.id.flex_top) as FlexboxLayout
                        flexTop.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(flexTop, View.VISIBLE)
                    }
                }
            }
        }
        val flexTop = host.findCachedViewById(R.id.flex_top) as FlexboxLayout
        flexTop.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(flexTop, View.INVISIBLE)
        // The !! relies on the branch above having set audioPlayer, and position is the index
        // fixed when this listener was created.
        host.audioPlayer!!.show(position)
    }
}
