/*
 * Shows a progress value in tenths of a percent with one decimal, so 375 becomes "37.5%"; zero or
 * less clears the text.
 */
package app.store.ui

import android.widget.TextView

class ProgressTextConsumer(private val textView: TextView): io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any?) {
        val progress = t as Int
        if(progress>0){
            val strProgress = progress.toFloat()/10
            textView.text = "${strProgress}%"
        }else{
            textView.text = ""
        }
    }
}
