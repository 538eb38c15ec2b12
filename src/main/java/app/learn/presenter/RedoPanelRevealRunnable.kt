/*
 * Reveals the redo panel and wires up its controls. run() parks the panel one panel-height below
 * its place and makes it visible. Over 400 ms it then slides the panel up while the backdrop
 * colour fades from transparent to color_B3000000. Next it gives the backdrop and the two option
 * rows one RedoOptionListener each, for options 0, 1 and 2, and these call back into this object's
 * fragment. The start button is made to launch LessonTestActivity for this lesson, unit and
 * position after a 400 ms delay.
 */
package app.learn.presenter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.util2.CommonUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import com.ralnedex.lingoskill.ui.learn.LessonTestActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat

/**
 * The listeners and the start button read fragment, lessonId and position long after run()
 * returns.
 */
class RedoPanelRevealRunnable(val fragment: BaseLessonIndexFragment, val lessonId: Long,
                              val position: Int): Runnable {

    override fun run() {
        // run() touches views, so it belongs on the main thread, and every lookup here uses !! and
        // throws if a panel view is missing from the cache.
        var llRedoPenal = (fragment.findCachedViewById(R.id.ll_redo_penal) as LinearLayout?)!!;
        // Example: a panel 300 px tall starts at translationY 300, and the animator below brings
        // it to 0.
        llRedoPenal.setTranslationY(llRedoPenal.height.toFloat());
        CommonUtils.setLinearVisibility(llRedoPenal, View.VISIBLE, llRedoPenal, View.VISIBLE);
        val frameRedoPenal = fragment.findCachedViewById(R.id.frame_redo_penal) as FrameLayout?;
        ObjectAnimatorCompat.ofArgb(frameRedoPenal, "backgroundColor",
                fragment.requireContext().resources.getColor(cn.quavovia.R.color.transparent),
                fragment.requireContext().resources.getColor(cn.quavovia.R.color.color_B3000000)).setDuration(400L).start();
        var mAnimator = androidx.core.view.ViewCompat.animate(llRedoPenal);
        mAnimator.translationY(0.0f);
        mAnimator.setDuration(400L);
        mAnimator.start();
        var imageView = (fragment.findCachedViewById(R.id.frame_redo_penal) as FrameLayout?)!!;
        // The same runnable is passed to all three listeners, so every option reaches the one
        // fragment this panel belongs to.
        imageView.setOnClickListener(RedoOptionListener(0, this));
        var llRedoAdapter = (fragment.findCachedViewById(R.id.ll_redo_adapter) as LinearLayout?)!!;
        llRedoAdapter.setOnClickListener(RedoOptionListener(1, this));
        var llRedoNormal = (fragment.findCachedViewById(R.id.ll_redo_normal) as LinearLayout?)!!;
        llRedoNormal.setOnClickListener(RedoOptionListener(2, this));
        var llBtnStart = (fragment.findCachedViewById(R.id.ll_btn_start) as LinearLayout?)!!;
        llBtnStart.setOnClickListener(object: View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                BaseLessonIndexFragment.showRedoPanel(fragment);
                // The timer waits on the io scheduler, is bound to the fragment's lifecycle
                // through bindToLifecycle, and delivers on the main thread. Its 400 ms delay
                // equals the panel animation time.
                var downstream = Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(fragment.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread());
                var consumer = Consumer<Throwable>(Throwable::printStackTrace);
                downstream.subscribe(object: Consumer<Long> {
                    override fun accept(t: Long?) {
                        // The fragment's onActivityResult gets request code 1002 for this launch.
                        // baseActivity and fragment.unit must be non-null here, or the !! throws.
                        fragment.startActivityForResult(
                                LessonTestActivity.newIntent(fragment.baseActivity!!, this@RedoPanelRevealRunnable.lessonId,
                                        this@RedoPanelRevealRunnable.fragment.unit!!.unitId, this@RedoPanelRevealRunnable.position,
                                        this@RedoPanelRevealRunnable.fragment.unit!!.sortIndex),
                                1002) }
                }, consumer);
            }
        });
    }
}
