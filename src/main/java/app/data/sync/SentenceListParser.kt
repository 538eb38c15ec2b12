/*
 * Maps each top-level JSON object in a Retrofit string response to a Sentence via Gson and returns
 * them as a list with no content filter, skipping entries that fail to parse.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Sentence
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object SentenceListParser : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        val response = t as Response<String>
        val list = ArrayList<Sentence>()
        val jsonObject = JSONObject(response.body())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            // Each key's value must be a JSON object, or getJSONObject throws out of apply.
            val jSONObject = jsonObject.getJSONObject(keys.next())
            try {
                val sentence = Gson().fromJson(jSONObject.toString(), Sentence::class.java)
                list.add(sentence)
            } catch (e: JsonSyntaxException) {
                jSONObject.toString()
                e.printStackTrace()
            }

        }
        return list
    }
}
