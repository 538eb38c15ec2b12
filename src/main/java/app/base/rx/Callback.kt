package app.base.rx

/**
 * One no-argument action, callable as callback() through the invoke operator.
 */
interface Callback {

    operator fun invoke()
}
