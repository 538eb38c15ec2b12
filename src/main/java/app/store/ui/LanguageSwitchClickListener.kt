/*
 * On a click, dismisses the adapter's bottom sheet if there is one, then starts
 * LanguageSwitchActivity for the given item using the clicked view's context; a null view throws
 * at the forced unwrap.
 */
package app.store.ui

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter2

class LanguageSwitchClickListener(private val adapter: ChooseLanguageAdapter2, private val item: LanguageItem): View.OnClickListener{
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        adapter.bottomSheet?.dismiss()
        v!!.context.run {
            startActivity(LanguageSwitchActivity.createIntent(v.context, item))
        }
    }

}
