/*
 * Consumer, run with a timer value, that restores the edit_content field's normal look: a grey
 * line drawable under the text and primary_black text color.
 */
package app.learn.sentence

import android.widget.EditText
import androidx.core.content.ContextCompat
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import io.reactivex.functions.Consumer

internal class HintStyleConsumer(val model: AbsSentenceModel13) : Consumer<Any> {

    override fun accept(aLong: Any) {
        // The cast throws ClassCastException if the emitted value is not a Long.
        aLong as Long
        val contentView = model.findViewCached(R.id.edit_content) as EditText?
        if (contentView != null) {
            // Only the bottom drawable slot is set; passing null clears the left, top and right
            // slots.
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null,
                ContextCompat.getDrawable(model.context!!.applicationContext, R.drawable.line_grey))
            (model.findViewCached(R.id.edit_content) as EditText).setTextColor(model.context?.resources!!.getColor(R.color.primary_black))
        }
    }
}
