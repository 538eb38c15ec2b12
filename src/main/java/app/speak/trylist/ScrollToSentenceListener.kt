/*
 * Finishes the move from one selected sentence row to another once a scroll animation ends. It
 * collapses or rebinds the row at position, then, across two posted steps, refreshes the selected
 * row, taps the play-audio view of targetPosition and sets scrollListener on the scroll view.
 */
package app.speak.trylist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.widget.ResponsiveScrollView

 class ScrollToSentenceListener<T : WordEntry, F : WordInfo, G : PodSentence<T, F>>(val adapter: SpeakTryAdapter<T, F, G>, val layoutManager: LinearLayoutManager, val position: Int, val scrollView: ResponsiveScrollView, val view: View, val targetPosition: Int, val scrollListener: ResponsiveScrollView.OnScrollChangedListener): AnimatorListenerAdapter(){

    override fun onAnimationEnd(animation: Animator) {
        val previousView = layoutManager.findViewByPosition(position)
        // A row above the selection is collapsed in place and the view scrolls up by the removed
        // height. A row at or below it is rebound through notifyItemChanged. The !! throws if the
        // row at position is not laid out.
        if (position < adapter.selectedPosition) {
            previousView!!.setBackgroundColor(previousView.context.resources.getColor(R.color.colorPrimaryDark))
            val detailView = previousView.findViewById<View>(R.id.rl_detail)
            detailView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(detailView, View.GONE)
            adapter.bindItemViews(previousView, adapter.getItem(position)!!)
            // Compensate for the collapsed detail area (138dp)
            scrollView.scrollBy(0, -(138f * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt())
        } else {
            adapter.notifyItemChanged(position)
        }
        // Each post waits for the pending layout, so the selected row is rebound before its play
        // view is looked up and clicked. The click throws if the row at targetPosition is not laid
        // out.
        previousView!!.post {
            adapter.notifyItemChanged(adapter.selectedPosition)
            view.post {
                layoutManager.findViewByPosition(targetPosition)!!.findViewById<View>(R.id.fl_play_audio).performClick()
                scrollView.setOnScrollChangedListener(scrollListener)
            }
        }

    }

}
