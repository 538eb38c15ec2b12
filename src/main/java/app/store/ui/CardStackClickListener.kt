/*
 * Handles a tap on one card in a stack of up to three language cards, where each card's tag holds
 * its depth: 0 is the front, 1 the middle and 2 the back. A tap on the front card opens
 * LanguageSwitchActivity for the LanguageItem stored on its fl_frame. A tap on a deeper card
 * animates it forward while each card that was in front of it slides one step back, with all
 * animations running together for 300 ms. Depth 1 sits 34dp lower at 0.96 scale and depth 2 sits
 * 68dp lower at 0.92. The new depths are then saved through setPosTags and the drawing order is
 * rebuilt so the front card is drawn on top.
 */
package app.store.ui

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseApplication
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.`object`.LanguageItemList
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter

class CardStackClickListener(private val adapter: ChooseLanguageAdapter, private val cardItem: FrameLayout, private val cards: ArrayList<FrameLayout>, private val languageItems: LanguageItemList
, private val cardMiddle: FrameLayout, private val cardFront: FrameLayout, private val cardBehind: FrameLayout) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val tag = cardItem.tag
        // A tap on the front card only launches the switch and the stack stays put; its icon and
        // frame are disabled first, and nothing here re-enables them.
        if(tag==0) {//最前面的在前面
            cardItem.findViewById<ImageView>(R.id.iv_language_selected)?.isEnabled = false
            cardItem.findViewById<FrameLayout>(R.id.fl_frame)?.isEnabled = false
            adapter.mContext.run {
                // The cast requires fl_frame's tag to hold a LanguageItem, otherwise it throws
                // before the activity starts.
                startActivity(LanguageSwitchActivity.createIntent(adapter.mContext, cardItem.findViewById<FrameLayout>(R.id.fl_frame)?.tag as LanguageItem))
            }
            return
        }
        // Keeps the old depth, because the tag is overwritten with 0 below and the loop still
        // compares against it.
        val topPosition = cardItem.tag
        // The start values assume the card rests exactly at its depth; any tag other than 0 or 1
        // uses the back-card values 0.92 and 68dp.
        val originalScale = if(cardItem.tag==1) 0.96f else 0.92f
        val originalYOffset = if(cardItem.tag==1) 34f else 68f
        //y offset 向下
        val ofFloat = ObjectAnimator.ofFloat(cardItem, "translationY", originalYOffset.dpToPxInt().toFloat(), 0f)
        ofFloat.duration = 300
        ofFloat.start()
        var objectAnimator = ObjectAnimator.ofFloat(cardItem, "scaleX", originalScale, 1f)
        objectAnimator.duration = 300
        objectAnimator.start()
        objectAnimator = ObjectAnimator.ofFloat(cardItem, "scaleY", originalScale, 1f)
        objectAnimator.duration = 300
        objectAnimator.start()

        //更新tag
        cardItem.tag = 0//最前面的在前面

        // Only cards that were in front of the tapped one move back a step, and deeper cards keep
        // their depth. Example: tapping the back card (2) turns depths 0 and 1 into 1 and 2;
        // tapping the middle card (1) turns 0 into 1 and leaves 2 alone.
        for(view in cards){
            if(cardItem!=view){
                var depth = view.tag as Int

                if(depth < topPosition as Int){
                    depth += 1
                    // The start values assume the card was exactly one step shallower: front to
                    // middle is 0 to 34dp and 1 to 0.96, middle to back is 34 to 68dp and 0.96 to
                    // 0.92.
                    if(depth==1){
                        //后面的下移动
                        val ofFloat1 = ObjectAnimator.ofFloat(view, "translationY", 0f, 34f.dpToPxInt().toFloat())
                        ofFloat1.duration = 300
                        ofFloat1.start()
                        var objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.96f)
                        objectAnimator1.duration = 300
                        objectAnimator1.start()
                        objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.96f)
                        objectAnimator1.duration = 300
                        objectAnimator1.start()
                    }else if(depth==2){
                        //再靠后
                        val ofFloat1 = ObjectAnimator.ofFloat(view, "translationY", 34f.dpToPxInt().toFloat(), 68f.dpToPxInt().toFloat())
                        ofFloat1.duration = 300
                        ofFloat1.start()

                        var objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.96f, 0.92f)
                        objectAnimator1.duration = 300
                        objectAnimator1.start()
                        objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 0.96f, 0.92f)
                        objectAnimator1.duration = 300
                        objectAnimator1.start()
                    }
                    view.tag = depth
                }

            }
        }


        val items = languageItems.items

        // Only two or three items update the saved positions and drawing order; any other count
        // leaves both as they were.
        if (items!!.size == 2) {
            // Depths are passed in the fixed order middle, front (or behind, middle, front for
            // three cards), whichever card was tapped.
            val list = mutableListOf(cardMiddle.tag as Int, cardFront.tag as Int)
            languageItems.setPosTags(list)

            // With two cards the tapped card is the new front card, so bringing it alone to the
            // top of its parent's drawing order puts it above the other.
            cardItem.bringToFront()
        } else if (items.size == 3) {
            val list = mutableListOf(cardBehind.tag as Int, cardMiddle.tag as Int, cardFront.tag as Int)
            languageItems.setPosTags(list)
            // Sorted from deepest to front, then each is brought to the front in turn; each
            // bringToFront puts a view on top of its parent's drawing order, so the last call, for
            // depth 0, ends on top. Example: tags 1, 0, 2 are raised in the order 2, 1, 0.
            val cardsList = cards.sortedWith(compareByDescending { it.tag as Int })

            cardsList[0].bringToFront()
            cardsList[1].bringToFront()
            cardsList[2].bringToFront()
        }
    }
}

// dp to px, rounded to the nearest pixel
private fun Float.dpToPxInt(): Int =
        (this * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
