/*
 * Feeds a review screen with counts and word tags. showLoading starts three independent io-thread
 * queries and sends each result to its own view method on the main thread. hideLoading builds a
 * list of word texts for showTags, either from recent review records or from the first current
 * unit's lessons. Every chain is bound to the view's lifecycle through LifecycleUtils, and errors
 * are only printed. The constructor registers this presenter with the view, which must be a
 * BaseReviewFragment.
 */
package app.review.finish

import app.achievement.DatabaseManager
import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import app.base.rx.LifecycleUtils
import app.review.cate.contract.CateView
import app.review.cate.contract.LoadingView
import app.util.parseLongArray
import com.ralnedex.lingoskill.`object`.ReviewSpDao
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.ui.review.BaseReviewFragment
import io.reactivex.Observable
import app.util.LanguageUtil

class ReviewWordPresenter(private val view: CateView) : LoadingView {

    init {
        (view as BaseReviewFragment).setPresenter(this)
    }

    /**
     * Looks up the first Word row with this WordId and returns its text. Any exception, including
     * the index error when no row matches, makes it return the id itself, e.g. 42 becomes "42".
     */
    fun getWordText(wordId: Long): String {
        var word: Word? = null
        try {
            val wordDao = DatabaseManager.getInstance().daoSession.wordDao
            word = wordDao.queryBuilder().where(WordDao.Properties.WordId.eq(wordId))
                    .limit(1)
                    .list()[0]
        } catch (e: Exception) {
            return wordId.toString()
        }
        val wordStr = word!!.word
        return wordStr
    }

    override fun start() = Unit

    /**
     * The three chains run independently, so their results can reach the view in any order.
     */
    override fun showLoading() {
        Observable.fromCallable {
                    ReviewSpManager.getInstance().countByElemType(0)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(LifecycleUtils.bindLifecycle(view))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.showCateCount(it!!)
                }, {
                    it.printStackTrace()
                })

        Observable.fromCallable {
                    ReviewSpManager.getInstance().countByElemType(1)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(LifecycleUtils.bindLifecycle(view))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.showGroupCount(it!!)
                }, {
                    it.printStackTrace()
                })

        Observable.fromCallable {
                    ReviewSpManager.getInstance().listMarkedByUnit(-1).size
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(LifecycleUtils.bindLifecycle(view))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.showCateLevel(it)
                }, {
                    it.printStackTrace()
                })
    }

    override fun hideLoading() {
        Observable.fromCallable {
            val tags = arrayListOf<String>()
            // Selects element-type-0 review records whose CWSId starts with the current course
            // code, newest LastTime first, capped at 10.
            val markedWordList = ReviewSpManager.getInstance().dbHelper.reviewSpDao.queryBuilder().where(ReviewSpDao.Properties.ElemType.eq(0),
                    ReviewSpDao.Properties.CWSId.like("${LanguageUtil.getCourseCode()}%")
            ).orderDesc(ReviewSpDao.Properties.LastTime)
                    .limit(10)
                    .list()

            // Too few reviewed words: fall back to the words of the first unit's lessons
            if (markedWordList.size < 10) {
                // With fewer than 10 records, tags come from every word of every lesson in the
                // first current unit. If the unit list is empty, the exception thrown here reaches
                // onError and is printed.
                val currentUnits = CourseLoader.currentUnits()
                val lessons = CourseLoader.getLessonsByIds(currentUnits[0].lessonList.parseLongArray())
                for (lesson in lessons) {
                    lesson.wordList.parseLongArray().forEach {
                        tags.add(getWordText(it))
                    }

                }
            } else {
                // Only exactly 10 records reach this branch, giving exactly 10 tags.
                markedWordList.forEach {
                    tags.add(getWordText(it.id))
                }
            }
            return@fromCallable tags
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(LifecycleUtils.bindLifecycle(view))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.showTags(it)
                }, {
                    it.printStackTrace()
                })
    }


    override fun onDestroy() = Unit
}
