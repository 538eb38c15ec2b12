/*
 * Serializes achievement progress into a Gson JsonObject that holds the uid, the app version and a
 * nested "progress" object. toJson walks a fixed list of achievement keys. For each key it fetches
 * or creates the achievement through the shared AchievementManager and turns it into a string with
 * CommonUtils.updateAchievementJson. It then hands that string, the progress object and the key to
 * CommonUtils.addJsonElement. getOrCreateAchievement creates the manager lazily, so toJson does
 * not depend on any earlier setup of that singleton.
 */
package app.progress.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.unity.env.Env
import app.achievement.AchievementManager
import app.util2.CommonUtils

/**
 * mEnv supplies the uid, and appVersion is written unchanged as "appversion".
 */
class AchievementProgressJson(
    val mEnv: Env,
    val appVersion: String
) {

    fun toJson(): JsonObject {
        // p is reused for every key and holds only the string of the achievement currently being
        // processed.
        var p: String
        val jo = JsonObject().apply {
            addProperty("uid", mEnv.uid)
            addProperty("appversion", appVersion)

            // Inside apply, this is the progress object, and that is what addJsonElement receives.
            // There are 22 keys, each handled by the same pair of lines. A new key needs both
            // lines, with the same key string in getOrCreateAchievement and in addJsonElement.
            // Each achievement is passed twice to updateAchievementJson as both arguments.
            val progress = JsonObject().apply {
                p = getOrCreateAchievement("jpcn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "jpcn_1")
                p = getOrCreateAchievement("jpcn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "jpcn_2")
                p = getOrCreateAchievement("jpcn_3").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "jpcn_3")
                p = getOrCreateAchievement("krcn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "krcn_1")
                p = getOrCreateAchievement("krcn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "krcn_2")
                p = getOrCreateAchievement("krcn_3").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "krcn_3")
                p = getOrCreateAchievement("escn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "escn_1")
                p = getOrCreateAchievement("escn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "escn_2")
                p = getOrCreateAchievement("frcn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "frcn_1")
                p = getOrCreateAchievement("frcn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "frcn_2")
                p = getOrCreateAchievement("decn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "decn_1")
                p = getOrCreateAchievement("decn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "decn_2")
                p = getOrCreateAchievement("ptcn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "ptcn_1")
                p = getOrCreateAchievement("ptcn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "ptcn_2")
                p = getOrCreateAchievement("encn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "encn_1")
                p = getOrCreateAchievement("encn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "encn_2")
                p = getOrCreateAchievement("rucn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "rucn_1")
                p = getOrCreateAchievement("rucn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "rucn_2")
                p = getOrCreateAchievement("itcn_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "itcn_1")
                p = getOrCreateAchievement("itcn_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "itcn_2")
                p = getOrCreateAchievement("ara_1").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "ara_1")
                p = getOrCreateAchievement("ara_2").let { CommonUtils.updateAchievementJson(it, it) }
                CommonUtils.addJsonElement(p, "parse", "parse.asJsonObject", this, "ara_2")
            }
            // The nested progress object is added under "progress" after it is filled, following
            // uid and appversion.
            add("progress", progress)
        }
        return jo
    }

    // Creates the shared AchievementManager on first use, then looks up the achievement.
    private fun getOrCreateAchievement(key: String): Achievement {
        // The outer check skips the lock once the manager exists. The inner check, under the class
        // lock, stops two threads that both saw null from each creating a manager.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // instance cannot be null when this line is reached directly after the block, because the
        // block assigns it whenever it was null.
        return AchievementManager.instance!!.getOrCreateAchievement(key)
    }

}
