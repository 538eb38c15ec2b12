/*
 * Handles the clicks of the flash card index screen, with one listener per control chosen by
 * index. Each click first closes the fragment's open dialog. It then either opens a new dialog
 * stored back in fragment.dialog, loads review groups off the main thread for the unit picker, or
 * starts the test.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.achievement.AchievementDataService
import app.achievement.ReviewSpManager
import app.review.callbacks.FocusUnitConfirmListener
import app.review.callbacks.ItemCheckCallback
import app.review.callbacks.LoadReviewGroupsCallable
import app.review.callbacks.SrsCountInputListener
import app.review.callbacks.UnitPickerConsumer
import app.util.addTo
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Clicks on the flash card index screen. Index 0 picks the number of cards, 1 the units to
 * practice, 2 the kinds of item (word, sentence), 3 starts the flash card test.
 */
class FlashCardIndexOnClickListener(private val index: Int, private val fragment: BaseFlashCardIndexFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks that arrive while the fragment has no activity, or its activity is finishing, are
        // dropped.
        val activity = fragment.baseActivity ?: return
        if (activity.isFinishing) return
        // Only one dialog is kept on the fragment, so a visible one is closed first.
        fragment.dialog?.let { if (it.isShowing) it.dismiss() }
        when (index) {
            0 -> {
                val counts = SRS_COUNTS.map { it.toString() }
                fragment.dialog = MaterialDialog.Builder(activity)
                    .title(R.string.number_of_cards)
                    .items(*counts.toTypedArray())
                    .itemsCallbackSingleChoice(SRS_COUNTS.indexOf(fragment.requireEnv().srsCount), SrsCountInputListener(fragment))
                    .show()
            }
            // Groups load on an io thread and reach UnitPickerConsumer on the main thread; errors
            // are only printed. The subscription is added to the fragment's resourceManager.
            1 -> Observable.fromCallable(LoadReviewGroupsCallable(fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnitPickerConsumer<Any>(fragment), Throwable::printStackTrace)
                .addTo(fragment.resourceManager)
            2 -> {
                val achievement = AchievementDataService.newInstance().currentAchievement
                val selected = ArrayList<Int>()
                // Rows are preselected from the current achievement's saved word and sentence
                // choices.
                if (achievement.isFlashCardIsLearnWord) selected.add(0)
                if (achievement.isFlashCardIsLearnSent) selected.add(1)
                fragment.dialog = MaterialDialog.Builder(activity)
                    .items(fragment.getString(R.string.word), fragment.getString(R.string.sentence))
                    .itemsCallbackMultiChoice(selected.toTypedArray(), ItemCheckCallback(fragment))
                    .alwaysCallMultiChoiceCallback()
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(FocusUnitConfirmListener(fragment))
                    .show()
                // A kind with no review items cannot be chosen: row 0 is words, row 1 sentences.
                fragment.dialog!!.recyclerView.post {
                    // The posted check box disabling runs later on the list's thread, so it first
                    // checks that the dialog is still showing.
                    if (fragment.dialog?.isShowing != true) return@post
                    CheckBoxDisabler(1, fragment).accept(ReviewSpManager.getInstance().countByElemType(0))
                    CheckBoxDisabler(2, fragment).accept(ReviewSpManager.getInstance().countByElemType(1))
                }
            }
            3 -> {
                // The test needs at least one review item of either kind. With none, a toast shows
                // and nothing starts.
                if (ReviewSpManager.getInstance().countByElemType(0) + ReviewSpManager.getInstance().countByElemType(1) <= 0) {
                    Toast.makeText(activity, R.string.there_is_no_srs_yet, Toast.LENGTH_SHORT).show()
                    return
                }
                // The result comes back to the fragment under request code 100.
                fragment.startActivityForResult(Intent(activity, BaseFlashCardTestActivity::class.java), 100)
            }
        }
    }

    companion object {
        /** Card counts offered for one session; Env.srsCount defaults to 15. */
        private val SRS_COUNTS = listOf(5, 10, 15, 20, 30, 50)
    }
}
