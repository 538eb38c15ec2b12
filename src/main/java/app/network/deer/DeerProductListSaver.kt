/*
 * An RxJava mapping step that parses a Response's string body with Gson as a list of DeerProduct
 * and caches the raw JSON as deerProductList.json. A null body gives an empty list and writes
 * nothing.
 */
package app.network.deer

import com.google.gson.Gson
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.DeerProduct
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import retrofit2.Response

object DeerProductListSaver : Function<Any, Any> {
    override fun apply(t: Any): Any {
        var list = ArrayList<DeerProduct>()
        // An input that is not a Response throws ClassCastException.
        val result = t as Response<String?>
        if (result.body() != null) {
            val TYPE = DeerProductListType().type
            list = Gson().fromJson(result.body().toString(),TYPE)
            //persistence Data
            val fileName = "deerProductList.json"
            val testConfig = LingoSkillApplication.AppSettings.current()
            // dataDir and the file name are joined with no separator inserted here.
            val path = "${testConfig.dataDir}$fileName"
            try {
                // A write failure deletes the partial file but still returns the parsed list.
                FileOutputStream(path).use { it.write(result.body().toString().toByteArray(Charset.forName("UTF-8"))) }
            } catch (e: Exception) {
                e.printStackTrace()
                File(path).delete()
            }
        }
        return list
    }
}
