/*
 * Base for exam cards shown in a container. attachTo inflates layoutResId, clears the container,
 * and attaches either at once or after the container's disappearing transition. attachToParent
 * then binds views, silences the host's audio player, calls the subclass's bindViews and scales
 * text. Context and env are read once at construction, and the subtitle is plain state returned as
 * the label.
 */
package app.learn.sentence

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.activity.BaseActivity
import app.learn.presenter.exam.ExamView
import app.ui.ListItem
import app.util.TextSizeScaler
import butterknife.ButterKnife
import com.ralnedex.lingoskill.LingoSkillApplication.AppSettings
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.unity.env.Env
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class BaseCardView(val host: ExamView, val id: Long) : ListItem {
    lateinit var rootView: View
    /**
     * The !! throws when host.getContext() is null, so a card can only be built while its host has
     * a context.
     */
    var context: Context = host.getContext()!!
    /**
     * This is open so a subclass can move the storage; the secondary constructor assigns it
     * through that override.
     */
    open var layoutResId: Int = 0
    var env: Env = AppSettings.current()
    private var subtitle: String = ""

    /**
     * The primary constructor leaves layoutResId at 0, so a card built that way must set a real
     * layout id before attachTo inflates it.
     */
    constructor(host: ExamView, id: Long, layoutResId: Int) : this(host, id) {
        this.layoutResId = layoutResId
    }

    /**
     * The card id doubles as the ListItem length.
     */
    override fun getLength() = id

    @SuppressLint("CheckResult")
    override fun attachTo(b: ViewGroup) {
        rootView = LayoutInflater.from(context).inflate(layoutResId, b, false)
        if (b.childCount > 0) {
            for (i in b.childCount - 1 downTo 0) {
                b.removeViewAt(i)
            }
            // The timer's Disposable is not kept (hence the suppressed CheckResult), so only the
            // lifecycle binding stops a pending attach.
            Observable.timer(b.layoutTransition.getDuration(LayoutTransition.DISAPPEARING), TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(when (host) {
                        is BaseActivity -> host.bindToLifecycle<Long>()
                        is BaseFragment -> host.bindToLifecycle()
                        else -> throw IllegalArgumentException("view isn't activity or fragment")
                    })
                    .subscribe({
                        attachToParent(b)
                    }, HolderErrorLogger)
        } else {
            attachToParent(b)
        }
    }

    /**
     * rootView must already be inflated and must be a ViewGroup; otherwise the lateinit access or
     * the cast throws.
     */
    override fun release() {
        TextSizeScaler.scaleTextInView(rootView as ViewGroup)
    }

    override fun getLabel() = subtitle

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    open fun attachToParent(parent: ViewGroup) {
        parent.removeAllViews()
        parent.addView(rootView)
        ButterKnife.bind(this, rootView)
        // The listener is cleared, then playback is paused and stopped, so audio from a previous
        // card neither keeps playing nor calls back. All three calls are skipped when audioPlayer
        // is null.
        host.audioPlayer?.clearListener()
        host.audioPlayer?.pause()
        host.audioPlayer?.stop()
        bindViews()
        // Scaling runs last, so it also covers text set by bindViews.
        TextSizeScaler.scaleTextInView(rootView as ViewGroup)
    }

    abstract fun bindViews()

    object HolderErrorLogger : Consumer<Throwable> {
        override fun accept(obj: Throwable) {
            obj.printStackTrace()
        }
    }


}
