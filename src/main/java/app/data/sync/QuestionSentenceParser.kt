/*
 * Builds a list of Model_Sentence_QA from a Retrofit response whose string body is a JSON object
 * keyed by entry; each nested object is mapped with a fresh Gson instance.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Model_Sentence_QA
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object QuestionSentenceParser : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        val response = t as Response<String>
        val list = ArrayList<Model_Sentence_QA>()
        val jsonObject = JSONObject(response.body())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val jSONObject = jsonObject.getJSONObject(keys.next())
            try {
                // A JsonSyntaxException drops only this entry; the loop goes on with the next key,
                // and the list keeps the entries already added.
                val sentence = Gson().fromJson(jSONObject.toString(), Model_Sentence_QA::class.java)
                list.add(sentence)
            } catch (e: JsonSyntaxException) {
                jSONObject.toString()
                e.printStackTrace()
            }

        }
        return list
    }
}
