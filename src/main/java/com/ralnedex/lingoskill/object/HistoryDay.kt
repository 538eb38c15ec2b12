/*
 * Mutable per-day record with a Long date and study time, two flags and optional weekday text.
 */
package com.ralnedex.lingoskill.`object`

class HistoryDay {
    internal var date: Long = 0
    internal var isCurDay: Boolean = false
    internal var studyTime: Long = 0
    internal var finish: Boolean = false
    internal var weekDay: String? = null
}
