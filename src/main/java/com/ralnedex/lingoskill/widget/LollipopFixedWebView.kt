/*
 * Supplies a WebView whose constructors all pass the caller's context through getFixedContext
 * before WebView receives it, so the view is built on a configuration context derived from the one
 * it was given.
 */
package com.ralnedex.lingoskill.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context) : super(getFixedContext(context))

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(getFixedContext(context), attrs, defStyleAttr)

    /**
     * The four-argument WebView constructor only exists from API 21, and this annotation does not
     * guard calls on older devices.
     */
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(getFixedContext(context), attrs, defStyleAttr, defStyleRes)

    companion object {

        fun getFixedContext(context: Context): Context {
            // Each call returns a new Context built from a freshly constructed Configuration, and
            // the passed-in context is not modified.
            return context.createConfigurationContext(Configuration())
        }
    }
}
