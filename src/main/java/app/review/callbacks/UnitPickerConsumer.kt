/*
 * Receives a pair of units and their review groups, keeps the units whose groups hold items of the
 * kinds enabled in the current achievement, and shows them in a multi-choice dialog. Entries are
 * preselected from the stored flashCardFocusUnit ids, or all of them when that value is "-1". The
 * dialog's buttons go to UnitSelectCallback, UnitSelectConfirmListener, DismissDialogListener and
 * SelectAllCallback, each holding this consumer. The shown dialog is stored on the fragment after
 * any earlier one still showing is dismissed.
 */
package app.review.callbacks

import app.achievement.AchievementDataService
import app.util.parseLongArray
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.functions.Consumer

class UnitPickerConsumer<T>(val fragment: BaseFlashCardIndexFragment) : Consumer<Any> {

    override fun accept(any: Any) {
        // The argument must be a Pair of a List of Unit and a List of BaseReviewGroup. Units and
        // groups are matched by index, so there must be at least as many groups as units.
        any as Pair<*, *>

        val units = any.first as List<Unit>
        val reviewGroups = any.second as List<BaseReviewGroup>

        val filteredUnits = ArrayList<Unit>()
        for (i in units.indices) {
            val reviewGroup = reviewGroups[i]
            val subItem = reviewGroup.subItems

            val sps = ArrayList<ReviewSp>()

            // The instance is created lazily under a double-checked lock, and this is repeated
            // before every use below.
            if (AchievementDataService.instance == null) {
                synchronized(AchievementDataService::class.java) {
                    if (AchievementDataService.instance == null) {
                        AchievementDataService.instance = AchievementDataService()
                    }
                }
            }
            // Items with elemType 0 count when isFlashCardIsLearnWord is set, and items with
            // elemType 1 when isFlashCardIsLearnSent is set. A unit is kept if either yields an
            // item. For example, a unit with only elemType 1 items is dropped when only the first
            // flag is set.
            if (AchievementDataService.instance!!.currentAchievement.isFlashCardIsLearnWord) {
                for (sp in subItem) {
                    if (sp.elemType == 0) {
                        sps.add(sp)
                    }
                }
            }
            if (AchievementDataService.instance == null) {
                synchronized(AchievementDataService::class.java) {
                    if (AchievementDataService.instance == null) {
                        AchievementDataService.instance = AchievementDataService()
                    }
                }
            }
            if (AchievementDataService.instance!!.currentAchievement.isFlashCardIsLearnSent) {
                for (sp in subItem) {
                    if (sp.elemType == 1) {
                        sps.add(sp)
                    }
                }
            }
            if (sps.size > 0) {
                filteredUnits.add(units[i])
            }
        }

        val unitNames = ArrayList<String>()

        val selectedIndices = ArrayList<Int>()
        if (AchievementDataService.instance == null) {
            synchronized(AchievementDataService::class.java) {
                if (AchievementDataService.instance == null) {
                    AchievementDataService.instance = AchievementDataService()
                }
            }
        }
        // The stored ids are matched against unit ids. The indices collected refer to positions in
        // filteredUnits, not in the input list.
        val selectedIds = parseLongArray(AchievementDataService.instance!!.currentAchievement.flashCardFocusUnit)
        for (i in filteredUnits.indices) {
            val unit = filteredUnits[i]
            unitNames.add(unit.unitName)
            for (j in selectedIds) {
                if (unit.unitId == j) {
                    selectedIndices.add(i)
                }
            }
        }

        if (AchievementDataService.instance == null) {
            synchronized(AchievementDataService::class.java) {
                if (AchievementDataService.instance == null) {
                    AchievementDataService.instance = AchievementDataService()
                }
            }
        }
        // "-1" marks every unit as selected
        if (AchievementDataService.instance!!.currentAchievement.flashCardFocusUnit == "-1") {
            // Every filtered index is added here, on top of any matched above.
            for (i in filteredUnits.indices) {
                selectedIndices.add(i)
            }
        }

        // When the selected and name counts match, the neutral button gets the divider colour;
        // otherwise it gets the accent colour. With no units both counts are 0, so the divider
        // colour is used.
        val color = if (selectedIndices.size == unitNames.size) {
            fragment.resources.getColor(R.color.divider_line_color)
        } else {
            fragment.resources.getColor(R.color.colorAccent)
        }

        // Nothing is shown when the activity is missing or finishing.
        fragment.baseActivity?.let {
            if (it.isFinishing) return@let
            fragment.dialog?.let {
                // An earlier dialog still on screen is dismissed before the new one replaces it in
                // fragment.dialog.
                if (it.isShowing) it.dismiss()
            }

            MaterialDialog.Builder(fragment.activity!!).apply {
                title(fragment.getString(R.string.unit_to_practice))
                items(*unitNames.toTypedArray())
                itemsCallbackMultiChoice(selectedIndices.toTypedArray(),
                    UnitSelectCallback(this@UnitPickerConsumer))
                onNegative(DismissDialogListener)
                onPositive(UnitSelectConfirmListener(this@UnitPickerConsumer, filteredUnits))
                onNeutral(SelectAllCallback(this@UnitPickerConsumer))
                // The multi-choice callback fires on every check change, and autoDismiss(false)
                // keeps the dialog open after button presses so the listeners decide when it
                // closes.
                alwaysCallMultiChoiceCallback()
                positiveText(fragment.getString(R.string.ok))
                autoDismiss(false)
                negativeText(fragment.getString(R.string.cancel))
                neutralText(fragment.getString(R.string.all))
                neutralColor(color)
                fragment.dialog = show()
            }
        }
    }
}
