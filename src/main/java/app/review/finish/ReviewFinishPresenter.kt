/*
 * Scores a finished review: saveScores runs RememberLevelTask on an IO thread and passes the
 * result to onScoreSaved on the main thread; errors only print a stack trace.
 */
package app.review.finish

import android.content.Context
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.ui.review.FragmentLessonReviewFinish
import app.base.activity.BaseActivity
import app.learn.presenter.exam.ScorePresenter
import app.learn.presenter.exam.ScoreView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class ReviewFinishPresenter(private val mView: ScoreView, mContext: Context)
    : ScorePresenter {

    /**
     * Registers itself with the view; the view must be a FragmentLessonReviewFinish or
     * construction throws ClassCastException.
     */
    init {
        (mView as FragmentLessonReviewFinish).setPresenter(this)
    }

    override fun start() {
    }

    override fun saveScores(lessonId: Long, knowPoints: HashMap<String, Int>?) {
        Observable.fromCallable(RememberLevelTask(knowPoints))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(if (mView is BaseActivity) mView.bindToLifecycle() else if (mView is BaseFragment) mView.bindToLifecycle() else throw IllegalArgumentException("view isn't activity or fragment"))
                .subscribe({ r ->
                    mView.onScoreSaved(r!!)
                }, PrintStackTraceFunction)
    }

    override fun onDestroy() {
    }
}
