/*
 * Handles the confirm button of a multi-choice dialog for the word and sentence learn flags. It
 * clears both flags in PrefsHelper, then sets the achievement's flags from the selected indices.
 * Next it prunes the stored focus-unit list, keeping only units that still have review items of an
 * enabled kind. Finally it dismisses the dialog and refreshes the fragment's labels and counts.
 * Achievement and review data come from the shared instances returned by the two private helpers.
 */
package app.review.callbacks

import android.app.Activity
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import app.util.PrefsHelper
import app.achievement.AchievementManager
import app.achievement.ReviewSpManager
import app.util.parseLongArray
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class FocusUnitConfirmListener(val fragment: BaseFlashCardIndexFragment) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        // Throws if the fragment is detached, because a non-null activity is required here.
        val activity = fragment.activity!!
        activity.setResult(Activity.RESULT_OK)
        PrefsHelper.setFlashCardIsLearnWord(false)
        PrefsHelper.setFlashCardIsLearnSent(false)
        // selectedIndices!! throws when the dialog has no selection. Index 0 sets the word flag
        // and index 1 sets the sentence flag; any other index is ignored.
        for (index in dialog.selectedIndices!!) {
            fragment.TAG
            index.toString()
            when (index) {
                0 -> {
                    val achievement = achievementManager().achievement
                    achievement.isFlashCardIsLearnWord = true
                    achievementManager().saveAchievement(achievement)
                }
                1 -> {
                    val achievement = achievementManager().achievement
                    achievement.isFlashCardIsLearnSent = true
                    achievementManager().saveAchievement(achievement)
                }
            }
        }
        // The stored value is a ';'-joined list of unit ids, or "-1". UnitSelectConfirmListener
        // writes "-1" when every unit is chosen, and in that case no pruning happens.
        val flashCardFocusUnitSpecArray = parseLongArray(achievementManager().achievement.flashCardFocusUnit)
        if (achievementManager().achievement.flashCardFocusUnit != "-1") {
            // An id is kept when its unit has sub-items in group 0 while the word flag is on, or
            // in group 1 while the sentence flag is on. For example, "3;5;8" where only unit 5
            // lacks both yields [3, 8].
            val newIds = flashCardFocusUnitSpecArray.filter {
                var hasValue = false
                if (achievementManager().achievement.isFlashCardIsLearnWord) {
                    hasValue = reviewSpManager()
                            .buildGroupForUnit(it, 0)
                            .hasSubItem()
                }
                if (achievementManager().achievement.isFlashCardIsLearnSent) {
                    if (reviewSpManager()
                                    .buildGroupForUnit(it, 1)
                                    .hasSubItem()) hasValue = true
                }
                hasValue
            }
            if (newIds.isNotEmpty()) {
                // Joins the ids with ';' and no trailing separator, so [3, 8] becomes "3;8", the
                // same format the list was read from.
                val ids = StringBuilder()
                for (index in 0 until newIds.size) {
                    if (index != newIds.size - 1) {
                        ids.append(newIds[index]).append(";")
                    } else {
                        ids.append(newIds[index])
                    }
                }
                achievementManager().achievement.run {
                    flashCardFocusUnit = ids.toString()
                    achievementManager().saveAchievement(this)
                }
            } else {
                // When no unit survives the filter, the focus falls back to "-1", the all-units
                // value.
                val achievement = achievementManager().achievement
                achievement.flashCardFocusUnit = "-1"
                achievementManager().saveAchievement(achievement)
            }
        }
        // These steps run after all saves above, so the fragment refreshes only once every change
        // is stored.
        dialog.dismiss()
        fragment.updateFocusLabel()
        fragment.updateFocusUnitText()
        fragment.updateCounts()
    }
}

// Returns the shared AchievementManager, creating it on first use.
private fun achievementManager(): AchievementManager {
    if (AchievementManager.instance == null) {
        synchronized(AchievementManager::class.java) {
            // Rechecked inside the lock, so two threads that both saw null before locking still
            // create only one instance.
            if (AchievementManager.instance == null) {
                AchievementManager.instance = AchievementManager()
            }
        }
    }
    return AchievementManager.instance!!
}

// Returns the shared ReviewSpManager, creating it on first use.
private fun reviewSpManager(): ReviewSpManager {
    if (ReviewSpManager.instance == null) {
        synchronized(ReviewSpManager::class.java) {
            // Same double check as above, so only one ReviewSpManager is ever created.
            if (ReviewSpManager.instance == null) {
                ReviewSpManager.instance = ReviewSpManager()
            }
        }
    }
    return ReviewSpManager.instance!!
}
