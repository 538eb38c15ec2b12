/*
 * Loads the lessons that belong to no unit on an IO thread, puts an introduction entry first, and
 * passes the list to the view on the main thread. The constructor registers itself with the view,
 * which must be a SyllableIndexFragment or the cast throws. Errors in loading are only printed.
 */
package app.lessonindex.presenter

import app.base.activity.BaseActivity
import app.lessonindex.contract.LessonIndexPresenter
import app.lessonindex.contract.LessonIndexView
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexFragment
import com.ralnedex.lingoskill.`object`.Lesson

class LessonIndexPresenterImpl(private val view: LessonIndexView) : LessonIndexPresenter {
    init {
        (view as SyllableIndexFragment).setPresenter(this)
    }

    override fun loadLessons() {
        // The lifecycle transformer is picked while the chain is built, so a view that is neither
        // a BaseActivity nor a BaseFragment throws here, inside loadLessons, before any query
        // runs.
        io.reactivex.Observable.fromCallable(LessonLoader.instance).compose(
            // Tie the subscription to the hosting screen's lifecycle
            when (view) {
                is BaseActivity -> view.bindToLifecycle()
                is BaseFragment -> view.bindToLifecycle()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Prepend the introduction entry to the loaded lessons
                it.add(0, Lesson().apply {
                    sortIndex = -2
                    lessonId = 2001
                    lessonName =
                        LingoSkillApplication.context.resources.getString(R.string.introduction)
                    description = ""
                    wordList = ""
                })
                // The list the view gets has the introduction at index 0, ahead of the database
                // lessons.
                view.showLessons(it)
            }, Throwable::printStackTrace)
    }

    override fun start() {
    }

    override fun onDestroy() {
    }
}
