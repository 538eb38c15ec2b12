/*
 * Receives the Xiaomi game SDK's init-finished callback and ignores both the code and the message.
 */
package app.util

import com.xiaomi.gamecenter.sdk.OnInitProcessListener

object EmptyInitListener: OnInitProcessListener {

    override fun finishInitProcess(p0: Int, p1: String?) {
    }
}
