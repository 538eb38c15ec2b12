/*
 * Wraps an end index; @JvmField exposes value as a plain Java field.
 */
package app.ui.learn.value

class EndIndex(@JvmField val value: Int)
