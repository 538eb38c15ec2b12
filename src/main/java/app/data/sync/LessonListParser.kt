/*
 * Converts a Retrofit string response holding a JSON object of objects into a list of Lesson, one
 * Gson-mapped entry per top-level key; entries Gson rejects are skipped.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Lesson
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object LessonListParser : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        val response = t as Response<String>
        val list = ArrayList<Lesson>()
        val jsonObject = JSONObject(response.body())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            // A value that is not an object makes getJSONObject throw JSONException, which is not
            // caught here and ends apply.
            val jSONObject = jsonObject.getJSONObject(keys.next())
            try {
                val lesson = Gson().fromJson(jSONObject.toString(), Lesson::class.java)
                list.add(lesson)
            } catch (e: JsonSyntaxException) {
                jSONObject.toString()
                e.printStackTrace()
            }

        }
        return list
    }
}
