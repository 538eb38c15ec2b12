/*
 * Presenter contract that loads the phrases of one category id.
 */
package app.travel.contract

import app.base.mvp.BasePresenter2

interface PhrasePresenter : BasePresenter2 {
    fun loadPhrases(cid: Long)
}
