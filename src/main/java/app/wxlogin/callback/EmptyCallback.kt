/*
 * Result listener for AccountSync whose success and error callbacks both do nothing, used where
 * the sync outcome is ignored.
 */
package app.wxlogin.callback

import app.support.AccountSync

class EmptyCallback : AccountSync.ResultListener {
    override fun onSuccess() {

    }

    override fun onError() {

    }

}
