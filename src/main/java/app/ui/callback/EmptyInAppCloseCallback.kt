/*
 * Close callback for an in-app message that does nothing when called.
 */
package app.ui.callback

import com.umeng.message.inapp.IUmengInAppMsgCloseCallback

/**
 * app内消息关闭回调
 */
object EmptyInAppCloseCallback : IUmengInAppMsgCloseCallback {

    override fun onClose() {}
}
