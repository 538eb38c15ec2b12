/*
 * AccountSync result listener that ignores both the success and the error outcome.
 */
package app.ui.callback

import app.support.AccountSync

class EmptyLoginCallback : AccountSync.ResultListener {
    override fun onSuccess() {

    }

    override fun onError() {

    }
}
