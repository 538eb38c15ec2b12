/*
 * Reads the user's unique id from a server reply, saves it into Env and starts Xiaomi game-center
 * login with that id.
 */
package app.util

import com.google.gson.JsonParser
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.xiaomi.gamecenter.sdk.MiCommplatform
import io.reactivex.functions.Consumer

class UnionIdConsumer(private val loginSession: OneKeyLoginHelper) : Consumer<Any> {
    override fun accept(o: Any) {
        val lingoResponse = o as LingoResponse
        val body = lingoResponse.body
        if (body != null) {
            // A body that is not a JSON object makes asJsonObject throw.
            val json = JsonParser.parseString(body)
            // A missing or JSON-null "user_unique_id" leaves unionid null, so nothing happens.
            val unionid = json.asJsonObject.get("user_unique_id")?.takeUnless { it.isJsonNull }?.asString
            if (unionid != null) {
                LingoSkillApplication.env().unionid = unionid
                LingoSkillApplication.env().updateEntry("unionid")
                // MiLoginListener gets unionid, so it is later sent to the server as "llssuid".
                MiCommplatform.getInstance()
                    .miLogin(loginSession.activity, MiLoginListener(unionid), 0, "app", unionid)
            }
        }
    }
}
