/*
 * Receives the Umeng push registration result and ignores both the device token and any failure
 * details.
 */
package app.util

import com.umeng.message.IUmengRegisterCallback

class UmengRegisterCallback : IUmengRegisterCallback {

    override fun onSuccess(deviceToken: String) {
    }

    override fun onFailure(errCode: String, errDesc: String) {
    }
}
