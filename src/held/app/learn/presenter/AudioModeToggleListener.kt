/*
 * Handles taps on the audio switch. It toggles the switch, stores the switch's new state in the
 * environment and updates that entry by its key. When audio has just been turned off and the
 * environment still has its asking flag set, it shows a tips popup anchored to the switch over a
 * darkened overlay frame. The helper holder and its popup are built lazily and kept on the
 * fragment, so later taps reuse them. It then walks the pager's item views by tag and rebinds
 * colours for some positions. Errors while showing the popup or rebinding are printed and
 * swallowed.
 */
package app.learn.presenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseApplication
import app.ixnevia.IxneViaHolder
import unnamed.AudioModelAskClickListener
import d.a.a.b.a.sentence.popup.PopupDismissListener
import d.a.a.b.a.sentence.popup.SentencePopup
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat

class AudioModeToggleListener(private val owner: BaseLessonIndexFragment.Loader.Binder) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(owner.outer.fragment) {
            switch_audio_btn!!.setChecked()
            // The environment takes whatever checked state setChecked() leaves behind, because the
            // switch is read right after it.
            requireEnv().isAudioModel = switch_audio_btn!!.isChecked
            requireEnv().updateEntry("isAudioModel")
            requireEnv().isAudioModel.toString()
            // The tips appear only when audio is now off and the asking flag is still set; turning
            // audio on goes straight to the pager rebind.
            if (!requireEnv().isAudioModel && requireEnv().isAudioModelAsk) {
                // The holder is created once, given the silent frame it later dims, and stored on
                // the fragment so its popup survives for the next tap.
                lessonDataHelper = lessonDataHelper ?: IxneViaHolder(
                        requireContext(),
                        requireEnv(),
                        frame_silent!!
                )
                // Skips attaching a popup window to an activity that is already finishing.
                if (!baseActivity!!.isFinishing) {
                    val holder = lessonDataHelper!!
                    val anchor = switch_audio_btn!!
                    val frameLayout = frame_silent!!
                    // build the silent tips popup on first use
                    if (holder.popup == null) {
                        holder.popup = SentencePopup(holder.context, 2)
                        val silentTipView = LayoutInflater.from(holder.context).inflate(R.layout.popup_silent_tips, null, false)
                        val dontAskView = silentTipView.findViewById<TextView>(R.id.tv_dont_ask_agian)
                        val okView = silentTipView.findViewById<TextView>(R.id.tv_ok)
                        // Both buttons share one listener class bound to the holder, told apart by
                        // the first argument: 0 for the don't-ask view, 1 for OK.
                        dontAskView.setOnClickListener(AudioModelAskClickListener(0, holder))
                        okView.setOnClickListener(AudioModelAskClickListener(1, holder))
                        // Converts 280 dp to pixels with rounding; at density 2.0 that is 560.5,
                        // truncated to 560 px, and the height of -2 means wrap content.
                        val width = (BaseApplication.getContext().resources.displayMetrics.density * 280.0f + 0.5f).toInt()
                        silentTipView.layoutParams = FrameLayout.LayoutParams(width, -2)
                        val popup = holder.popup!!
                        val popupLayout = LayoutInflater.from(popup.context)
                                .inflate(R.layout.qmui_popup_layout, null, false) as FrameLayout
                        popup.arrowDown = popupLayout.findViewById<ImageView>(R.id.arrow_down)
                        popup.arrowUp = popupLayout.findViewById<ImageView>(R.id.arrow_up)
                        popupLayout.findViewById<FrameLayout>(R.id.box).addView(silentTipView)
                        // The popup's root view wraps the arrow-and-box layout and becomes the
                        // window's content, so the tips view is placed in the box before any of it
                        // is attached.
                        popup.rootView = popup.RootView(popup.context)
                        popup.rootView.layoutParams = ViewGroup.LayoutParams(-2, -2)
                        popup.popupLayout = popupLayout
                        popup.rootView.addView(popupLayout)
                        popup.window.setContentView(popup.rootView)
                        // There are two dismiss hooks: the window's listener is bound to the
                        // popup, while the popup's own dismissListener is bound to the holder that
                        // was given the overlay frame.
                        popup.window.setOnDismissListener(PopupDismissListener(popup))
                        holder.popup!!.dismissListener = app.ixnevia.PopupDismissListener(holder)
                    }
                    // Direction and style are reapplied before every show, not only when the popup
                    // is first built.
                    holder.popup!!.showDirection = 3
                    holder.popup!!.showStyle = 1
                    try {
                        holder.popup!!.show(anchor)
                        // Fades the overlay's background from fully transparent to translucent
                        // black over 400 ms and makes the frame visible, so the popup sits over a
                        // dimmed screen.
                        ObjectAnimatorCompat.ofArgb(frameLayout, "backgroundColor", Color.parseColor("#00000000"),
                                Color.parseColor("#CC000000")).setDuration(400L).start()
                        frameLayout.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Page views are found by their position tag; any position without a tagged view is
            // skipped.
            lessonPagerAdapter?.let {
                val viewPager: ViewGroup = view_pager!!
                try {
                    val count = it.count
                    for (i in 0 until count) {
                        val itemView: View? = viewPager.findViewWithTag(i)
                        itemView?.let { v ->
                            if (!it.shouldShowTip(i == 0) && i != it.lessons.size + 1) {
                                if (it.shouldShowTip(true)) {
                                    it.bindCommonColors(v)
                                } else {
                                    it.bindCommonColors(v)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
