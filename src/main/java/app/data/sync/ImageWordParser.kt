/*
 * Turns a response body holding a JSON object of word objects into a list of words, keeping only
 * those with non-blank image options. Each value is decoded with Gson on its own, so a malformed
 * entry is logged and skipped while the other entries are kept.
 */
package app.data.sync

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Model_Word_010

import io.reactivex.functions.Function

import org.json.JSONObject

import retrofit2.Response

object ImageWordParser : Function<Response<String>, List<Model_Word_010>> {
    override fun apply(resp: Response<String>): List<Model_Word_010> {
        val words = ArrayList<Model_Word_010>()
        val html = resp.body()

        val json = JSONObject(html)
        json.keys().forEach { key ->
            val wordData = json.getJSONObject(key)
            // getJSONObject above sits outside this try, so a value that is not an object still
            // aborts the whole parse.
            try {
                val word = Gson().fromJson(wordData.toString(), Model_Word_010::class.java)
                // Words without image options are skipped
                if (TextUtils.isEmpty(word.imageOptions.replace(" ", "").trim()))
                    // Leaves only this lambda and moves on to the next key.
                    return@forEach
                words += word
            } catch (e: JsonSyntaxException) {
                wordData.toString()
                e.printStackTrace()
            }
        }
        return words
    }
}
