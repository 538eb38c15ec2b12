/*
 * When the dialog closes, redraws the pager's sentences and shows or hides its translation view to
 * match the stored setting.
 */
package app.speak.ui

import android.content.DialogInterface
import android.view.View
import app.util2.CommonUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment

class StoryTransDismissListener(val fragment: SpeakIndexFragment<*, *, *>) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // Nothing happens while the fragment has no pager.
        fragment.pager?.also { pager ->

            pager.sentenceLayout?.refresh()

            pager.transView?.also {
                if (LingoSkillApplication.AppSettings.getEnv().showStoryTrans) {
                    CommonUtils.setTextVisibility(it, View.VISIBLE, it, View.VISIBLE)
                } else {
                    // INVISIBLE hides the translation but keeps its space, so the layout does not
                    // shift.
                    CommonUtils.setTextVisibility(it, View.INVISIBLE, it, View.INVISIBLE)
                }
            }
        }
    }
}
