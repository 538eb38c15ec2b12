/*
 * Clears Glide's disk cache on an IO thread when the view is clicked. Back on the main thread, it
 * shows a success toast and starts the package's launch intent. The chain is bound to the
 * activity's lifecycle through bindToLifecycle. A failure goes only to ClearCacheErrorFunction,
 * which prints the stack trace.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import app.base.rx.UiUtils
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.ui.base.UpdateLessonActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ClearCacheClickListener(private val activity: UpdateLessonActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        Observable.fromCallable {
            Glide.get(activity).clearDiskCache()
            // fromCallable needs a non-null return value to emit, so true here only signals that
            // the clear finished.
            true
        }.compose(activity.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                UiUtils.showToast(R.string.success)
                // Restart the app from its launch activity
                val packageManager = activity.baseContext.packageManager
                val launchIntent = packageManager
                    .getLaunchIntentForPackage(activity.baseContext.packageName)
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(launchIntent)
            }, Consumer(ClearCacheErrorFunction.INSTANCE))
    }
}
