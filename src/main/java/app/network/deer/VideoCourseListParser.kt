/*
 * Parses a response whose body is a JSON object of course objects under arbitrary keys, producing
 * one VideoCourse per entry; entries Gson rejects are skipped.
 */
package app.network.deer

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.VideoCourse
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

object VideoCourseListParser : Function<Response<String>, List<VideoCourse>> {

    override fun apply(value: Response<String>): List<VideoCourse> {
        val coursesList = ArrayList<VideoCourse>()
        val jsonResponse = value.body()
        // A null body becomes an empty string, which JSONObject rejects with a JSONException.
        val jsonObj = JSONObject(jsonResponse ?: "")

        for (key in jsonObj.keys()) {
            // Each value must itself be an object, or getJSONObject throws.
            val courseJson = jsonObj.getJSONObject(key)
            try {
                coursesList.add(Gson().fromJson(courseJson.toString(), VideoCourse::class.java))
            } catch (e: JsonSyntaxException) {
                courseJson.toString()
                e.printStackTrace()
            }

        }
        return coursesList
    }
}
