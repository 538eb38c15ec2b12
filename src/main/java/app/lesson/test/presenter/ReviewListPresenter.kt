/*
 * Sorts the review items named by a map's keys into hard, medium and easy buckets, then lets the
 * view list them or start a review test on one bucket. setScores fills the buckets and counters on
 * an io thread and reports totals and an overall level to the view on the main thread. The other
 * methods read those buckets, so they have nothing to show until setScores has finished. showEmpty
 * lists every bucket in hard, medium, easy order; showContent, pause and hideEmpty each open
 * ReviewTestActivity with the easy, hard or medium bucket respectively and return early when that
 * bucket is empty.
 */
package app.lesson.test.presenter

import android.content.Context
import app.achievement.ReviewSpManager
import app.base.activity.BaseActivity
import app.learn.presenter.exam.ItemListView
import app.learn.presenter.exam.SettingsPresenter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.review.ReviewTestActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ReviewListPresenter(mView: ItemListView, val context: Context) : SettingsPresenter {
    /**
     * Only showEmpty assigns this, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: MutableList<MultiItemEntity>
    private val view: ItemListView = mView
    override fun start() {}

    override fun onDestroy() {}
    /**
     * Each setScores call adds to these counters and buckets, and nothing in this class resets
     * them.
     */
    private var totalCount = 0
    private var hardCount = 0
    private var mediumCount = 0
    private var easyCount = 0
    private val hardItems = ArrayList<ReviewSp>()
    private val mediumItems = ArrayList<ReviewSp>()
    private val easyItems = ArrayList<ReviewSp>()
    private var overallLevel = 0

    init {
        view.setPresenter(this)
    }

    override fun showEmpty() {
        list = ArrayList()
        list.addAll(hardItems)
        list.addAll(mediumItems)
        list.addAll(easyItems)
        view.setItems(list)
    }

    override fun showContent() {
        if (easyItems.size == 0) return
        context.startActivity(ReviewTestActivity.createIntent(context, -1, easyItems))
    }

    override fun pause() {
        if (hardItems.size == 0) return
        context.startActivity(ReviewTestActivity.createIntent(context, -1, hardItems))
    }

    override fun hideEmpty() {
        if (mediumItems.size == 0) return
        context.startActivity(ReviewTestActivity.createIntent(context, -1, mediumItems))
    }

    override fun setScores(knowPoints: HashMap<String, Int>) {
        Observable.fromCallable {
            var cwsCount = 0F
            var totalPoints = 0F
            var score = 0F
            // Only the map's keys are used. Each key is looked up as an item id, and keys with no
            // stored item are skipped without being counted.
            knowPoints!!.keys.forEach {
                val cws = ReviewSpManager.getInstance().loadByCwsId(it)
                if (cws != null) {
                    // The cut points are -0.33 and 0.33, inclusive from below, so a level of -1
                    // lands in hard, 0 in medium and 1 in easy.
                    totalCount++
                    cwsCount++
                    score = cws.rememberLevelInt.toFloat()
                    // Sort the item into hard, medium or easy by its remember level
                    if (score <= -0.33F) {
                        hardCount++
                        hardItems.add(cws)
                    } else if (score <= 0.33F) {
                        mediumCount++
                        mediumItems.add(cws)
                    } else {
                        easyCount++
                        easyItems.add(cws)
                    }
                    totalPoints += score
                }
                // Overall level from 0 to 5 by the average remember level
                score = totalPoints / cwsCount
                // The level is recomputed after every key from the running average, so the value
                // left after the last key is the one reported. For example, levels -1, 1 and 1
                // average to about 0.33, which passes 0.2 but not 0.6 and gives 4; an average of
                // exactly -1 gives 0.
                if (score == -1F) {
                    overallLevel = 0
                } else if (score <= -0.6F) {
                    overallLevel = 1
                } else if (score <= -0.2F) {
                    overallLevel = 2
                } else if (score <= 0.2F) {
                    overallLevel = 3
                } else if (score <= 0.6F) {
                    overallLevel = 4
                } else if (score > 0.6F) {
                    overallLevel = 5
                }
            }
            // The emitted value only signals completion; the results travel through the fields.
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                when (view) {
                    is BaseActivity -> view.bindToLifecycle<Boolean>()
                    is BaseFragment -> view.bindToLifecycle<Boolean>()
                    else -> throw IllegalArgumentException("view isn't activity or fragment")
                })
            .subscribe( {
                // This runs on the main thread after the io work, so it reads the counters and
                // overall level as setScores left them.
                view.setBounds(totalCount, hardCount, mediumCount, easyCount, overallLevel)
            }, {
                it.printStackTrace()
            })
    }
}
