/*
 * Wraps an offset; value is not kept as a property after construction.
 */
package app.ui.learn.value

class Offset(value: Int)
