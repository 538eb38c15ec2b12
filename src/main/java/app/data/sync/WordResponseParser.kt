/*
 * Turns a response body holding a JSON object of word objects into a list of words, one for each
 * key. Unlike the image parser, it keeps every word that decodes. Each value is decoded with Gson
 * on its own, so a malformed entry is logged and skipped while the rest are kept.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Word

import io.reactivex.functions.Function

import org.json.JSONObject

import retrofit2.Response

object WordResponseParser : Function<Response<String>, List<Word>> {
    override fun apply(resp: Response<String>): List<Word> {
        val words = ArrayList<Word>()
        val html = resp.body()

        val json = JSONObject(html)
        json.keys().forEach { key ->
            val wordData = json.getJSONObject(key)
            try {
                val word = Gson().fromJson(wordData.toString(), Word::class.java)
                words += word
            } catch (e: JsonSyntaxException) {
                wordData.toString()
                e.printStackTrace()
            }
        }
        return words
    }
}
