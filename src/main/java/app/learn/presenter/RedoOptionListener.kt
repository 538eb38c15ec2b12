/*
 * Handles clicks on the redo panel. Option 0, the backdrop, hands off to
 * BaseLessonIndexFragment.showRedoPanel, while options 1 and 2 pick one of two repeat modes.
 * Options 1 and 2 mirror each other: they set isLessonTestRepeat and isRepeatRegex to true or
 * false and call updateEntry with each field's name. They also show the check icon on the chosen
 * row and hide it on the other, and make the chosen row's bottom text bold. The listener reaches
 * the fragment through the RedoPanelRevealRunnable that built it, so the panel views must exist
 * when a click arrives.
 */
package app.learn.presenter

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment

/**
 * option is fixed at construction, with one listener per panel view, and it selects the branch on
 * every click.
 */
class RedoOptionListener(private val option: Int, private val target: RedoPanelRevealRunnable): View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        when {
            option != 0 -> when {
                option == 1 -> run {
                    // Each branch reports the click to VdsAgent before acting on it.
                    VdsAgent.onClick(this, view)
                    // Each flag is assigned before updateEntry is called with that flag's name,
                    // and option 2 below repeats the pattern with false.
                    target.fragment.requireEnv().isLessonTestRepeat = true;
                    target.fragment.requireEnv().updateEntry("isLessonTestRepeat");
                    target.fragment.requireEnv().isRepeatRegex = true;
                    target.fragment.requireEnv().updateEntry("isRepeatRegex");
                    // Each lookup goes through the cached row and then its child with !!, so a
                    // missing row or child throws a NullPointerException.
                    val ivRedoCheckAdapter = (target.fragment.findCachedViewById(R.id.ll_redo_adapter) as LinearLayout?)!!.
                            findViewById<View>(cn.quavovia.R.id.iv_redo_check)!!;
                    // INVISIBLE keeps the check's space so the rows keep their layout.
                    ivRedoCheckAdapter.visibility = View.VISIBLE;
                    VdsAgent.onSetViewVisibility(ivRedoCheckAdapter, View.VISIBLE);
                    (target.fragment.findCachedViewById(R.id.ll_redo_adapter) as LinearLayout?)!!.
                            findViewById<TextView?>(cn.quavovia.R.id.tv_bottom)!!.
                            setTypeface(Typeface.DEFAULT_BOLD);
                    val ivRedoCheckNormal = (target.fragment.findCachedViewById(R.id.ll_redo_normal) as LinearLayout?)!!.
                            findViewById<View>(cn.quavovia.R.id.iv_redo_check)!!;
                    // The other row loses its check and its bold text, so only one row looks
                    // selected at a time.
                    ivRedoCheckNormal.visibility = View.INVISIBLE;
                    VdsAgent.onSetViewVisibility(ivRedoCheckNormal, View.INVISIBLE);
                    (target.fragment.findCachedViewById(R.id.ll_redo_normal) as LinearLayout?)!!.
                            findViewById<TextView>(cn.quavovia.R.id.tv_bottom)!!.
                            setTypeface(Typeface.DEFAULT);
                }
                option == 2 -> run {
                    VdsAgent.onClick(this, view)
                    // Clearing both flags undoes exactly what option 1 sets, so switching back and
                    // forth leaves no leftover state.
                    target.fragment.requireEnv().isLessonTestRepeat = false;
                    target.fragment.requireEnv().updateEntry("isLessonTestRepeat");
                    target.fragment.requireEnv().isRepeatRegex = false;
                    target.fragment.requireEnv().updateEntry("isRepeatRegex");
                    val ivRedoCheckAdapter = (target.fragment.findCachedViewById(R.id.ll_redo_adapter) as LinearLayout?)!!.
                            findViewById<View>(cn.quavovia.R.id.iv_redo_check)!!;
                    ivRedoCheckAdapter.visibility = View.INVISIBLE;
                    VdsAgent.onSetViewVisibility(ivRedoCheckAdapter, View.INVISIBLE);
                    (target.fragment.findCachedViewById(R.id.ll_redo_adapter) as LinearLayout?)!!.
                            findViewById<TextView?>(cn.quavovia.R.id.tv_bottom)!!.
                            setTypeface(Typeface.DEFAULT);
                    val ivRedoCheckNormal = (target.fragment.findCachedViewById(R.id.ll_redo_normal) as LinearLayout?)!!.
                            findViewById<View>(cn.quavovia.R.id.iv_redo_check)!!;
                    ivRedoCheckNormal.visibility = View.VISIBLE;
                    VdsAgent.onSetViewVisibility(ivRedoCheckNormal, View.VISIBLE);
                    (target.fragment.findCachedViewById(R.id.ll_redo_normal) as LinearLayout?)!!.
                            findViewById<TextView>(cn.quavovia.R.id.tv_bottom)!!.
                            setTypeface(Typeface.DEFAULT_BOLD);
                }
                else -> throw NullPointerException();
            }
            else -> run {
                VdsAgent.onClick(this, view)
                // Option 0 changes no flags and only defers to showRedoPanel with the owning
                // fragment.
                BaseLessonIndexFragment.showRedoPanel(target.fragment)
            }
        }
    }
}
