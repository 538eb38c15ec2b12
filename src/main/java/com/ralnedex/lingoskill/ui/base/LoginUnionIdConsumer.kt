/*
 * Reads user_unique_id from a server response, stores it in the activity's env and starts the
 * MiCommplatform login with it through UnionIdLoginListener; a missing body or id does nothing.
 */
package com.ralnedex.lingoskill.ui.base

import app.lingo.core.ui.main.UnionIdLoginListener
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.xiaomi.gamecenter.sdk.MiCommplatform
import io.reactivex.functions.Consumer

class LoginUnionIdConsumer(val activity: MainActivity) : Consumer<LingoResponse> {

    override fun accept(response: LingoResponse) {
        response.body?.let {
            val jsonObject = JsonParser.parseString(it).asJsonObject
            // takeUnless skips a JSON null, on which asString would throw; an absent key also
            // yields null.
            val unionId = jsonObject["user_unique_id"]?.takeUnless { it.isJsonNull }?.asString
            if (unionId != null) {
                activity.env.unionid = unionId
                activity.env.updateEntry("unionid")

                MiCommplatform.getInstance().miLogin(activity, UnionIdLoginListener(unionId, this), 0, "app", unionId)
            }
        }
    }
}
