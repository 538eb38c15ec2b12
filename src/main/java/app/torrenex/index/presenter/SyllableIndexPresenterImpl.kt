/*
 * Loads the lesson list from a shared repository on an IO thread and delivers it to the view on
 * the Android main thread, through a lifecycle transformer obtained from the view. The constructor
 * registers the presenter with its view, so construction alone wires the pair. loadLessons builds
 * the repository lazily inside CacheLoadCallable and routes any error to PrintStackTraceAction.
 */
package app.torrenex.index.presenter

import app.base.activity.BaseActivity
import app.db.version.KoCharRepository
import app.torrenex.index.contract.SyllableIndexPresenter
import app.torrenex.index.contract.SyllableIndexView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexFragment
import java.util.concurrent.Callable

class SyllableIndexPresenterImpl(private val view: SyllableIndexView) : SyllableIndexPresenter {

    override fun start() {}

    /**
     * The cast throws ClassCastException unless the view is a KOSyllableIndexFragment.
     */
    init {
        (view as KOSyllableIndexFragment).setPresenter(this)
    }

    override fun loadLessons() {
        // A view that is neither a BaseActivity nor a BaseFragment throws here, before anything is
        // subscribed.
        val trans = if (view is BaseActivity) {
            (view as BaseActivity).bindToLifecycle<List<KOCharLesson>>()
        } else if (view as? BaseFragment != null) {
            (view as BaseFragment).bindToLifecycle<List<KOCharLesson>>()
        } else {
            throw IllegalArgumentException("view isn't activity or fragment")
        }
        // subscribeOn runs the callable, including the first repository build, on an IO thread.
        // observeOn hands the list to showLessons on the main thread. Errors are only printed, and
        // the view is not told.
        io.reactivex.Observable
                .fromCallable(CacheLoadCallable.instance)
                .compose<List<KOCharLesson>>(trans)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<List<KOCharLesson>> { cnLessons ->
                    view.showLessons(cnLessons)
                }, ErrorHandlerConsumer(PrintStackTraceAction.instance))
    }

    override fun onDestroy() {}

    // Creates the shared repository on first use, then loads the lessons from it.
    internal class CacheLoadCallable : Callable<List<KOCharLesson>> {
        override fun call(): List<KOCharLesson> {
            // The outer check skips the lock once the repository exists. The inner check stops a
            // second thread that also saw null from building another one.
            if (KoCharRepository.instance == null) {
                synchronized(KoCharRepository::class.java) {
                    if (KoCharRepository.instance == null) {
                        // Throws NullPointerException if the application instance has not been set
                        // yet.
                        KoCharRepository.instance = KoCharRepository(LingoSkillApplication.app!!)
                    }
                }
            }
            return KoCharRepository.instance!!.buildLessons()
        }

        companion object {
            val instance = CacheLoadCallable()
        }
    }

    internal
    class PrintStackTraceAction : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }

        companion object {
            val instance = PrintStackTraceAction()
        }
    }
}
