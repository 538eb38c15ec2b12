/*
 * A Runnable that turns on uniform auto-sizing for the holder's tv_language_name, letting its text
 * shrink from 18sp down to 5sp in 1sp steps.
 */
package app.store.ui

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.LanguageItem

class LanguageNameStyler (item: LanguageItem, private val holder: BaseViewHolder): Runnable{
    override fun run() {
        try {
            // If getView yields null nothing happens; any exception from the auto-size setup is
            // printed and swallowed.
            holder.getView<TextView>(R.id.tv_language_name)?.let { tv ->
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    tv,
                    5,
                    18,
                    1,
                    TypedValue.COMPLEX_UNIT_SP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
