/*
 * A stateless singleton click listener, so one instance can be set on any number of views.
 */
package com.ralnedex.lingoskill.ui.base

import android.view.View

object FixNowClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
