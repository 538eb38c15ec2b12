/*
 * Declares the presenter contract, whose one added operation loads the lessons.
 */
package app.torrenex.index.contract

import app.base.mvp.BasePresenter2

interface SyllableIndexPresenter : BasePresenter2 {
    fun loadLessons()
}
