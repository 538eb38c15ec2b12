package app.lingo.core.ui.main

import app.ui.callback.LoginProcessListener
import com.ralnedex.lingoskill.ui.base.LoginUnionIdConsumer
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo

/**
 * Result of the Xiaomi login started with the server's union id (MainActivity.fetchMiLoginUnionId).
 * It is handled as MainActivity's other Xiaomi logins are, by LoginProcessListener.
 */
class UnionIdLoginListener(val unionId: String, val consumer: LoginUnionIdConsumer) : OnLoginProcessListener {
    override fun finishLoginProcess(code: Int, info: MiAccountInfo?) {
        LoginProcessListener(consumer.activity).finishLoginProcess(code, info)
    }
}
