/*
 * Fetches course data from the backend as independent Rx requests, parses each reply on the io
 * scheduler and hands it to a per-table consumer on the main thread. The consumers share this
 * object's completedCount: SentenceModelSaver, for one, bumps it and calls onTaskDone, which
 * dismisses the dialog and shows a success toast once the count reaches targetCount. Any request's
 * error goes to onTaskFailed, which closes the dialog with a failure toast. For languages 25 and
 * 26, syncAll raises targetCount from 15 to 17 and adds two more requests.
 */
package app.data.sync

import android.content.Context
import android.widget.Toast
import app.cloud.convert.StringConverterFactory
import app.network.deer.ApiHostnameVerifier
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.refill.LanService
import com.ralnedex.lingoskill.`object`.DaoSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.network.deer.Backend
import app.ui.dialog.Dialog2

class ContentUpdater(val context: Context, val url: String, val unitIcon: String,
                     val ubgIcon: String, val daoSession: DaoSession,
                     val dialog: Dialog2) {

    // Dismisses the dialog once every expected download has been stored.
    fun onTaskDone() {
      val updater = this
      // With targetCount 15, the fifteenth call is the first one that dismisses; because the test
      // is >=, calls past the target take this branch too.
      if (updater.completedCount >= updater.targetCount) {
        updater.dialog.dismiss()
        val toast = Toast.makeText(updater.context, "更新完成", Toast.LENGTH_SHORT)
        toast.show()
        VdsAgent.showToast(toast)
      }
    }

    // A failed download or parse closes the dialog and says so, once.
    fun onTaskFailed(e: Throwable) {
      e.printStackTrace()
      // After the first failure, or after success has already closed the dialog, isShowing is
      // false, so later errors are only printed and no second toast appears.
      if (!dialog.isShowing) return
      dialog.dismiss()
      val toast = Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT)
      toast.show()
      VdsAgent.showToast(toast)
    }

  /**
   * Count of downloads already stored. Consumers change it only on the main thread because of
   * observeOn, so the increments never race each other.
   */
  var completedCount = 0

  /**
   * Number of completions that onTaskDone waits for; syncAll raises it to 17 for languages 25 and
   * 26.
   */
  var targetCount = 15

  /**
   * Every request is subscribed at once and its Disposable is discarded, so results arrive in any
   * order and nothing here cancels them. Each one fails on its own without stopping the others.
   */
  fun syncAll() {
    val levelDao = daoSession.levelDao
    // The request and parsing run on the io scheduler, and the saver runs on the main thread.
    createService().getLevels().map(LevelListParser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(LevelSyncConsumer(this, levelDao), { onTaskFailed(it) })

    val wordDao = daoSession.wordDao
    createService().getWords().map(WordResponseParser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(WordSyncConsumer(this, wordDao), { onTaskFailed(it) })

    val sentenceDao = daoSession.sentenceDao
    createService().getSentences().map(SentenceListParser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(SentenceReplaceConsumer(this, sentenceDao), { onTaskFailed(it) })

    val model_Sentence_010Dao = daoSession.model_Sentence_010Dao
    createService().getSentenceModel010().map(Sentence010Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(ModelSentence010SyncConsumer(this, model_Sentence_010Dao), { onTaskFailed(it) })

    val model_Sentence_020Dao = daoSession.model_Sentence_020Dao
    createService().getSentenceModel020().map(Sentence020Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(ModelSentence020SyncConsumer(this, model_Sentence_020Dao), { onTaskFailed(it) })

    val model_Sentence_030Dao = daoSession.model_Sentence_030Dao
    createService().getSentenceModel030().map(Sentence030Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(SentenceModelSaver<Any>(this, model_Sentence_030Dao), { onTaskFailed(it) })

    val model_Sentence_040Dao = daoSession.model_Sentence_040Dao
    createService().getSentenceModel040().map(Sentence040Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence040Saver(this, model_Sentence_040Dao), { onTaskFailed(it) })

    val model_Sentence_050Dao = daoSession.model_Sentence_050Dao
    createService().getSentenceModel050().map(Sentence050Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence050Saver(this, model_Sentence_050Dao), { onTaskFailed(it) })

    val model_Sentence_060Dao = daoSession.model_Sentence_060Dao
    createService().getSentenceModel060().map(Sentence060Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence060Saver(this, model_Sentence_060Dao), { onTaskFailed(it) })

    val model_Sentence_070Dao = daoSession.model_Sentence_070Dao
    // Errors from this request go to FailureCounter instead of onTaskFailed.
    createService().getSentenceModel070().map(Sentence070Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence070Saver(this, model_Sentence_070Dao), FailureCounter(this))

    val model_Sentence_080Dao = daoSession.model_Sentence_080Dao
    createService().getSentenceModel080().map(Sentence080Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence080Saver(this, model_Sentence_080Dao), { onTaskFailed(it) })

    val model_Sentence_100Dao = daoSession.model_Sentence_100Dao
    createService().getSentenceModel100().map(Sentence100Parser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(Sentence100Saver(this, model_Sentence_100Dao), { onTaskFailed(it) })

    val model_Word_010Dao = daoSession.model_Word_010Dao
    createService().getWordModel010().map(ImageWordParser)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(ModelWord010SyncConsumer(this, model_Word_010Dao), { onTaskFailed(it) })

    // Languages 25 and 26 also download characters and QA sentences.
    if (arrayOf(25, 26).contains(LingoSkillApplication.getEnv().keyLanguage)) {
      // Raised before the two extra subscriptions below, so the target already counts them when
      // their completions arrive.
      this.targetCount = 17

      val ldCharacterDao = daoSession.ldCharacterDao
      // CharacterReplacer runs as a second map, so this table is written on the io scheduler. Here
      // the main-thread consumer only receives whatever that step returns.
      createService().getCharacter().map(LDCharacterParser)
          .map(CharacterReplacer(ldCharacterDao))
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(ReloadCounterConsumer(this), { onTaskFailed(it) })

      val model_Sentence_QADao = daoSession.model_Sentence_QADao
      createService().getGetSentenceModelQA().map(QuestionSentenceParser)
          .map(SentenceQaReplacer(model_Sentence_QADao))
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(ReloadTriggerConsumer(this), { onTaskFailed(it) })
    }
  }

  // Builds a fresh client and Retrofit instance for every request.
  private fun createService(): LanService.Service {
    // A separate client with 30-second connect, read and write timeouts and its own hostname
    // verifier is built for every call.
    val client = OkHttpClient.Builder()
        .hostnameVerifier(ApiHostnameVerifier)
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .build()
    // Retrofit tries converter factories in the order they are added, so the String converter gets
    // first chance at each body, before Gson. The parsers depend on this because they cast the
    // body to String.
    return Retrofit.Builder()
        .baseUrl(Backend.url(url))
        .client(client)
        .addConverterFactory(StringConverterFactory.INSTANCE)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(LanService.Service::class.java)
  }
}
