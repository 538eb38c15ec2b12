/*
 * Saves the units picked in a multi-choice dialog as the flash-card focus. It then sets the
 * activity result to OK, dismisses the dialog and refreshes the fragment's focus text and counts.
 * Selecting every item is stored as "-1" instead of a list, the value FocusUnitConfirmListener
 * treats as all units.
 */
package app.review.callbacks

import android.app.Activity
import com.ralnedex.lingoskill.`object`.Unit
import app.achievement.AchievementManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class UnitSelectConfirmListener(val holder: UnitPickerConsumer<*>, val unitList: ArrayList<Unit>) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val builder = StringBuilder()

        val fragment = holder.fragment

        if (dialog.selectedIndices!!.size == dialog.items.size) {
            builder.append("-1")
        } else {
            // Selected positions index into unitList, so unitList must follow the dialog's item
            // order. With unit ids [11, 12, 13] and selection [0, 2], the result is "11;13". An
            // empty selection stores an empty string.
            for (i in 0 until dialog.selectedIndices!!.size) {
                if (i != dialog.selectedIndices!!.size - 1) {
                    builder.append(unitList[dialog.selectedIndices!![i]].unitId).append(";")
                } else {
                    builder.append(unitList[dialog.selectedIndices!![i]].unitId)
                }
            }
        }

        achievementManager().achievement.run {
            flashCardFocusUnit = builder.toString()
            achievementManager().saveAchievement(this)
        }
        val activity = fragment.activity!!
        activity.setResult(Activity.RESULT_OK)
        dialog.dismiss()

        fragment.run {
            updateFocusUnitText()
            updateCounts()
        }
    }
}

// Returns the shared AchievementManager, creating it on first use.
private fun achievementManager(): AchievementManager {
    if (AchievementManager.instance == null) {
        synchronized(AchievementManager::class.java) {
            if (AchievementManager.instance == null) {
                AchievementManager.instance = AchievementManager()
            }
        }
    }
    return AchievementManager.instance!!
}
