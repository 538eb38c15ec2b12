/*
 * Declares a read-only holder that exposes a single value, covariant in T.
 */
package e2

interface a<out T> {
    val value: T
}
