/*
 * Stores the downloaded units and then links them to levels. For each stored level it loads the
 * units listed in unitList, sets their levelId and a sort position that skips test-out units, and
 * gives them icon and background names from the newline-separated unitIcon and ubgIcon texts.
 * After all levels are updated, it counts the step on ContentUpdater and starts the lesson
 * download, which LessonSyncConsumer handles on the main thread.
 */
package app.data.sync

import app.cloud.convert.StringConverterFactory
import app.network.deer.ApiHostnameVerifier
import app.util.parseLongArray
import app.util2.CommonUtils
import com.ralnedex.lingoskill.base.refill.LanService
import com.ralnedex.lingoskill.`object`.UnitDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.network.deer.Backend

class UnitSyncConsumer(
    private val state: ContentUpdater,
    private val unitDao: UnitDao
) : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val list = o as List<com.ralnedex.lingoskill.`object`.Unit>
        unitDao.deleteAll()
        unitDao.insertOrReplaceInTx(list)
        val daoSession = state.daoSession
        val unitIcon = state.unitIcon
        val ubgIcon = state.ubgIcon
        val unitDao2 = daoSession.unitDao
        // i indexes the icon lists and is never reset per level, so icons continue in level order
        // across the whole loop.
        var i = 0
        for (level in daoSession.levelDao.loadAll()) {
            val arrayList = ArrayList<com.ralnedex.lingoskill.`object`.Unit>()
            for (j in parseLongArray(level.unitList)) {
                // Ids with no stored unit are skipped, so arrayList keeps the unitList order
                // without the missing ids.
                if (unitDao2.load(j) != null) {
                    arrayList.add(unitDao2.load(j))
                }
            }
            // Sort indexes count only the units that are not test-outs
            var testoutCount = 0
            for (unit in arrayList) {
                val asList = parseLongArray(level.unitList).asList()
                unit.levelId = level.levelId.toInt()
                if (!unit.unitName.toLowerCase().contains("testout")) {
                    // Example: for unitList [7, 8, 9] where 8 is a test-out, unit 7 gets 1 and
                    // unit 9 gets 3-1=2. A missing id still holds a position in asList.
                    unit.sortIndex = (asList.indexOf(unit.unitId) + 1) - testoutCount
                } else {
                    testoutCount++
                }
            }
            // Both texts are split again for each level. Trailing empty entries are dropped, so a
            // final newline adds nothing.
            val iconList = CommonUtils.splitStrings("\n", unitIcon, 0)
            val iconArray = iconList.dropLastWhile { it.isEmpty() }.toTypedArray()
            val ubgList = CommonUtils.splitStrings("\n", ubgIcon, 0)
            val ubgArray = ubgList.dropLastWhile { it.isEmpty() }.toTypedArray()
            // Non-test units take the next "icon;background" pair, continuing across levels
            var index = 0
            val size = arrayList.size
            while (index < size) {
                val unit = arrayList[index]
                // Assignment stops once the icons run out. ubgArray is read at the same i, so it
                // must have at least as many entries as are used.
                if (!unit.unitName.toLowerCase().contains("testout") && i < iconArray.size) {
                    val next = i + 1
                    val iconName = iconArray[i].replace(".png", "").trim { it <= ' ' }
                    val sb = StringBuilder()
                    val pos = sb.append(iconName)
                    val append = pos.append(";")
                    val ubgName = ubgArray[i].replace(".png", "").trim { it <= ' ' }
                    val sb2 = append.append(ubgName)
                    // Example: the icon line " u1.png " and the background "bg1.png" give
                    // "u1;bg1".
                    unit.iconResSuffix = sb2.toString()
                    i = next
                }
                index++
            }
            // The new levelId, sortIndex and iconResSuffix values are written back in one
            // transaction for each level.
            unitDao2.updateInTx(arrayList)
        }
        state.completedCount++
        state.onTaskDone()
        val contextUpdater = state
        val lessonDao = contextUpdater.daoSession.lessonDao
        val url = contextUpdater.url
        val builder = CommonUtils.newClientBuilder(url, "url", url, "url")
        builder.hostnameVerifier(ApiHostnameVerifier)
        TimeUnit.SECONDS.let {
            builder.connectTimeout(30, it)
            builder.readTimeout(30, it)
        }
        val client = CommonUtils.applyTimeout(builder, 30L, TimeUnit.SECONDS, builder)
        Retrofit.Builder().let {
            // LessonListParser maps the lessons before LessonSyncConsumer stores them, and errors
            // go to onTaskFailed.
            val service = CommonUtils.buildApi(it.baseUrl(Backend.url(url)).client(client).addConverterFactory(StringConverterFactory.INSTANCE).addConverterFactory(GsonConverterFactory.create()), it, "builder.build()", LanService.Service::class.java, "getRetrofit(url, false).\u2026eate(Service::class.java)")
            (service as LanService.Service).getLessons().map(LessonListParser)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LessonSyncConsumer(state, lessonDao), { state.onTaskFailed(it) })
    }
}
