/*
 * Reads each key of knowPoints as a review item from the shared ReviewSpManager and scores their
 * remember levels; ReviewFinishPresenter runs it on an IO thread.
 */
package app.review.finish

import app.achievement.ReviewSpManager
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * Maps the average remember level of the known review items to a score from 0 to 5.
 */
class RememberLevelTask(private val knowPoints: HashMap<String, Int>?) : Callable<Int> {
    override fun call(): Int {
        var count = 0f
        var total = 0f
        // knowPoints must be non-null; the !! throws NullPointerException otherwise.
        for (cwsId in knowPoints!!.keys) {
            if (ReviewSpManager.instance == null) {
                // Recheck under the lock so only one manager is created.
                synchronized(ReviewSpManager::class.java) {
                    if (ReviewSpManager.instance == null) {
                        ReviewSpManager.instance = ReviewSpManager()
                    }
                }
            }
            val reviewSp = ReviewSpManager.instance!!.loadByCwsId(cwsId)
            if (reviewSp != null && knowPoints.containsKey(reviewSp.cwsId)) {
                count += reviewSp.rememberLevelInt
                total++
            }
        }
        // Example: levels 1, 0, -1 average 0, giving 3. With no items found, 0/0 is NaN, all
        // comparisons fail and 5 is returned.
        val average = count / total
        return when {
            average <= -1f -> 0
            average <= -0.6f -> 1
            average <= -0.2f -> 2
            average <= 0.2f -> 3
            average <= 0.6f -> 4
            else -> 5
        }
    }
}
