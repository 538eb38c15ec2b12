/*
 * Starts an upgrade check through Beta whenever the attached view is clicked.
 */
package com.ralnedex.lingoskill.ui.base

import android.view.View
import com.tencent.bugly.beta.Beta

object UpdateCheckClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Beta.checkUpgrade()
    }
}
