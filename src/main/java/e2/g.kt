/*
 * Singleton object whose only behavior is printing as kotlin.Unit.
 */
package e2

object g {
    override fun toString(): String = "kotlin.Unit"
}
