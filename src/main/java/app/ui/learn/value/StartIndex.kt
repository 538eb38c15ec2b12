/*
 * Wraps a start index; @JvmField exposes value as a plain Java field.
 */
package app.ui.learn.value

class StartIndex(@JvmField val value: Int)
