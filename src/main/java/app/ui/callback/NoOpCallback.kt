package app.ui.callback

import app.support.AccountSync

/** Result listener that ignores both outcomes. */
class NoOpCallback : AccountSync.ResultListener {
    override fun onSuccess() {}
    override fun onError() {}
}
