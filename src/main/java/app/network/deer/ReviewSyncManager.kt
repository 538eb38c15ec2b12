/*
 * Syncs review records with the server in two chained steps. The first fetches records newer than
 * env.lastReviewSyncSpVersion and imports them when the server version differs. It then gathers
 * local ids newer than that point, plus ids created for lessons already passed according to the
 * current achievement, bumps their versions and stores the local max version in env. The second
 * step posts the gathered ids back, or skips the network when there are none. collectReviewIds
 * records a review for each word and sentence of the given lessons that has no stored record or
 * one filed under another unit.
 */
package app.network.deer

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.GetSRSService
import com.ralnedex.lingoskill.http.service.SetSRSService
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.unity.env.Env
import app.achievement.AchievementDbHelper
import app.achievement.AchievementManager
import app.achievement.BaseDbHelper
import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import app.audio.store.ThreePartValue
import app.util.LanguageUtil
import app.util.parseLongArray
import app.network.deer.ReviewStatusMapper as SyncResultMapper
import app.network.deer.TrueCallable as EmptySyncCallable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class ReviewSyncManager(val env: Env) {
    @Suppress("UNCHECKED_CAST")
    fun syncReviews(): Observable<Boolean> {
        // The whole chain, including the env writes and database calls below, runs on the io
        // scheduler.
        return GetSRSService().getSrs(env.uid, env.lastReviewSyncSpVersion)
            .subscribeOn(Schedulers.io())
            .flatMap body@{
                val jsonObject = it as JsonObject
                jsonObject.toString()
                val status = jsonObject.get("status").asInt
                if (status == 0) {
                    val serverMaxVersion = jsonObject.get("ServerMax_Version").asInt
                    // The version is set in memory before the import and persisted only after it,
                    // so an import failure leaves the stored version unchanged.
                    if (env.lastReviewSyncSpVersion != serverMaxVersion) {
                        env.lastReviewSyncSpVersion = serverMaxVersion
                        ReviewSpManager.getInstance().importReviews(jsonObject.get("Elements").asJsonArray)
                        env.updateEntry("lastReviewSyncSpVersion")
                    }
                    val delta = ReviewSpManager.getInstance().listIdsNewerThan(env)
                    val reviewItemsDue = arrayListOf<String?>().also { it.addAll(delta) }
                    // second counts units from the start of the list, and third marks a lesson
                    // position inside the last of them. Example: second 3, third 2 covers units 0
                    // and 1 fully and only the first lesson of unit 2, while third 1 adds nothing
                    // from unit 2.
                    ThreePartValue.fromString(AchievementManager.instance!!.currentAchievement.main).let { achievement ->
                        CourseLoader.getLevel(LanguageUtil.getLanguageGroup().toLong()).unitList.parseLongArray()
                            .filter {
                                // Units named with TESTOUT are dropped, and so are ids whose unit
                                // cannot be found, because null == false is false.
                                CourseLoader.getUnit(it)?.unitName?.contains("TESTOUT") == false
                            }.let { unitIds ->
                                val tmpList = arrayListOf<String>()
                                for (i in 0 until achievement.second) {
                                    // An achievement reaching past the filtered unit list simply
                                    // stops at its end.
                                    if (i < unitIds.size) {
                                        val unitId = unitIds[i]
                                        // A unit that fails to load throws here, which surfaces as
                                        // an error on the returned Observable.
                                        val unit = CourseLoader.loadUnit(unitId, false)!!
                                        val lessonIds = unit.lessonList.parseLongArray()
                                        if (i == achievement.second - 1) {
                                            // in the last unit only the first (third - 1) lessons count
                                            if (achievement.third > 1) {
                                                // Requires third - 1 not to exceed the lesson count
                                                // of that unit, since lessonIds is indexed directly.
                                                val partialLessonIds = Array(achievement.third - 1) { index ->
                                                    lessonIds[index]
                                                }
                                                collectReviewIds(partialLessonIds, unitId, tmpList)
                                            }
                                        } else {
                                            collectReviewIds(lessonIds, unitId, tmpList)
                                        }
                                    }
                                }
                                reviewItemsDue.addAll(tmpList)
                            }
                    }
                    // Every due id, server-newer and newly recorded alike, is tagged with the
                    // server's max version.
                    ReviewSpManager.getInstance().bumpVersions(reviewItemsDue, serverMaxVersion)
                    env.localReviewMaxVersion = ReviewSpManager.getInstance().maxVersion
                    env.updateEntry("localReviewMaxVersion")
                    // Cast to Any so both branches share one type; the next step casts it back to
                    // a list.
                    Observable.just(reviewItemsDue as Any)
                } else {
                    // A nonzero status ends the chain with an error whose message is the server
                    // version field.
                    Observable.error(IllegalStateException(jsonObject.get("ServerMax_Version").asString))
                }
            }.flatMap {
                val ids = it as MutableList<String?>
                // LastSync_Version is the value just stored from the server response, or the
                // previous one if it was unchanged.
                if (ids.isNotEmpty()) {
                    SetSRSService().setSrs(JsonObject().apply {
                        addProperty("uid", env.uid)
                        addProperty("LastSync_Version", env.lastReviewSyncSpVersion)
                        add("Elements", ReviewSpManager.getInstance().reviewsToJson(ids))
                    }.toString()).map(SyncResultMapper)
                } else {
                    // With nothing to send, the result comes from EmptySyncCallable without a
                    // network call.
                    Observable.fromCallable(EmptySyncCallable)
                }
            }.map { it as Boolean }
    }

    /**
     * Despite its name, unitIds holds lesson ids, while unitId is the unit they are filed under.
     */
    fun collectReviewIds(
        unitIds: Array<Long>,
        unitId: Long,
        tmpList: ArrayList<String>
    ) {
        unitIds.forEach { lessonId ->
            val lesson: Lesson = BaseDbHelper.newInstance().lessonDao.load(lessonId)
            lesson.wordList.parseLongArray().forEach {
                // Words use kind 0 and sentences kind 1 both in the id and in the record call.
                ReviewSpManager.makeCwsId(0, it).also { id ->
                    val reviewSp = AchievementDbHelper.newInstance().reviewDao.load(id)
                    if (reviewSp == null) {
                        ReviewSpManager.getInstance().recordReview(0, it, 1, -1, unitId.toInt())
                        tmpList.add(id)
                    } else if (reviewSp.unit.toLong() != unitId) {
                        ReviewSpManager.getInstance().recordReview(0, it, 1, -1, unitId.toInt())
                        tmpList.add(id)
                    }
                }
            }
            // Same handling as the word loop, with kind 1.
            lesson.sentenceList.parseLongArray().forEach {
                ReviewSpManager.makeCwsId(1, it).also { id ->
                    val reviewSp = AchievementDbHelper.newInstance().reviewDao.load(id)
                    if (reviewSp == null) {
                        ReviewSpManager.getInstance().recordReview(1, it, 1, -1, unitId.toInt())
                        tmpList.add(id)
                    } else if (reviewSp.unit.toLong() != unitId) {
                        ReviewSpManager.getInstance().recordReview(1, it, 1, -1, unitId.toInt())
                        tmpList.add(id)
                    }
                }
            }
        }
    }
}
