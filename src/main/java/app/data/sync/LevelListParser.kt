/*
 * Parses a Retrofit string response into a list of Level: it patches one trailing-comma pattern,
 * then Gson-maps each top-level value and skips entries that fail to map.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Level
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object LevelListParser : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        val response = t as Response<String>
        val list = ArrayList<Level>()
        // drop the trailing comma before a closing brace so the body parses
        val jsonObject = JSONObject(response.body()?.replace("},}", "}}", false))
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val jSONObject = jsonObject.getJSONObject(keys.next())
            try {
                val level = Gson().fromJson(jSONObject.toString(), Level::class.java)
                list.add(level)
            } catch (e: JsonSyntaxException) {
                jSONObject.toString()
                e.printStackTrace()
            }

        }
        return list
    }
}
