/*
 * Loads the sentence list of one lesson for one course language from a bundled asset file. Each
 * loader reads the whole asset as text through readAssetText, parses it as a JSON object keyed by
 * lesson id strings, takes that lesson's array and lets Gson map it into the typed sentence list.
 * The Japanese and Korean loaders choose between two assets by language group. A missing lesson
 * key or invalid JSON raises JSONException, which is caught, so the caller gets an empty list
 * rather than an error.
 */
package app.speak.podload

import app.util.LanguageUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

/**
 * PodSentence List loader, reads from assets
 */
object PodLessonLoader {

    /**
     * For lessonId 12 the array under key "12" is read. The empty ArrayList is returned when
     * parsing fails. Only JSONException is caught, so any exception Gson throws while mapping
     * reaches the caller.
     */
    @JvmStatic
    fun loadDePodSentences(lessonId: Int): List<DEPodSentence> {
        var podSentences: List<DEPodSentence> = ArrayList()
        val string = readAssetText("DEPodLesson")
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<DEPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    /**
     * Same steps as the German loader, reading ESPodLesson and mapping to ESPodSentence.
     */
    @JvmStatic
    fun loadEsPodSentences(lessonId: Int): List<ESPodSentence> {
        var podSentences: List<ESPodSentence> = ArrayList()
        val string = readAssetText("ESPodLesson")
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<ESPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    /**
     * Same steps as the German loader, reading FRPodLesson and mapping to FRPodSentence.
     */
    @JvmStatic
    fun loadFrPodSentences(lessonId: Int): List<FRPodSentence> {
        var podSentences: List<FRPodSentence> = ArrayList()
        val string = readAssetText("FRPodLesson")
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<FRPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    @JvmStatic
    fun loadJpPodSentences(lessonId: Int): List<JPPodSentence> {
        var podSentences: List<JPPodSentence> = ArrayList()
        // Language group 3 reads JPUPPodLesson. Every other group reads JPPodLesson. Both files
        // must key their arrays by the same lesson id strings.
        val string = if (LanguageUtil.getLanguageGroup() == 3) {
            readAssetText("JPUPPodLesson")
        } else {
            readAssetText("JPPodLesson")
        }
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<JPPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    @JvmStatic
    fun loadKoPodSentences(lessonId: Int): List<KOPodSentence> {
        var podSentences: List<KOPodSentence> = ArrayList()
        // Language group 3 reads KRUPPodLesson. Every other group reads KRPodLesson.
        val string = if (LanguageUtil.getLanguageGroup() == 3) {
            readAssetText("KRUPPodLesson")
        } else {
            readAssetText("KRPodLesson")
        }
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<KOPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    /**
     * Same steps as the German loader, reading PTPodLesson and mapping to PTPodSentence.
     */
    @JvmStatic
    fun loadPtPodSentences(lessonId: Int): List<PTPodSentence> {
        var podSentences: List<PTPodSentence> = ArrayList()
        val string = readAssetText("PTPodLesson")
        try {
            val jsObj = JSONObject(string)
            val jsArray = jsObj.getJSONArray("" + lessonId)
            val gson = Gson()
            val listType = object : TypeToken<List<PTPodSentence>>() {
            }.type
            podSentences = gson.fromJson(jsArray.toString(), listType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return podSentences
    }

    /**
     * Opens the asset through the application context and throws if appContext is null. It sizes
     * one buffer from available(), fills it with a single read and decodes it as UTF-8. On
     * IOException it prints the trace and returns null.
     */
    @JvmStatic
    fun readAssetText(fileName: String): String? {
        var result: String? = null
        try {
            val inputStream = LingoSkillApplication.appContext!!.assets.open(fileName)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            val charset = Charset.forName("UTF-8")
            result = String(bytes, charset)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }
}
