/*
 * Opens the debug test screen with the typed text, trimmed of any leading or trailing characters
 * up to and including space, and throws if the edit field is absent.
 */
package app.learn.presenter

import android.view.View
import android.widget.EditText
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.DebugTestActivity
import com.ralnedex.lingoskill.ui.learn.DebugTestIndexActivity

class DebugStartClickListener(
    private val activity: DebugTestIndexActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText = activity.findViewById<View>(R.id.edt_text) as EditText?
        val sentence = editText!!.text.toString()

        activity.startActivity(DebugTestActivity.newIntent(activity, sentence.trim { it <= ' ' }))
    }
}
