/*
 * Implements AccountSync's result listener with success and error callbacks that do nothing.
 */
package app.util

import app.support.AccountSync

internal class NoOpLoginListener : AccountSync.ResultListener {
    override fun onSuccess() {
    }

    override fun onError() {
    }
}
