/*
 * Reads user_unique_id from a server reply, saves it as env.unionid and starts the Mi SDK login
 * with it. It passes itself to MiLoginListener2, so that listener can dismiss loginFragment once
 * the Mi login has been validated. A null body, or a missing or JSON-null id, leaves everything
 * unchanged.
 */
package app.ui.callback

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import com.xiaomi.gamecenter.sdk.MiCommplatform

class UnionIdConsumer(val loginFragment: LoginBottomSheetFragment): io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val lingoResponse = o as LingoResponse?
        val resultStr: String? = lingoResponse?.body
        if (resultStr != null) {
            val result: JsonElement = JsonParser.parseString(resultStr)
            // A body that is not an object throws here; one without user_unique_id does nothing.
            var unionid = result.asJsonObject.get("user_unique_id")?.takeUnless { it.isJsonNull }?.asString
            if (unionid != null) {
                LingoSkillApplication.env.unionid = unionid
                LingoSkillApplication.env.updateEntry("unionid")
                // The unionid is used twice: as MiLoginListener2's appUserId, which is sent to the
                // server as llssuid, and as the last argument of the SDK call.
                MiCommplatform.getInstance().miLogin(
                    loginFragment.requireActivity(), // 传入当前activity对象
                    MiLoginListener2(unionid, this),
                    0,
                    "app",
                    unionid
                )
            }
        }
    }

}
