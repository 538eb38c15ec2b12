/*
 * AccountSync result listener whose success and error handlers both do nothing, for calls whose
 * outcome is ignored.
 */
package app.ui.callback

import app.support.AccountSync

class EmptyCallback: AccountSync.ResultListener {
    override fun onSuccess() {

    }

    override fun onError() {

    }

}
