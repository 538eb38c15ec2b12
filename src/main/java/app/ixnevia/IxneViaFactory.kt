/*
 * Builds, without showing it, the word-detail PopupWindow for a clicked view. If the trimmed
 * explanation is empty, a 150dp popup lists the translations; otherwise a WebView popup renders
 * the explanation as HTML under a translation line with an OK button. Each variant uses a one-shot
 * layout listener to move its arrow image toward the centre of clickView, and taps on the content
 * call listener.playAudio(path) when a listener is given.
 */
package app.ixnevia

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

import app.base.BaseApplication
import app.util.ThrottledClickListener

object IxneViaFactory {

    @JvmStatic
    fun createPopup(
        clickView: View,
        context: Context,
        word: Word,
        path: String,
        listener: BaseSentenceLayout.OnItemClickListener?,
        outsideTouchable: Boolean
    ): PopupWindow {
        val contentView: View
        val popup: PopupWindow

        val li = LayoutInflater.from(context)

        //去除前后空格字符
        var s = word.explanation
        // Manual trim: st skips leading characters at or below ' ' (spaces and control codes),
        // then, once a visible one is found, en skips trailing ones. For "  ab ": st goes 0→2, 'a'
        // sets the flag, en goes 4→3, 'b' breaks, and sub is "ab".
        var st = 0
        var en = s.length - 1
        var isBlankFlag = false
//        isBlankFlag将前后空格进行去除
        while (st <= en){
            val zz = if (isBlankFlag) {
                s[en] <= ' '
            }else{
                s[st] <= ' '
            }
            when{
                !isBlankFlag && !zz->isBlankFlag = true
                !isBlankFlag && zz->st++
                isBlankFlag && !zz->break
                isBlankFlag && zz->en--
            }
        }
        val sub = s.subSequence(st, en + 1).toString()
        // An empty trimmed text selects the plain translation popup; the WebView branch loads the
        // untrimmed explanation.
        if(android.text.TextUtils.isEmpty(sub)) {
            contentView = li.inflate(R.layout.pop_detail, null, false)
            val tv_trans = contentView.findViewById<TextView>(R.id.tv_trans)
            val tv_pos = contentView.findViewById<TextView>(R.id.tv_pos)
            val viewLine = contentView.findViewById<View>(R.id.view_line)

            val trans = word.translations
            // Each ';' starts a new line: "eat;consume" shows as two lines.
            tv_trans.text = trans.replace(";", "\n", false)

            if (LingoSkillApplication.AppSettings.get().keyLanguage == 0
                || LingoSkillApplication.AppSettings.get().keyLanguage == 1
                || LingoSkillApplication.AppSettings.get().keyLanguage == 2
                || LingoSkillApplication.AppSettings.get().keyLanguage == 13
                || LingoSkillApplication.AppSettings.get().keyLanguage == 12
                || LingoSkillApplication.AppSettings.get().keyLanguage == 19
            ) {
            }
            // tv_pos and view_line are hidden unconditionally in this branch.
            tv_pos.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tv_pos, View.GONE)
            viewLine.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewLine, View.GONE)

            // Created focusable, but isFocusable is set false below, so the returned popup is not
            // focusable.
            popup = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the relayout caused by the margin change does not run this
                    // again.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    // marginStart = clickView centre − content left − half the arrow width:
                    // clickView at x=300 and 100 wide, content at x=200, arrow 20 wide gives 350 −
                    // 200 − 10 = 140.
                    val p = IntArray(2)
                    val pc = IntArray(2)
                    contentView.getLocationOnScreen(p)
                    clickView.getLocationOnScreen(pc)
                    val iv_anchor = contentView.findViewById<ImageView>(R.id.img_popup_anchor)

                    // centre the anchor arrow under the clicked view
                    var result = pc[0] + clickView.measuredWidth / 2 - p[0] - iv_anchor.measuredWidth / 2

                    // Assigning the params back triggers a relayout with the new margin; the cast
                    // requires the arrow's parent to be a RelativeLayout.
                    val vlp = iv_anchor.layoutParams
                    (vlp as RelativeLayout.LayoutParams).marginStart = result
                    iv_anchor.layoutParams = vlp
                    iv_anchor.visibility = View.VISIBLE
                }
            })

            // Colour 0 is fully transparent.
            popup.setBackgroundDrawable(ColorDrawable(0))
            // 150dp in pixels; adding 0.5 before toInt rounds to nearest, so density 2.625 gives
            // 393.75 + 0.5 → 394.
            val width = BaseApplication.getContext().resources.displayMetrics.density * 150 + 0.5f
            popup.width = width.toInt()
            if (outsideTouchable) {
                popup.isOutsideTouchable = true
            }
            popup.isFocusable = false
        } else {
            contentView = li.inflate(R.layout.pop_grammar_detail_web_view, null, false)

            val webView = contentView.findViewById<WebView>(R.id.web_view)
            val progressBar = contentView.findViewById<ProgressBar>(R.id.progress_bar)

            val content = word.explanation

            // Wraps the explanation in a 14px HTML page; themeStyle 3 gets background #878787, any
            // other value #E1E9F6.
            var sentence = "<html>\n" +
            "<body bgcolor=\"" +
                (if (LingoSkillApplication.AppSettings.get().themeStyle == 3) {
                    "#878787"
                } else {
                    "#E1E9F6"
                }) +
                    "\" style=\"font-size:14px;\">\n"
            sentence += content
            sentence += "</body>\n" +
                    "</html>"
            // replace is case-sensitive here and matches only bare "<td>", so cells with
            // attributes or written "<TD>" are left unchanged.
            sentence = sentence.replace("<td>",
                    "<td style=\"font-size:14px;\">")

            // Shows progressBar while the page loads and hides it when it finishes.
            webView.webViewClient = LoadingWebViewClient(progressBar)

            webView.loadDataWithBaseURL(null, sentence, "text/html", "utf-8", null)
            VdsAgent.loadDataWithBaseURL(webView, null, sentence, "text/html", "utf-8", null)

            val tvTrans = contentView.findViewById<TextView>(R.id.tv_trans)
            val llGrammarDetail = contentView.findViewById<LinearLayout>(R.id.ll_grammar_detail)

            // Shows "word/melletia : translations" only when melletia is non-empty and differs from
            // word.
            if (word.word!=word.melletia && !android.text.TextUtils.isEmpty(word.melletia)){
                tvTrans.text = StringBuilder().append(word.word).append("/").append(word.melletia).append(" : ").append(word.translations).toString()
            }else{
                // For keyLanguage 0, 1, 2, 12, 13, 19 or 20 the word is prefixed, as "word :
                // translations"; other values show the translations alone.
                val isJapaneseKanaLearning = LingoSkillApplication.AppSettings.get().keyLanguage == 0
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 1
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 2
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 13
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 12
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 19
                        || LingoSkillApplication.AppSettings.get().keyLanguage == 20

                if (isJapaneseKanaLearning) {
                    tvTrans.text = StringBuilder().append(word.word).append(" : ").append(word.translations).toString()
                } else {
                    tvTrans.text = word.translations
                }
            }
            // Screen width less 80dp, and 300dp tall: at 1080px wide and density 2.75 this is 1080
            // − 220 = 860 by 825 pixels.
            val width = LingoSkillApplication.app.applicationContext.resources.displayMetrics.widthPixels - (BaseApplication.getContext().resources.displayMetrics.density * 80 + 0.5f).toInt()
            popup = PopupWindow(contentView, width, (BaseApplication.getContext().resources.displayMetrics.density * 300 + 0.5f).toInt(), true)
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this)

                    val iv_anchor = contentView.findViewById<ImageView>(R.id.img_popup_anchor)

                    val p = IntArray(2)
                    val pc = IntArray(2)
                    // Here p is the arrow's own position, so result is its offset from where it
                    // now sits to clickView's centre: arrow at x=220 and 20 wide, centre at 350,
                    // gives 120.
                    iv_anchor.getLocationOnScreen(p)
                    clickView.getLocationOnScreen(pc)

                    var result = pc[0] + clickView.measuredWidth / 2 - p[0] - iv_anchor.measuredWidth / 2

                    val vlp = iv_anchor.layoutParams
                    // keyLanguage 25 or 26 applies the same offset negated.
                    if (arrayOf(25, 26).contains(LingoSkillApplication.AppSettings.get().keyLanguage)) {
                        (vlp as RelativeLayout.LayoutParams).marginStart = -result
                    } else {
                        (vlp as RelativeLayout.LayoutParams).marginStart = result
                    }
                    iv_anchor.layoutParams = vlp
                    iv_anchor.visibility = View.VISIBLE
                }
            })
            popup.setBackgroundDrawable(ColorDrawable(0))
            val btnOk: View
            btnOk = contentView.findViewById(R.id.btn_ok)
            // OK only dismisses the popup.
            btnOk.setOnClickListener(ThrottledClickListener(500L, clickAction = {
                popup.dismiss()
            }))

            if (outsideTouchable) {
                popup.isOutsideTouchable = true
            }
            popup.isFocusable = false

            // Tapping the grammar detail row plays audio only when a listener was given.
            llGrammarDetail.setOnClickListener(ThrottledClickListener(500L, clickAction = {
                listener?.playAudio(path)
            }))
            llGrammarDetail.visibility = android.view.View.VISIBLE
            VdsAgent.onSetViewVisibility(llGrammarDetail, android.view.View.VISIBLE)
        }
        // Shared by both variants and does nothing when listener is null; in the WebView variant a
        // tap on ll_grammar_detail goes to that row's own listener instead.
        contentView.setOnClickListener(ThrottledClickListener(500L, clickAction = {
            if (listener != null) {
                listener.playAudio(path)
            }
        }))
        // The layout listeners fire only after the caller shows the popup and its content is laid
        // out.
        popup.isTouchable = true
        return popup
    }

}
