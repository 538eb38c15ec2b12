package app.review.callbacks

import android.app.Activity
import com.ralnedex.lingoskill.`object`.Unit
import app.achievement.AchievementManager
import d.b.a.b
import d.b.a.g

class UnitSelectConfirmListener(val holder: DetachableHost, val unitList: ArrayList<Unit>) : g.f {
    override fun a(dialog: g, action: b) {
        val builder = StringBuilder()

        val f = holder.fragment
        val l = unitList

        // When every unit is selected, "-1" is stored instead of listing each id.
        if (dialog.e()!!.size == dialog.c.l.size) {
            builder.append("-1")
        } else {
            // Otherwise selected indices map to unit ids joined by ";". For example, indices 0 and
            // 2 over ids 5, 6 and 8 give "5;8".
            for (i in 0 until dialog.e()!!.size) {
                if (i != dialog.e()!!.size - 1) {
                    builder.append(l[dialog.e()!![i]].unitId).append(";")
                } else {
                    builder.append(l[dialog.e()!![i]].unitId)
                }
            }
        }

        achievementManager().achievement.run {
            flashCardFocusUnit = builder.toString()
            achievementManager().saveAchievement(this)
        }
        val activity = f.activity!!
        // RESULT_OK tells the caller that the focus units were saved.
        activity.setResult(Activity.RESULT_OK)
        dialog.dismiss()

        f.run {
            updateFocusUnitText()
            updateCounts()
        }
    }
}

// Returns the shared AchievementManager, creating it on first use.
private fun achievementManager(): AchievementManager {
    if (AchievementManager.instance == null) {
        synchronized(AchievementManager::class.java) {
            // The second check stops two threads that both saw null from each creating an
            // instance.
            if (AchievementManager.instance == null) {
                AchievementManager.instance = AchievementManager()
            }
        }
    }
    return AchievementManager.instance!!
}
