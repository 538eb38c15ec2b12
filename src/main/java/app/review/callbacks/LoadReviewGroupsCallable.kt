/*
 * Builds two index-aligned lists on whatever thread calls it: the current course units that have
 * review items, and a BaseReviewGroup for each. Units whose name contains "TESTOUT", unavailable
 * units, units with no sub-items and repeated units are skipped. As a result, position i in both
 * lists always describes the same unit.
 */
package app.review.callbacks

import androidx.core.util.Pair
import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import java.util.concurrent.Callable

class LoadReviewGroupsCallable(val fragment: BaseFlashCardIndexFragment) : Callable<Pair<ArrayList<Unit?>, ArrayList<BaseReviewGroup?>>> {
    override fun call(): Pair<ArrayList<Unit?>, ArrayList<BaseReviewGroup?>> {
        // Makes sure the shared instance exists before loading
        reviewSpManager()
        val units = ArrayList<Unit?>()
        val reviewGroups = ArrayList<BaseReviewGroup?>()
        for (u in CourseLoader.currentUnits()) {
            if (!u.unitName.contains("TESTOUT") && CourseLoader.isUnitAvailable(u)) {
                val reviewGroup = BaseReviewGroup()
                reviewGroup.unitName = u.unitName
                reviewGroup.iconResSuffix = u.iconResSuffix
                // Element type -1 is passed for every unit, and the unit id is narrowed to Int for
                // this call.
                reviewGroup.subItems = reviewSpManager().listByElemTypeAndUnit(-1, u.unitId.toInt())
                // Adding to both lists in the same branch keeps them the same length and aligned
                // by position.
                if (reviewGroup.hasSubItem() && !units.contains(u)) {
                    units.add(u)
                    reviewGroups.add(reviewGroup)
                }
            }
        }
        return Pair(units, reviewGroups)
    }
}

// Returns the shared ReviewSpManager, creating it on first use.
private fun reviewSpManager(): ReviewSpManager {
    if (ReviewSpManager.instance == null) {
        synchronized(ReviewSpManager::class.java) {
            if (ReviewSpManager.instance == null) {
                ReviewSpManager.instance = ReviewSpManager()
            }
        }
    }
    return ReviewSpManager.instance!!
}
