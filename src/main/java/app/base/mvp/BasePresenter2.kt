package app.base.mvp

/**
 * The presenter side of a screen's contract: started once the view is ready, released with it.
 */
interface BasePresenter2 {
    fun start()

    fun onDestroy() {}

    /** Called by the hosting fragment when it is destroyed. */
    fun destroy() = onDestroy()
}
