package app.base.mvp

/**
 * The view side of a screen's contract; the screen is handed its presenter.
 */
interface BaseView<T> {
    fun setPresenter(presenter: T)
}
