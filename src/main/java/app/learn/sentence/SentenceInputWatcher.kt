/*
 * After each edit of the watched text, shows or hides the host lesson fragment's skip button by
 * comparing how many entries the model has typed with how many it expects. The app's current key
 * language picks which rule applies, and only afterTextChanged does any work.
 */
package app.learn.sentence

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13

class SentenceInputWatcher(val model: AbsSentenceModel13) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * The model's host is cast to BaseLessonTestFragment on every edit, so a host of any other
     * type throws ClassCastException here.
     */
    override fun afterTextChanged(s: Editable) {
        // For these languages the next button stays hidden until every slot is filled
        when (LingoSkillApplication.getEnv().keyLanguage) {
            // With 3 expected and 3 typed the button is hidden; deleting back to 2 typed makes it
            // visible again.
            12, 13, 17, 22, 24, 26 -> if (model.typed.size
                == model.expected.size
            ) {
                (model.host as BaseLessonTestFragment).setSkipVisibility(View.INVISIBLE)
            } else {
                (model.host as BaseLessonTestFragment).setSkipVisibility(View.VISIBLE)
            }
            else -> if (model.typed.size > 0) {
                (model.host as BaseLessonTestFragment).setSkipVisibility(View.INVISIBLE)
            }
        }
    }
}
