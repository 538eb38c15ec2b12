/*
 * An RxJava mapping step that parses a Response's body with Gson into a DeerStoreList and caches
 * the raw JSON as deerStoreList.json. A null body returns a fresh empty DeerStoreList without
 * writing.
 */
package app.network.deer

import com.google.gson.Gson
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.DeerStoreList
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import retrofit2.Response

object DeerStoreListSaver : Function<Any, Any> {
    override fun apply(t: Any): Any {
        var deerStoreList = DeerStoreList()
        val result = t as Response<String>
        if (result.body() != null) {
            deerStoreList = Gson().fromJson(result.body().toString(),DeerStoreList::class.java)
            //persistence Data
            val fileName = "deerStoreList.json"
            // The path is dataDir joined directly to the file name, with no separator inserted
            // here.
            val testConfig = LingoSkillApplication.AppSettings.current()
            val path = "${testConfig.dataDir}$fileName"
            try {
                // If writing fails, the partial file is deleted, but the parsed list is still
                // returned.
                FileOutputStream(path).use { it.write(result.body().toString().toByteArray(Charset.forName("UTF-8"))) }
            } catch (e: Exception) {
                e.printStackTrace()
                File(path).delete()
            }
        }

        return deerStoreList
    }
}
