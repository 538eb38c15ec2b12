/*
 * Base for word exercise cards that swaps an inflated layout into a parent container and tracks
 * one selected option view. attachTo inflates layoutResId as it stands at call time and clears the
 * parent. It then calls attachToParent, either at once or after the removal transition.
 * attachToParent adds the view, binds fields, quiets the host's audio player and calls bindViews.
 * The select, unselect and result methods all drive the same frame_layout overlay inside an option
 * view.
 */
package app.learn.sentence

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.activity.BaseActivity
import app.learn.presenter.exam.ExamView
import butterknife.ButterKnife
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.base.ui.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class BaseWordModel(view: ExamView, id: Long) : BaseCardView(view, id) {

    /**
     * Option view the user picked; null means nothing is selected, and prepare resets it.
     */
    var selectedView: View? = null

    override fun prepare() {
        selectedView = null
    }

    /**
     * Resets the overlay to the neutral background before hiding it, so a later setSelected never
     * shows a leftover correct or wrong background.
     */
    open fun setUnselected(view: View) {
        val frameLayout = view.findViewById<FrameLayout>(R.id.frame_layout)
        frameLayout.setBackgroundResource(R.drawable.bg_word_model_select)
        frameLayout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE)
    }

    open fun setSelected(view: View) {
        val frameLayout = view.findViewById<FrameLayout>(R.id.frame_layout)
        frameLayout.setBackgroundResource(R.drawable.bg_word_model_select)
        frameLayout.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE)
    }

    fun setResult(view: View, isCorrect: Boolean) {
        val frameLayout = view.findViewById<FrameLayout>(R.id.frame_layout)
        if (isCorrect) {
            frameLayout.setBackgroundResource(R.drawable.bg_word_model_correct)
        } else {
            frameLayout.setBackgroundResource(R.drawable.bg_word_model_wrong)
        }
        frameLayout.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE)
    }

    @SuppressLint("CheckResult")
    override fun attachTo(parent: ViewGroup) {
        // Inflated without attaching, so only attachToParent adds it; rootView is set now so it is
        // ready when the delayed attach runs.
        val containView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        rootView = containView
        if (parent.childCount > 0) {
            // Removes children from the last index down, so the remaining indices stay valid
            // during the loop.
            for (i in parent.childCount - 1 downTo 0) {
                parent.removeViewAt(i)
            }
            // attach once the removal transition has finished
            Observable.timer(parent.layoutTransition.getDuration(LayoutTransition.DISAPPEARING), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(
                            when (host) {
                                is BaseActivity -> {
                                    (host as BaseActivity).bindToLifecycle()
                                }
                                is BaseFragment -> {
                                    (host as BaseFragment).bindToLifecycle()
                                }
                                else -> {
                                    // Binding to the host lifecycle ties the timer to that host;
                                    // any host that is neither an activity nor a fragment throws
                                    // when attachTo runs.
                                    throw IllegalArgumentException("view isn't activity or fragment")
                                }
                            }
                    )
                    .subscribe({
                        attachToParent(parent)
                    }, PrintStackTraceConsumer)
        } else {
            attachToParent(parent)
        }
    }

    override fun attachToParent(parent: ViewGroup) {
        // Clears anything added to the parent during the wait before adding this card's view.
        parent.removeAllViews()
        parent.addView(rootView)
        ButterKnife.bind(this, rootView!!)
        // The host player's listener is cleared before it is stopped and paused, all before
        // bindViews sets up this card.
        host.audioPlayer?.clearListener()
        host.audioPlayer?.stop()
        host.audioPlayer?.pause()
        bindViews()
    }

    object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            t!!.printStackTrace()
        }
    }
}
