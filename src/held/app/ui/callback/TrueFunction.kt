package app.ui.callback

import d2.a.a0.n

object TrueFunction : n<Long, Boolean> {
    override fun apply(t: Long): Boolean {
        return true
    }
}
