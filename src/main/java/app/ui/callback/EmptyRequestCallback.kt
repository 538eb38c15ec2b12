/*
 * Account sync result listener that ignores both success and error.
 */
package app.ui.callback

import app.support.AccountSync

class EmptyRequestCallback : AccountSync.ResultListener {
    override fun onSuccess() {}
    override fun onError() {}
}
