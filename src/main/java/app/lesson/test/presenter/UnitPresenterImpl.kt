/*
 * Builds the list of units for a UnitView off the main thread and delivers it on the main thread.
 * loadUnits takes the course's current units and tags them by alternating position. It gives each
 * TESTOUT unit the ids it covers, then wraps the list with two leading entries and one trailing
 * entry. The stream is tied to the view's lifecycle, and errors are only printed.
 */
package app.lesson.test.presenter

import app.achievement.CourseLoader
import app.base.activity.BaseActivity
import app.learn.presenter.exam.UnitPresenter
import app.learn.presenter.exam.UnitView
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnitPresenterImpl  (val view: UnitView
) : UnitPresenter {
    /**
     * The view must be a BaseLearnFragment, or this cast throws ClassCastException during
     * construction.
     */
    init {
        (view as BaseLearnFragment).setPresenter(this)
    }

    override fun start() {

    }

    override fun onDestroy() {
    }

    override fun loadUnits() {
        val obs = Observable.fromCallable ( {
            // The cast lets entries be inserted below; a list of another type fails here, and the
            // error callback receives it.
            var tempUnits = CourseLoader.currentUnits() as ArrayList<Unit>
            // Collects ids of non-TESTOUT units seen since the previous TESTOUT unit.
            var testOutList = mutableListOf<Long>()
            for ((index, i) in tempUnits.withIndex()) {
                // Types alternate by position in the original list, before the extra entries are
                // added: indices 0, 1, 2 get 0, -1, 0.
                if (index % 2 != 0) {
                    i.type = -1
                } else {
                    i.type = 0
                }
                // For units A, B, TESTOUT, C, the TESTOUT unit gets [A, B, C] by id, and
                // collection restarts. A TESTOUT unit at the end gets no following id.
                if (i.unitName.contains("TESTOUT")) {
                    // set test out units
                    var unitList = mutableListOf<Long>()
                    unitList.addAll(testOutList)
                    if (index + 1 < tempUnits.size) {
                        unitList.add(tempUnits[index+1].unitId)
                    }
                    i.unitList = unitList
                    //refresh
                    testOutList.clear()
                } else {
                    testOutList.add(i.unitId)
                }
            }

            // On an empty unit list this index throws, the error callback receives it, and
            // showUnits is not called.
            val tag = tempUnits[0]
            val firstUnit = Unit()
            firstUnit.unitId = 0L
            firstUnit.unitName = LingoSkillApplication.applicationContext().resources.getString(R.string.alphabet)
            firstUnit.type = 1
            // Two inserts at index 0 leave the order as id -1 (type -2), then id 0 (type 1), then
            // the course units, then id -2 (type 2).
            tempUnits.add(0, firstUnit)
            val first = Unit()
            first.unitId = -1L
            first.unitName = LingoSkillApplication.applicationContext().resources.getString(R.string.alphabet)
            first.type = -2
            tempUnits.add(0, first)

            val last = Unit()
            last.unitId = -2L
            last.unitName = ""
            last.type = 2
            tempUnits.add(last)
            tempUnits
        })

        // The transformer comes from whichever base class the view extends; any other view throws
        // synchronously, before anything is subscribed.
        val bindToLifecycle: com.trello.rxlifecycle3.LifecycleTransformer<MutableList<Unit>>
        when (view) {
            is BaseActivity -> {
                bindToLifecycle = view.bindToLifecycle()
            }
            is BaseFragment -> bindToLifecycle = view.bindToLifecycle()
            else -> throw IllegalArgumentException("view isn't activity or fragment")
        }

        // The callable runs on the io scheduler, and the result reaches showUnits on the main
        // thread, subject to the lifecycle binding.
        obs.compose(bindToLifecycle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe ({
                this.view.showUnits(
                    it
                )
            },{
                // Failures are only printed, so the view gets no units and no error notice.
                it.printStackTrace()
            })
    }
}
