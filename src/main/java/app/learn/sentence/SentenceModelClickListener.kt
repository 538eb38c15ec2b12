/*
 * Drives word-by-word navigation on a SentenceModelView, with one listener class serving four
 * controls chosen by the type given at construction: 0 next word, 1 previous word, 2 show
 * translation, 3 close popup. The owner's clickPosition is the shared cursor into the children of
 * its flex_container. While it is -1, the first next or previous press just clicks the first
 * child. Later presses move the cursor with wraparound and skip children whose tagged Word has
 * wordType 1. They then close any open popup, click the new child and show the translation.
 */
package app.learn.sentence

import android.view.View
import android.view.ViewGroup
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word

class SentenceModelClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick; a value outside 0 to 3 makes a tap do nothing, not even the
     * VdsAgent report.
     */
    private val type: Int
    private val owner: SentenceModelView

    constructor(type: Int, owner: SentenceModelView) {
        this.type = type
        this.owner = owner
    }

    @Instrumented
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                VdsAgent.onClick(this, view)
                if (owner.clickPosition == -1) {
                    // The first press lands on child 0 without the wordType test and does not show
                    // the translation yet.
                    owner.clickPosition = 0
                    (owner.findChildView(R.id.flex_container) as ViewGroup)
                            .getChildAt(owner.clickPosition).performClick()
                } else {
                    // The do-while always moves at least one step before testing; e.g. with 4
                    // children at position 3, the cursor goes to 4, which equals childCount and
                    // wraps to 0, and if child 0 is wordType 1 it moves on to 1.
                    do {
                        owner.clickPosition++
                        if (owner.clickPosition == (owner.findChildView(R.id.flex_container) as ViewGroup)
                                        .childCount) {
                            owner.clickPosition = 0
                        }
                    } while ((((owner.findChildView(R.id.flex_container) as ViewGroup)).getChildAt(owner.clickPosition)
                                    .tag as Word).wordType == 1
                    )
                    // bindViews turns popup auto-dismiss off, so the popup from the previous word
                    // is closed here before the next word is clicked.
                    if (owner.sentenceLayout.getPopupWindow() != null &&
                            owner.sentenceLayout.getPopupWindow()!!.isShowing
                    ) {
                        owner.sentenceLayout.getPopupWindow()?.dismiss()
                    }

                    (owner.findChildView(R.id.flex_container) as ViewGroup)
                            .getChildAt(owner.clickPosition).performClick()
                    owner.showTranslation()
                }
            }
            1 -> {
                VdsAgent.onClick(this, view)
                if (owner.clickPosition == -1) {
                    owner.clickPosition = 0
                    (owner.findChildView(R.id.flex_container) as ViewGroup)
                            .getChildAt(owner.clickPosition).performClick()
                } else {
                    do {
                        owner.clickPosition--
                        if (owner.clickPosition < 0) {
                            // Stepping below 0 wraps to the last child; e.g. with 4 children,
                            // position 0 goes to -1 and then to 3.
                            owner.clickPosition = (owner.findChildView(R.id.flex_container) as ViewGroup).childCount - 1
                        }
                    } while (((owner.findChildView(R.id.flex_container) as ViewGroup).getChildAt(owner.clickPosition)
                                    .tag as Word).wordType == 1
                    )
                    if (owner.sentenceLayout.getPopupWindow() != null &&
                            owner.sentenceLayout.getPopupWindow()!!.isShowing
                    ) {
                        owner.sentenceLayout.getPopupWindow()?.dismiss()
                    }
                    (owner.findChildView(R.id.flex_container) as ViewGroup)
                            .getChildAt(owner.clickPosition).performClick()
                    owner.showTranslation()
                }
            }
            2 -> {
                VdsAgent.onClick(this, view)
                if (owner.sentenceLayout.getPopupWindow() != null &&
                        owner.sentenceLayout.getPopupWindow()!!.isShowing
                ) {
                    owner.sentenceLayout.getPopupWindow()?.dismiss()
                }
                // Reveals the translation without moving the cursor or clicking a word.
                owner.showTranslation()
            }
            3 -> {
                VdsAgent.onClick(this, view)
                if (owner.sentenceLayout.getPopupWindow() != null &&
                        owner.sentenceLayout.getPopupWindow()!!.isShowing
                ) {
                    owner.sentenceLayout.getPopupWindow()?.dismiss()
                }
            }
        }
    }

}
