/*
 * Reads user_unique_id from a login response and saves it as the environment's unionid. It then
 * starts miLogin through MiCommplatform with that id and a MiLoginResultListener, which receives
 * this consumer so it can reach the activity. A null body, a missing key or a JSON null ends it
 * quietly.
 */
package app.ui.callback

import com.google.gson.JsonParser
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.xiaomi.gamecenter.sdk.MiCommplatform
import io.reactivex.functions.Consumer

internal class UnionIdLoginConsumer(val activity: LoginActivity) : Consumer<Any> {

      @Throws(Exception::class)
      override fun accept(lingoResponse: Any) {
            (lingoResponse as LingoResponse).body?.let {
                  JsonParser.parseString(it)
                              .asJsonObject["user_unique_id"]?.takeUnless { it.isJsonNull }?.asString?.let {
                              activity.env.unionid = it
                              activity.env.updateEntry("unionid")
                              // 小米登录
                              MiCommplatform.getInstance().miLogin(activity, MiLoginResultListener(it, this), 0, "app", it)
                        }
            }
      }

}
