/*
 * Extends BasePresenter2 with saving a nullable string-to-int score map under a Long lesson id.
 */
package app.learn.presenter.exam

import app.base.mvp.BasePresenter2
import java.util.HashMap

interface ScorePresenter : BasePresenter2 {
    fun saveScores(lesson: Long, scores: HashMap<String, Int>?)
}
