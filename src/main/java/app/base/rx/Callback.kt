/*
 * A single-method callback that Kotlin lambdas can implement directly.
 */
package app.base.rx

fun interface Callback {

    operator fun invoke()
}
