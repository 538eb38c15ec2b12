/*
 * Replaces all stored levels with a downloaded list, reports the step to the shared
 * ContentUpdater, then starts the unit download. That request uses 30-second connect and read
 * timeouts and runs on the IO scheduler. Its result reaches UnitSyncConsumer on the main thread,
 * and any failure goes to onTaskFailed.
 */
package app.data.sync

import app.cloud.convert.StringConverterFactory
import app.network.deer.ApiHostnameVerifier
import app.util2.CommonUtils
import com.ralnedex.lingoskill.base.refill.LanService
import com.ralnedex.lingoskill.`object`.Level
import com.ralnedex.lingoskill.`object`.LevelDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.network.deer.Backend

class LevelSyncConsumer(
    private val state: ContentUpdater,
    private val levelDao: LevelDao
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        // The cast checks only that the value is a List; the element types are not checked at this
        // point.
        val list = o as List<Level>
        // Clearing the table first leaves it holding exactly the downloaded levels afterwards.
        levelDao.deleteAll()
        levelDao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
        val contextUpdater = state
        val unitDao = contextUpdater.daoSession.unitDao
        val url = contextUpdater.url
        val builder = CommonUtils.newClientBuilder(url, "url", url, "url")
        builder.hostnameVerifier(ApiHostnameVerifier)
        TimeUnit.SECONDS.let {
            builder.connectTimeout(30, it)
            builder.readTimeout(30, it)
        }
        val client = CommonUtils.applyTimeout(builder, 30L, TimeUnit.SECONDS, builder)
        Retrofit.Builder().let {
            // UnitResponseParser maps the fetched units before UnitSyncConsumer stores them and
            // continues the chain.
            val service = CommonUtils.buildApi(it.baseUrl(Backend.url(url)).client(client).addConverterFactory(StringConverterFactory.INSTANCE).addConverterFactory(GsonConverterFactory.create()), it, "builder.build()", LanService.Service::class.java, "getRetrofit(url, false).\u2026eate(Service::class.java)")
            (service as LanService.Service).getUnits().map(UnitResponseParser)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UnitSyncConsumer(state, unitDao), { state.onTaskFailed(it) })
    }
}
