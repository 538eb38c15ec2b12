/*
 * Generic presenter for the Yintu list screens. It registers itself with its view, takes the three
 * DAOs from the shared JpCharDaoHolder session, and on start loads items off the main thread.
 * Subclasses supply loadLocal to read rows and prepareList to shape them, and the result reaches
 * view.showItems on the main thread, bound to the view's lifecycle.
 */
package app.learn.yintu.presenter

import app.achievement.DatabaseManager
import app.base.activity.BaseActivity
import app.db.jpchar.JpCharDaoHolder
import app.learn.yintu.view.YintuListView
import app.learn.yintu.view.YintuViewBase
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel
import com.ralnedex.lingoskill.`object`.YinTuDao
import com.ralnedex.lingoskill.`object`.YouYinDao
import com.ralnedex.lingoskill.`object`.ZhuoYinDao
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class YintuBasePresenter<T: BaseYintuIntel>(
        var view: YintuListView<T>,
        mode: Int)
    : YintuViewBase {

    var yinTuDao: YinTuDao
    var youYinDao: YouYinDao
    var zhuoYinDao: ZhuoYinDao

    init {
        // setPresenter runs before the DAO fields are assigned, so the view must not reach the
        // DAOs from inside setPresenter.
        view.setPresenter(this)
        DatabaseManager.getInstance()
        // All three DAOs come from the one session in JpCharDaoHolder, so they share its cache.
        yinTuDao = JpCharDaoHolder.getInstance().getYinTuDao()
        DatabaseManager.getInstance()
        youYinDao = JpCharDaoHolder.getInstance().getYouYinDao()
        DatabaseManager.getInstance()
        zhuoYinDao = JpCharDaoHolder.getInstance().getZhuoYinDao()
    }

    override fun start() {
        val view = this.view
        // loadLocal and prepareList both run inside the callable on an io thread, so neither may
        // touch views.
        Observable.fromCallable { this.prepareList(loadLocal()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(when (view) {
                    is BaseActivity -> view.bindToLifecycle()
                    is BaseFragment -> view.bindToLifecycle()
                    else -> throw IllegalArgumentException("view isn't activity or fragment")
                })
                .subscribe(Consumer {
                    // This reads the view property at delivery time, so a view reassigned after
                    // start gets the items.
                    this.view.showItems(it)
                })
    }

    abstract fun loadLocal(): MutableList<T>

    abstract fun prepareList(list: MutableList<T>): List<T>

    override fun onDestroy() {
    }

}
