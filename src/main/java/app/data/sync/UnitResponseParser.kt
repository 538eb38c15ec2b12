/*
 * Turns a response body holding a JSON object of unit objects into units, each given its key as
 * its id. Escaped quotes are rewritten before parsing, and any entry Gson cannot decode is logged
 * and skipped.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.Unit

import io.reactivex.functions.Function

import org.json.JSONObject

import retrofit2.Response

object UnitResponseParser : Function<Response<String>, List<Unit>> {
    override fun apply(resp: Response<String>): List<Unit> {
        val units = ArrayList<Unit>()
        // A null body throws here instead of reaching the JSON parser.
        val html = resp.body()!!

        // Escaped double quotes become single quotes, escaped single quotes are dropped
        val html2 = html.replace(Regex("\\\\\""), "'")
        // For example, \"Hi\" becomes 'Hi' and it\'s becomes its.
        val content = html2.replace(Regex("\\\\'"), "")
        val json = JSONObject(content)

        json.keys().forEach { key ->
            val unitData = json.getJSONObject(key)
            try {
                val unit = Gson().fromJson(unitData.toString(), Unit::class.java)
                // A key that is not numeric throws NumberFormatException, which the catch below
                // does not handle.
                unit.unitId = key.toLong()
                units += unit
            } catch (e: JsonSyntaxException) {
                unitData.toString()
                e.printStackTrace()
            }
        }
        return units
    }
}
