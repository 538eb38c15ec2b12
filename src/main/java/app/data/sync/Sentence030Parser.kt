/*
 * Maps every top-level value of a Retrofit string response's JSON object to Model_Sentence_030
 * with Gson and returns the entries whose options contain something other than whitespace.
 */
package app.data.sync

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Model_Sentence_030
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object Sentence030Parser : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        val response = t as Response<String>
        val list = ArrayList<Model_Sentence_030>()
        val jsonObject = JSONObject(response.body())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val jSONObject = jsonObject.getJSONObject(keys.next())
            try {
                val sentence = Gson().fromJson(jSONObject.toString(), Model_Sentence_030::class.java)
                // For example, options "\n" trims to "" and is left out, while "x y" becomes "xy"
                // and is added; an empty top-level object {} yields an empty list.
                if (!TextUtils.isEmpty(sentence.options.replace(" ", "").trim())) {
                    list.add(sentence)
                }
            } catch (e: JsonSyntaxException) {
                jSONObject.toString()
                e.printStackTrace()
            }

        }
        return list
    }
}
