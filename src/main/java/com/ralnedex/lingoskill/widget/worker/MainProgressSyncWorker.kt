/*
 * Synchronizes a logged-in user's learning progress, review data and purchase status with the
 * server as a WorkManager job; for users who are not logged in it succeeds without doing anything.
 * startWork subscribes to the Single from createWork and copies its value or error into the
 * returned future. createWork starts the purchase-status request on its own subscription and
 * returns the core sync chain, whose final Boolean decides success or failure. onStopped disposes
 * the holder that keeps the purchase-status subscription.
 */
package com.ralnedex.lingoskill.widget.worker

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.ProgressSyncService
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.BillingStatus
import com.umeng.message.PushAgent
import com.umeng.message.tag.TagManager

import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.network.deer.ReviewSyncManager
import app.util.AchievementStats
import app.util.DisposableHolder
import app.util.LanguageUtil
import app.util2.CommonUtils

import app.util.DimenUtils

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

open class MainProgressSyncWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    val disposable = DisposableHolder()
    override fun onStopped() {
        super.onStopped()
        disposable.dispose()
    }

    /**
     * Returns one Boolean, which is the result of the review sync: a failed progress sync does not
     * stop the chain, and a successful one only adds side effects before reviews run.
     */
    private fun syncCore(): Flowable<Boolean> {
        val serial = ProgressSyncService()
        // Stays empty when the package lookup throws or versionName is null or empty, so the
        // client string becomes just "Android-"; with versionName 5.2 it is "Android-5.2".
        var os_version = ""
        try {
            val versionName = LingoSkillApplication.TestConfig!!.packageManager
                .getPackageInfo(LingoSkillApplication.TestConfig!!.packageName, 0).versionName
            if (versionName != null && versionName != "") {
                os_version = versionName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return serial.syncProgress(LingoSkillApplication.currentEnv(), "Android-$os_version")
            .flatMap {
                if (it) {
                    // Each study level becomes a course code, and that course achievement's daily
                    // counts are summed; the per-course totals are then added together. A level
                    // not listed, such as 7, 9, 10, 11 or anything above 26, throws, which turns
                    // the stream into an error and fails the work's future.
                    val achievementTime = LanguageUtil.languageLevels.map { studyLevel ->
                        val courseCode = when (studyLevel) {
                            1 -> "jpcn_1"
                            2 -> "krcn_1"
                            3 -> "encn_1"
                            4 -> "escn_1"
                            5 -> "frcn_1"
                            6 -> "decn_1"
                            8 -> "ptcn_1"
                            12 -> "jpcn_2"
                            13 -> "krcn_2"
                            14 -> "escn_2"
                            15 -> "frcn_2"
                            16 -> "decn_2"
                            17 -> "ptcn_2"
                            18 -> "encn_2"
                            19 -> "jpcn_3"
                            20 -> "krcn_3"
                            21 -> "rucn_1"
                            22 -> "rucn_2"
                            23 -> "itcn_1"
                            24 -> "itcn_2"
                            25 -> "ara_1"
                            26 -> "ara_2"
                            else -> throw IllegalArgumentException("Wrong Study Level")
                        }
                        AchievementStats.sumDailyCounts(AchievementManager.instance!!.getOrCreateAchievement(courseCode))
                    }.sum()
                    // Tag users who reached 1800 seconds (30 minutes) of study time
                    if (achievementTime >= 1800L) {
                        PushAgent.getInstance(LingoSkillApplication.TestConfig!!).tagManager
                            .addTags(
                                TagManager.TCallBack { isSuccess, result ->
                                }, "学习时间达到30分钟"
                            )
                    } else {
                        // Below 1800 the same tag is removed. For example, course totals 1000 and
                        // 500 sum to 1500 and untag the user, while 1000 and 900 give 1900 and tag
                        // them. Both callbacks ignore the outcome.
                        PushAgent.getInstance(LingoSkillApplication.TestConfig!!).tagManager
                            .deleteTags(
                                TagManager.TCallBack { isSuccess, result ->
                                }, "学习时间达到30分钟"
                            )
                    }
                    // Records the flag and calls updateEntry with the property's name before
                    // posting events, so only a successful progress sync sets it, and a failure
                    // leaves any earlier value as it was.
                    LingoSkillApplication.currentEnv().progressSuccessSync = true
                    LingoSkillApplication.currentEnv().updateEntry("progressSuccessSync")
                    CommonUtils.postEvent(3, CommonUtils.postLessonEvent(1, EventBus.getDefault()))
                }
                // Runs for both outcomes of the progress sync; its Boolean replaces the progress
                // result from here on.
                ReviewSyncManager(LingoSkillApplication.currentEnv()).syncReviews()
            }
            .map {
                // Mirrors the progress step for the review result, then passes the Boolean through
                // unchanged so it reaches createWork.
                if (it) {
                    LingoSkillApplication.currentEnv().srsSuccessSync = true
                    LingoSkillApplication.currentEnv().updateEntry("srsSuccessSync")
                    CommonUtils.postEvent(2, EventBus.getDefault())
                }
                it
            }
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Nothing waits for this request, and its outcome never affects the work Result.
     */
    private fun syncPurchaseStatus() {
        val body = JSONObject()
            .put("uid", LingoSkillApplication.currentEnv().uid)
            .put("from", "android")
        if (!LingoSkillApplication.currentEnv().isUnloginUser) {
            val disposable1 = UserInfoService()
                .fetchUserStatus(body.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null body ends the handler without saving anything or posting event 21.
                    val responseBody = it.body ?: return@subscribe
                    val jb = JsonParser.parseString(responseBody)
                    if (jb is JsonObject) {
                        // Only status 0 proceeds, and event 21 is posted even when
                        // user_purchase_status is missing or is not an object.
                        if (jb["status"].asInt == 0) {
                            val uspJson = jb["user_purchase_status"]
                            if (uspJson is JsonObject) {
                                // Each key is a language key whose value is parsed into a
                                // BillingStatus; the key is copied into keyLanguage before saving,
                                // so each saved status records its language.
                                uspJson.keySet().forEach languageForEach@{ languageKey ->
                                    val bStatus = Gson().fromJson(uspJson[languageKey], BillingStatus::class.java)
                                    bStatus.keyLanguage = languageKey
                                    val billingManager = BillingManager.getInstance()
                                    billingManager.saveStatus(bStatus)
                                }
                            }
                            CommonUtils.postEvent(21, EventBus.getDefault())
                        }
                    }
                }, {
                    it.printStackTrace()
                })
            // The subscription is passed with the worker's holder to DimenUtils.addTo; that holder
            // is what onStopped disposes.
            DimenUtils.addTo(disposable1, disposable)
        } else {
            PushAgent.getInstance(LingoSkillApplication.TestConfig!!).tagManager
                .deleteTags(
                    TagManager.TCallBack { isSuccess, result ->
                    }, "付费用户"
                )
        }

    }

    // As RxWorker (work-rxjava2 is not served): the Single's outcome completes the work.
    override fun startWork(): ListenableFuture<Result> = SettableFuture.create<Result>().also { future ->
        createWork().subscribe({ future.set(it) }, { future.setException(it) })
    }

    /**
     * Users who are not logged in succeed at once without any network call. For others, true from
     * syncCore maps to success and false to failure, and an error in the chain reaches startWork's
     * error callback and is set on the future.
     */
    fun createWork(): Single<Result> {
        return if (!LingoSkillApplication.currentEnv().isUnloginUser) {
            syncPurchaseStatus()
            syncCore()
                .singleOrError()
                .map {
                    if (it) Result.success()
                    else Result.failure()
                }
                .doOnError {
                    Result.failure()
                }
        } else {
            Single.fromCallable { Result.success() }
        }
    }
}
