/*
 * Presents the phrases of one travel-phrase category, or the saved favourites when the category id
 * is -1, to a PhraseView that must be a ScDetailFragment. loadPhrases reads the rows on the io
 * scheduler and delivers them on the main thread, bound to the view's lifecycle. loadAndShow then
 * downloads the category archive if its folder is missing, or runs FileExtractTask on the existing
 * folder. Every subscription goes into one DisposableHolder, and onDestroy cancels the
 * downloader's jobs before disposing it.
 */
package app.sc.review

import app.util.languageCode
import app.util.travelPhraseZipName
import app.util.DimenUtils
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.travel.phrase.TravelPhraseHelper
import app.travel.contract.PhrasePresenter
import app.travel.contract.PhraseView
import app.travel.db.TravelDatabase
import app.util2.CommonUtils
import app.util.DisposableHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.ScFavNewDao
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.`object`.TravelPhraseDao
import com.ralnedex.lingoskill.sc.ui.ScDetailFragment
import com.ralnedex.lingoskill.unity.env.Env
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.FileExtractTask
import java.io.File

/**
 * The constructor casts view to ScDetailFragment, so any other PhraseView fails here with a
 * ClassCastException.
 */
class ScDetailPresenter(mEnv: Env, val view: PhraseView) : PhrasePresenter {

    /**
     * Stays null until a load creates it, and each load replaces it, so onDestroy reaches only the
     * latest instance.
     */
    internal var downloader: Downloader? = null
    internal var currentId: Int = 0
    /**
     * Saved by loadPhrases and read later by loadAndShow to name the category archive.
     */
    private var cid: Long = 0
    internal var sourceType: Int = 0

    internal val downloadIds = ArrayList<Int>()

    private val disposables = DisposableHolder()

    init {
        (view as ScDetailFragment).setPresenter(this)
    }

    override fun start() {

    }

    /**
     * Cancels currentId and then every id in downloadIds, but only if a downloader exists, and
     * disposes the Rx subscriptions last.
     */
    override fun onDestroy() {
        downloader?.also {
            it.cancel(currentId)
            downloadIds.forEach {
                downloader!!.cancel(it)
            }
        }
        disposables.dispose()
    }

    override fun loadPhrases(id: Long) {
        // Stored before any query starts, so the asynchronous loadAndShow sees this call's id.
        cid = id

        // Any id other than -1 loads the category's rows ordered by ID; -1 loads favourites
        // instead.
        if (id != -1L) {
            Observable.fromCallable {
                travelDatabase().travelPhraseDao.run {
                    queryBuilder().run {
                        where(TravelPhraseDao.Properties.CID.eq(id))
                        orderAsc(TravelPhraseDao.Properties.ID)
                        list()
                    }
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleTransformer<List<TravelPhrase>>())
                    .subscribe(this::loadAndShow, Throwable::printStackTrace)
                    .apply {
                        // Handed to the holder that onDestroy disposes, which drops the result if
                        // the screen is gone.
                        DimenUtils.addTo(this, disposables)
                    }
        } else {
            // A cid of -1 loads the favourite phrases of the current language
            Observable.fromCallable {
                // Double-checked locking creates the shared helper at most once, even under
                // concurrent callers.
                if (TravelPhraseHelper.instance == null) {
                    synchronized(TravelPhraseHelper::class.java) {
                        if (TravelPhraseHelper.instance == null) {
                            TravelPhraseHelper.instance = TravelPhraseHelper()
                        }
                    }
                }
                TravelPhraseHelper.instance!!.daoSession.scFavNewDao.run {
                    queryBuilder().run {
                        // The env language key picks the id prefix that favourites must start
                        // with; keys not listed fall to the else case.
                        val languageCode = when (LingoSkillApplication.getEnv().keyLanguage) {
                            1, 12, 19 -> "jpcn"
                            2, 13, 20 -> "krcn"
                            3, 18 -> "encn"
                            4, 14 -> "escn"
                            5, 15 -> "frcn"
                            6, 16 -> "decn"
                            8, 17 -> "ptcn"
                            21, 22 -> "rucn"
                            23, 24 -> "itcn"
                            25, 26 -> "ara"
                            else -> ""
                        }
                        where(ScFavNewDao.Properties.IsFav.eq(1), ScFavNewDao.Properties.Id.like("$languageCode%"))
                        list()
                    }
                }
            }
                    .map {

                        val result = ArrayList<TravelPhrase>()
                        it.forEach {
                            // A favourite id such as "jpcn_42" splits into ["jpcn", "42"] and
                            // loads phrase 42. Ids without an underscore are skipped. A
                            // non-numeric second part throws, and the error reaches
                            // printStackTrace.
                            val splits = it.id.split("_")
                            if (splits.size > 1) {
                                val phrase: TravelPhrase = travelDatabase().travelPhraseDao.load(splits[1].toLong())
                                result.add(phrase)
                            }
                        }

                        return@map result
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleTransformer<List<TravelPhrase>>())
                    .subscribe({
                        // Inside the -1 branch id is always negative, so the else path runs.
                        if (id >= 0L) {
                            loadAndShow(it)
                        } else {

                            // Reset to 0, and a new downloader replaces any previous one before
                            // the favourites are imported.
                            sourceType = 0

                            downloader = Downloader(LingoSkillApplication.getEnv(), false)

                            Observable.fromCallable(PhraseEntryCallable(it))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(PhraseImportAccepter(this, it))
                                    .apply {
                                        DimenUtils.addTo(this, disposables)
                                    }

                        }
                    }, Throwable::printStackTrace)
                    .apply {
                        DimenUtils.addTo(this, disposables)
                    }
        }
    }

    /**
     * Creates the shared TravelDatabase once, under a class-level lock, from the application
     * context.
     */
    private fun travelDatabase(): TravelDatabase {
        if (TravelDatabase.instance == null) {
            synchronized(TravelDatabase::class.java) {
                if (TravelDatabase.instance == null) {
                    TravelDatabase.instance = TravelDatabase(LingoSkillApplication.app!!)
                }
            }
        }
        return TravelDatabase.instance!!
    }

    /**
     * Accepts only activity or fragment views and throws IllegalArgumentException for anything
     * else.
     */
    private fun <T> lifecycleTransformer() = when (view) {
        is BaseActivity -> view.bindToLifecycle<T>()
        is BaseFragment -> view.bindToLifecycle<T>()
        else -> throw IllegalArgumentException("view isn't activity or fragment")
    }

    private fun loadAndShow(list: List<TravelPhrase>) {

        val env = LingoSkillApplication.getEnv()

        // A fresh Downloader per call; the older one is no longer referenced here.
        downloader = Downloader(env, false)

        val categoryZipName = travelPhraseZipName(cid)

        val categoryUrl = DimenUtils.encryptUrl("${languageCode()}/z/${travelPhraseZipName(cid)}")

        val downloadItem = DownloadItem(categoryUrl, env, categoryZipName)

        // Keys that share a main directory are grouped together, and unlisted keys fall back to
        // env.dataDir.
        val mainDir: String = when (env.keyLanguage) {
            1, 12 -> env.jsMainDir
            2, 13 -> env.koMainDir
            3, 18 -> env.enMainDir
            4, 14 -> env.esMainDir
            5, 15 -> env.frMainDir
            6, 16 -> env.deMainDir
            8, 17 -> env.ptMainDir
            19 -> env.jpupupMainDir
            20 -> env.krupupMainDir
            21, 22 -> env.ruMainDir
            23, 24 -> env.itMainDir
            25, 26 -> env.arMainDir
            else -> env.dataDir
        }

        // Joined by plain string concatenation, with no separator added between the directory and
        // the archive name.
        val phraseDbFolder = File(mainDir + categoryZipName)

        // A missing folder means the archive is fetched first, with CategoryDownloadListener given
        // this presenter and the list.
        if (!phraseDbFolder.exists()) {
            downloader!!.download(downloadItem, CategoryDownloadListener(this, list))
        } else {
            // The same task class does the extraction on io and then acts as the completion
            // observer on the main thread.
            Completable.fromAction(FileExtractTask(0, phraseDbFolder, categoryZipName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FileExtractTask(1, this, list))
                    .apply {
                        DimenUtils.addTo(this, disposables)
                    }
        }

    }
}
