/*
 * Turns a Retrofit response whose body is a JSON object string into a list of LDCharacter, one per
 * top-level key.
 */
package app.data.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralnedex.lingoskill.`object`.LDCharacter
import io.reactivex.functions.Function
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

object LDCharacterParser : Function<Any, Any> {
  @Throws(JSONException::class)
  override fun apply(data: Any): Any {
    val response = data as Response<*>

    val result = ArrayList<LDCharacter>()
    // A null body or text that is not a JSON object throws here, and the error ends the download.
    val json = JSONObject(response.body() as String)
    val keys = json.keys()
    while (keys.hasNext()) {
      val obj = json.getJSONObject(keys.next())
      // An entry Gson can't map is skipped, so keys a, b and c with a malformed b give a list of
      // two.
      try {
        result.add(Gson().fromJson(obj.toString(), LDCharacter::class.java))
      } catch (e: JsonSyntaxException) {
        obj.toString()
        e.printStackTrace()
      }

    }

    return result
  }
}
