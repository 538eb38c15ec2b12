/*
 * Handles the two buttons of the syllable finish screen. Kind 0 only closes the hosting activity.
 * Kind 1 also closes it, starts the next lesson's syllable test when the learning-language code
 * maps to a Japanese or Korean tag, and then opens the subscription screen for non-members. The
 * lesson number, activity and context all come from the owning fragment, which must have set
 * lessonIndex in initViews before any click arrives.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.content.Intent
import android.view.View

import app.achievement.BillingManager
import app.db.version.KoCharRepository

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableTest

/**
 * The fragment passes kind 0 for its finish button and kind 1 for its next button.
 */
class JPSyllableFinishClickListener(private val kind: Int, private val owner: JPSyllableFinishFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                VdsAgent.onClick(this, v)
                owner.baseActivity!!.finish()
            }
            1 -> {
                VdsAgent.onClick(this, v)
                // The activity is finished before the next screen is started. The later
                // requireContext calls throw if the fragment is no longer attached by then.
                owner.baseActivity!!.finish()

                // Only the prefix of this tag is used below. For example, code 13 gives "krcn" and
                // takes the Korean branch, while code 3 gives "encn" and starts no test.
                val lanResType = when (owner.requireEnv().keyLanguage) {
                    1, 12, 19 -> "jpcn"
                    2, 13, 20 -> "krcn"
                    3, 18 -> "encn"
                    4, 14 -> "escn"
                    5, 15 -> "frcn"
                    6, 16 -> "decn"
                    8, 17 -> "ptcn"
                    21, 22 -> "rucn"
                    23, 24 -> "itcn"
                    25, 26 -> "ara"
                    else -> ""
                }

                when {
                    lanResType.startsWith("jp") -> {
                        owner.startActivity(SyllableTest.newIntent(owner.baseActivity!!, owner.lessonIndex + 1))
                    }
                    // Codes 2, 13 and 20 open a Korean test; all other codes open none.
                    lanResType.startsWith("kr") -> {
                        // The repository is created lazily under a lock on its class and checked
                        // again inside the lock, so a thread that waited does not replace an
                        // instance another thread just made.
                        if (KoCharRepository.instance == null) {
                            synchronized(KoCharRepository::class.java) {
                                if (KoCharRepository.instance == null) {
                                    KoCharRepository.instance = KoCharRepository(LingoSkillApplication.instance!!)
                                }
                            }
                        }
                        // Picks the element at lessonIndex + 1, so lessonIndex 2 opens the lesson
                        // at position 3.
                        val lesson = KoCharRepository.instance!!.buildLessons()[owner.lessonIndex + 1]
                        owner.startActivity(KOSyllableTest.createIntent(owner.baseActivity!!, lesson))

                    }
                }

                // The membership check runs for every language after any test was started, so a
                // non-member also gets the subscription screen launched after the test.
                if (BillingManager.instance == null) {
                    synchronized(BillingManager::class.java) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                    }
                }
                if (!BillingManager.instance!!.isMember) {
                    val intent = Intent(owner.requireContext(), SubscriptionActivity::class.java)
                    owner.requireContext().startActivity(intent)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
