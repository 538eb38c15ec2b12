/*
 * Handles the unique-id reply started by AccountSync.requestUserInfo; when status is 0, it saves
 * user_unique_id as unionid and continues with the owner's registerGithubUser.
 */
package app.support

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import io.reactivex.functions.Consumer

class UnionIdHandler<T>(val owner: AccountSync) : Consumer<T> {
    override fun accept(responseBody: T) {
        (responseBody as LingoResponse).body?.let {
            val jsonObject: JsonObject = JsonParser.parseString(it).asJsonObject
            // Any other status, or a null body, ends here without calling the owner's listener.
            if (jsonObject.get("status").asInt == 0) {
                jsonObject.get("user_unique_id").asString?.let {
                    LingoSkillApplication.appSettings().apply {
                        unionid = it
                        updateEntry("unionid")
                    }

                    owner.registerGithubUser()
                }
            }
        }
    }
}
