/*
 * Loads one unit's lessons and its review strength, and pushes both to a lesson list view. The
 * constructor registers the presenter with the view. onNext queries the unit's lessons and
 * computes the strength ratio, while finish only recomputes the ratio. Database and strength work
 * runs on the io scheduler, and results arrive on the main thread bound to the view's lifecycle,
 * so they stop when the screen goes away.
 */
package app.lesson.test.presenter

import app.achievement.BaseDbHelper
import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import app.base.activity.BaseActivity
import app.learn.presenter.exam.LessonListView
import app.learn.presenter.exam.ProgressPresenter
import app.util.parseLongArray
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.LessonDao
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LessonIndexPresenter(mView: LessonListView, val unitId: Long) : ProgressPresenter {
    private val view: LessonListView = mView
    override fun start() {}

    /**
     * The view must be a BaseLessonIndexFragment; any other type fails here with a
     * ClassCastException.
     */
    init {
        (mView as BaseLessonIndexFragment).setPresenter(this)
    }

    override fun onDestroy() {}
    /**
     * Every calculateStrength call rebuilds this on an io thread, so it holds the group from the
     * latest strength computation.
     */
    private var reviewGroup: BaseReviewGroup? = null


    override fun onNext() {
        val unit: Unit? = CourseLoader.loadUnit(unitId, true)
        val lessonRio: Observable<List<Lesson>> = Observable.fromCallable {
            val unitLessons: List<Lesson>

            // lessonList is parsed into lesson ids, and the DAO query keeps only lessons whose
            // LessonId is among them. A null unit or a null lessonList throws inside the callable,
            // and the error handler receives it.
            val ul = unit?.lessonList!!.parseLongArray()
            unitLessons = BaseDbHelper.newInstance().lessonDao.queryBuilder().where(
                LessonDao.Properties.LessonId.`in`(listOf(*ul))).list()
            unitLessons
        }
        // The lifecycle transformer is chosen at call time, so a view that is neither BaseActivity
        // nor BaseFragment throws IllegalArgumentException before anything is subscribed.
        lessonRio.compose(
            when (view) {
                is BaseActivity -> view.bindToLifecycle<List<Lesson>>()
                is BaseFragment -> view.bindToLifecycle<List<Lesson>>()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { view.showLessons(it, unit!!) }, { it.printStackTrace() })
        // This runs on the calling thread right after subscribing, so the subtitle is set before
        // the lessons arrive; a null unit throws here.
        view.setSubtitle(unit!!.unitName)

        val strengthRio = Observable.fromCallable {
            calculateStrength()
        }
        strengthRio.compose(
            when (view) {
                is BaseActivity -> view.bindToLifecycle<FloatArray>()
                is BaseFragment -> view.bindToLifecycle<FloatArray>()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { view.setRatio(it[0], it[1]) }, { it.printStackTrace() })
    }

    override fun finish() {
        // A unit id of 0 skips the refresh entirely.
        if (unitId == 0L) return
        val strengthRio = Observable.fromCallable { calculateStrength() }
        strengthRio.compose(
            when (view) {
                is BaseActivity -> view.bindToLifecycle<FloatArray>()
                is BaseFragment -> view.bindToLifecycle<FloatArray>()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { view.setRatio(it[0], it[1]) }, { it.printStackTrace() })
    }

    // Returns the number of review groups with items and their average strength
    private fun calculateStrength(): FloatArray {
        var count = 0
        var total = 0f
        reviewGroup = ReviewSpManager.getInstance().buildReviewGroup(0, CourseLoader.loadUnit(unitId, false))
        if (reviewGroup!!.hasSubItem()) {
            count++
            reviewGroup!!.strength = BaseReviewGroup.getUnitStrength(reviewGroup!!.subItems)
            total += reviewGroup!!.strength
        }
        // count is only ever 0 or 1. A group with strength 0.8 yields [1.0, 0.8], while a group
        // without sub-items yields [0.0, NaN] because 0f / 0 is NaN.
        return floatArrayOf(count.toFloat(), total / count)
    }
}
