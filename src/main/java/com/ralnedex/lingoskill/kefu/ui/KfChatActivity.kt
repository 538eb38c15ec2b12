/*
 * After the inherited t() runs, a profile built from the stored phone is passed to h_3.q. A
 * missing phone becomes "", and exceptions are printed and ignored.
 */
package com.ralnedex.lingoskill.kefu.ui

import com.kf5.sdk.im.ui.KF5ChatActivity
import com.ralnedex.lingoskill.LingoSkillApplication

import app.support.FeedbackSubmitter

class KfChatActivity : KF5ChatActivity() {

    override fun t() {
        super.t()
        try {
            h_3.q(FeedbackSubmitter.buildUserProfileInfo(LingoSkillApplication.getAppSettings().phone ?: ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
