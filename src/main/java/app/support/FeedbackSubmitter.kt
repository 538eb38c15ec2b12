/*
 * Sends support tickets and attachment uploads through one shared ticketCase object and reports
 * each outcome to a single listener; it also builds lists of name/value entries describing the
 * user's course, membership, device and app. Each send assigns ticketCase.a_4 from f.a(...) and
 * ticketCase.b to a callback before calling c(), so the two send methods overwrite each other's
 * setup on the shared object. uploadAttachments chains into submitTicket: once an upload succeeds,
 * the returned attachment tokens are gathered into an uploads entry and the ticket is submitted
 * with it. The three companion builders read the same settings and singletons;
 * buildUserProfileInfo uses readable labels, while the other two use fixed field identifiers and
 * add a type entry.
 */
package app.support

import android.os.Build
import app.achievement.AchievementDataService
import app.achievement.BillingManager
import app.util.LanguageUtil
import com.kf5.sdk.helpcenter.entity.Attachment
import com.kf5.sdk.system.entity.Result
import com.kf5.sdk.ticket.entity.AttachmentsObj
import com.kf5.sdk.ticket.entity.RequesterObj
import com.ralnedex.lingoskill.LingoSkillApplication
import d.j.b.d.f.c.f
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class FeedbackSubmitter() {

    val ticketCase: f = d.j.b.d.f.a.f.U0()

    /**
     * Set by the caller before a send and read only when a callback fires; while it is null,
     * outcomes are dropped.
     */
    var listener: FeedbackListener? = null

    interface FeedbackListener {
        fun onSuccess()

        fun onError()
    }

    /**
     * mapData holds the ticket's fields, and the optional customData is merged after it, so on a
     * shared key the custom value wins: mapData title=A plus customData title=B sends title=B. A
     * null customData adds nothing.
     */
    fun submitTicket(
        mapData: MutableMap<String, String>,
        customData: MutableMap<String, String>?
    ) {
        val ticketData = androidx.collection.ArrayMap<String, String>()
        ticketData.putAll(mapData)
        ticketData.putAll(customData ?: emptyMap())

        // f.a gets the merged map, a null file list and CREATE_TICKET; the upload path passes
        // files and UPLOAD_ATTACHMENT instead.
        ticketCase.a_4 =
            f.a(ticketData, null, f.b.CREATE_TICKET)
        ticketCase.b =
            object : d.j.b.c.h.b.a.b<f.c> {
                override fun onSuccess(response: f.c) {
                    try {
                        val result =
                            Result.fromJson(response.a, RequesterObj::class.java)
                        // The reply is read as a Result of RequesterObj; only code 0 counts as
                        // success, and any other code goes to onError.
                        if (result != null) {
                            if (result.code == 0) {
                                listener?.onSuccess()
                            } else {
                                listener?.onError()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the reply, not only a JSON one, is reported
                        // as onError.
                        e.printStackTrace()
                        listener?.onError()
                    }
                }

                // The msg text is not passed on; the listener only learns that the send failed.
                override fun onError(msg: String) {
                    listener?.onError()
                }
            }
        // c() comes last, after a_4 and b are both assigned for this ticket.
        ticketCase.c()
    }

    /**
     * Uploads the files first and submits the ticket only from the upload's success callback, so a
     * failed upload, a nonzero code or an exception never creates a ticket.
     */
    fun uploadAttachments(
        mapData: MutableMap<String, String>,
        files: List<File>
    ) {
        // The upload carries an empty field map; the caller's mapData is left untouched and used
        // later for the ticket itself.
        val mapDataF = androidx.collection.ArrayMap<String, String>()

        ticketCase.a_4 =
            f.a(
                mapDataF,
                files,
                f.b.UPLOAD_ATTACHMENT
            )
        ticketCase.b = object : d.j.b.c.h.b.a.b<f.c> {
            override fun onSuccess(response: f.c) {
                try {
                    val result =
                        Result.fromJson(response.a, AttachmentsObj::class.java)
                    if (result != null) {
                        if (result.code == 0) {
                            val attachmentsObj: AttachmentsObj? =
                                result.data
                            val attachments: MutableList<Attachment> = ArrayList()
                            // A missing data object or attachment list leaves the list empty, so
                            // the ticket is still submitted, with uploads = [].
                            if (attachmentsObj != null) {
                                val uploaded = attachmentsObj.attachments
                                if (uploaded != null) {
                                    attachments.addAll(uploaded)
                                }
                            }
                            val customDataF: MutableMap<String, String> =
                                androidx.collection.ArrayMap()
                            val uploadsArray = JSONArray()
                            var i = 0
                            val attachmentsLen = attachments.size
                            // Tokens are copied in order by index; two attachments with tokens t1
                            // and t2 give uploads = ["t1","t2"] as a JSON string.
                            while (i < attachmentsLen) {
                                uploadsArray.put(i, attachments[i].token)
                                i++
                            }
                            customDataF["uploads"] = uploadsArray.toString()
                            // Submitting reassigns ticketCase's a_4 and b, replacing this upload
                            // callback; the ticket's result then reaches the listener through
                            // submitTicket's callback.
                            submitTicket(mapData, customDataF)
                        } else {
                            listener?.onError()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener?.onError()
                }
            }

            override fun onError(msg: String) {
                listener?.onError()
            }
        }
        ticketCase.c()
    }

    /**
     * Each builder returns a new JSONArray of objects with name and value keys in a fixed order,
     * reading settings and singletons at call time.
     */
    companion object {
        @Throws(JSONException::class)
        fun buildUserProfileInfo(phoneNumber: String): JSONArray {

            val fieldNameArray = JSONArray()
            // The course code decides the optional display entry below; it is read from settings
            // through LanguageUtil.
            val currentLearn =
                LanguageUtil.getCourseCodeById(LingoSkillApplication.appSettings().keyLanguage)

            val currentLearnLanguage = JSONObject()
            currentLearnLanguage.put("name", "学习语言")
            currentLearnLanguage.put("value", currentLearn)
            fieldNameArray.put(currentLearnLanguage)

            val localLanguage = JSONObject()
            localLanguage.put("name", "本地语言")
            // The local language value is always the literal cn, whatever the device locale.
            localLanguage.put("value", "cn")
            fieldNameArray.put(localLanguage)

            // Checked in order: a code containing jp adds the jsDisPlay entry, otherwise one
            // containing kr adds koDisPlay, and any other code adds nothing, which makes the array
            // one entry shorter. Both branches use the same label.
            when {
                currentLearn.contains("jp") -> {
                    val jsPreference = JSONObject()
                    jsPreference.put("name", "当前语言显示设置")
                    jsPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().jsDisPlay
                    )
                    fieldNameArray.put(jsPreference)
                }
                currentLearn.contains("kr") -> {
                    val koPreference = JSONObject()
                    koPreference.put("name", "当前语言显示设置")
                    koPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().koDisPlay
                    )
                    fieldNameArray.put(koPreference)
                }
            }
            val isVip = JSONObject()
            isVip.put("name", "是否是付费用户")
            // Create the shared instance on first use
            if (BillingManager.instance == null) {
                // The check is repeated inside the lock so that a thread which waited does not
                // build a second BillingManager; it is created with a null argument.
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager(null)
                    }
                }
            }
            // Membership is sent as the string YES or NO, not as a boolean.
            isVip.put(
                "value", if (BillingManager.instance!!.isMember) "YES" else "NO"
            )
            fieldNameArray.put(isVip)

            val systemVersion = JSONObject()
            systemVersion.put("name", "系统版本")
            // The value is Android: followed by the release string, so release X gives Android:X.
            systemVersion.put(
                "value",
                "Android:" + Build.VERSION.RELEASE
            )
            fieldNameArray.put(systemVersion)

            val appVersion = JSONObject()
            appVersion.put("name", "应用版本")
            appVersion.put("value", LanguageUtil.getAppVersionName())
            fieldNameArray.put(appVersion)

            val userId = JSONObject()
            userId.put("name", "UID")
            userId.put("value", LingoSkillApplication.appSettings().uid)
            fieldNameArray.put(userId)

            val modelNum = JSONObject()
            modelNum.put("name", "手机型号")
            modelNum.put("value", android.os.Build.MODEL)
            fieldNameArray.put(modelNum)

            val username = JSONObject()
            username.put("name", "用户名")
            username.put(
                "value",
                LingoSkillApplication.appSettings().nickName
            )
            fieldNameArray.put(username)

            val userPhone = JSONObject()
            userPhone.put("name", "手机号码")
            // The phone number is stored exactly as the caller passed it, without any checks.
            userPhone.put("value", phoneNumber)
            fieldNameArray.put(userPhone)

            val currentLevel = JSONObject()
            currentLevel.put("name", "当前语言等级进度")
            // Create the shared instance on first use
            if (AchievementDataService.instance == null) {
                // Same double-checked creation as for BillingManager, here for the achievement
                // data whose main value fills the level entry.
                synchronized(AchievementDataService::class.java) {
                    if (AchievementDataService.instance == null) {
                        AchievementDataService.instance = AchievementDataService()
                    }
                }
            }
            currentLevel.put(
                "value",
                AchievementDataService.instance!!.achievement.main
            )
            fieldNameArray.put(currentLevel)

            val channelValue = JSONObject()
            channelValue.put("name", "渠道")
            channelValue.put(
                "value",
                LingoSkillApplication.appSettings().channelName
            )
            fieldNameArray.put(channelValue)

            // The result holds 11 entries, or 12 when the course code contains jp or kr.
            return fieldNameArray
        }

        /**
         * Same first entries as the profile builder, up to the device model, with fixed field
         * identifiers in place of labels, followed by a Feedback type, the nickname and the phone.
         * That gives 10 entries, or 11 with a display entry, and no level or channel.
         */
        @Throws(JSONException::class)
        fun buildFeedbackInfo(phoneNumber: String): JSONArray {
            val fieldNameArray = JSONArray()
            val currentLearn =
                LanguageUtil.getCourseCodeById(LingoSkillApplication.appSettings().keyLanguage)

            val currentLearnLanguage = JSONObject()
            // These identifiers match those in buildBugReportInfo, so both builders use the same
            // name for each shared entry.
            currentLearnLanguage.put("name", "field_1012758")
            currentLearnLanguage.put("value", currentLearn)
            fieldNameArray.put(currentLearnLanguage)

            val localLanguage = JSONObject()
            localLanguage.put("name", "field_1012759")
            localLanguage.put("value", "cn")
            fieldNameArray.put(localLanguage)

            when {
                currentLearn.contains("jp") -> {
                    val jsPreference = JSONObject()
                    jsPreference.put("name", "field_1012760")
                    jsPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().jsDisPlay
                    )
                    fieldNameArray.put(jsPreference)
                }
                currentLearn.contains("kr") -> {
                    val koPreference = JSONObject()
                    // The jp and kr branches share one identifier, and at most one of them is
                    // added per call.
                    koPreference.put("name", "field_1012760")
                    koPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().koDisPlay
                    )
                    fieldNameArray.put(koPreference)
                }
            }
            val isVip = JSONObject()
            isVip.put("name", "field_1012761")
            // Create the shared instance on first use
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager(null)
                    }
                }
            }
            isVip.put(
                "value", if (BillingManager.instance!!.isMember) "YES" else "NO"
            )
            fieldNameArray.put(isVip)

            val systemVersion = JSONObject()
            systemVersion.put("name", "field_1012762")
            systemVersion.put(
                "value",
                "Android:" + Build.VERSION.RELEASE
            )
            fieldNameArray.put(systemVersion)

            val appVersion = JSONObject()
            appVersion.put("name", "field_1012763")
            appVersion.put("value", LanguageUtil.getAppVersionName())
            fieldNameArray.put(appVersion)

            val userId = JSONObject()
            userId.put("name", "field_1013669")
            userId.put("value", LingoSkillApplication.appSettings().uid)
            fieldNameArray.put(userId)

            val modelNum = JSONObject()
            modelNum.put("name", "field_1013670")
            modelNum.put("value", android.os.Build.MODEL)
            fieldNameArray.put(modelNum)

            val feedbackType = JSONObject()
            feedbackType.put("name", "field_1013671")
            // The literal Feedback fills the type entry; buildBugReportInfo puts BugReport under
            // the same identifier.
            feedbackType.put("value", "Feedback")
            fieldNameArray.put(feedbackType)

            val username = JSONObject()
            username.put("name", "field_1013962")
            username.put(
                "value",
                LingoSkillApplication.appSettings().nickName
            )
            fieldNameArray.put(username)

            val userPhone = JSONObject()
            userPhone.put("name", "field_1013634")
            userPhone.put("value", phoneNumber)
            fieldNameArray.put(userPhone)

            return fieldNameArray
        }

        /**
         * Same entries as buildFeedbackInfo up to the nickname, with BugReport as the type and no
         * phone, then crash and vocabulary flags as YES/NO and modelInfo as given. That gives 12
         * entries, or 13 for a jp or kr course code.
         */
        @Throws(JSONException::class)
        fun buildBugReportInfo(
            appCrash: Boolean, vocabularyMistake: Boolean,
            modelInfo: String
        ): JSONArray {
            val fieldNameArray = JSONArray()
            val currentLearn =
                LanguageUtil.getCourseCodeById(LingoSkillApplication.appSettings().keyLanguage)

            val currentLearnLanguage = JSONObject()
            currentLearnLanguage.put("name", "field_1012758")
            currentLearnLanguage.put("value", currentLearn)
            fieldNameArray.put(currentLearnLanguage)

            val localLanguage = JSONObject()
            localLanguage.put("name", "field_1012759")
            localLanguage.put("value", "cn")
            fieldNameArray.put(localLanguage)

            when {
                currentLearn.contains("jp") -> {
                    val jsPreference = JSONObject()
                    jsPreference.put("name", "field_1012760")
                    jsPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().jsDisPlay
                    )
                    fieldNameArray.put(jsPreference)
                }
                currentLearn.contains("kr") -> {
                    val koPreference = JSONObject()
                    koPreference.put("name", "field_1012760")
                    koPreference.put(
                        "value",
                        LingoSkillApplication.appSettings().koDisPlay
                    )
                    fieldNameArray.put(koPreference)
                }
            }
            val isVip = JSONObject()
            isVip.put("name", "field_1012761")
            // Create the shared instance on first use
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager(null)
                    }
                }
            }
            isVip.put(
                "value", if (BillingManager.instance!!.isMember) "YES" else "NO"
            )
            fieldNameArray.put(isVip)

            val systemVersion = JSONObject()
            systemVersion.put("name", "field_1012762")
            systemVersion.put(
                "value",
                "Android:" + Build.VERSION.RELEASE
            )
            fieldNameArray.put(systemVersion)

            val appVersion = JSONObject()
            appVersion.put("name", "field_1012763")
            appVersion.put("value", LanguageUtil.getAppVersionName())
            fieldNameArray.put(appVersion)

            val userId = JSONObject()
            userId.put("name", "field_1013669")
            userId.put("value", LingoSkillApplication.appSettings().uid)
            fieldNameArray.put(userId)

            val modelNum = JSONObject()
            modelNum.put("name", "field_1013670")
            modelNum.put("value", android.os.Build.MODEL)
            fieldNameArray.put(modelNum)

            val feedbackType = JSONObject()
            feedbackType.put("name", "field_1013671")
            feedbackType.put("value", "BugReport")
            fieldNameArray.put(feedbackType)

            val username = JSONObject()
            username.put("name", "field_1013962")
            username.put(
                "value",
                LingoSkillApplication.appSettings().nickName
            )
            fieldNameArray.put(username)

            val appCrashArray = JSONObject()
            appCrashArray.put("name", "field_1013672")
            // appCrash=true with vocabularyMistake=false gives YES and NO for these two entries.
            appCrashArray.put(
                "value",
                if (appCrash) "YES" else "NO"
            )
            fieldNameArray.put(appCrashArray)

            val vocabularyArray = JSONObject()
            vocabularyArray.put("name", "field_1013673")
            vocabularyArray.put(
                "value",
                if (vocabularyMistake) "YES" else "NO"
            )
            fieldNameArray.put(vocabularyArray)

            val modelInfoArray = JSONObject()
            modelInfoArray.put("name", "field_1014785")
            // modelInfo is the caller's own text, separate from the Build.MODEL entry above.
            modelInfoArray.put("value", modelInfo)
            fieldNameArray.put(modelInfoArray)

            return fieldNameArray
        }
    }
}
