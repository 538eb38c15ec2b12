/*
 * Handles two buttons on an AbsSentenceModel13 screen. Mode 0 asks the model for a hint character.
 * When there is one, it pulses the first visible word layout whose spelling matches. Otherwise it
 * shakes the hint icon and the input field, gives the input an error underline and colour, and
 * schedules HintStyleConsumer 300 ms later. Mode 1 toggles the per-character audio setting and
 * shows or hides each word layout's audio icon to match. Any other mode throws
 * NullPointerException.
 */
package unnamed

import app.util.DimenUtils
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.learn.sentence.ErrorLogger
import app.learn.sentence.HintStyleConsumer
import app.learn.sentence.NoOpAnimatorListener
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.widget.animations.PulseAnimation
import java.util.concurrent.TimeUnit

class HintClickListener(@JvmField val mode: Int, @JvmField val model: Any) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        when (mode) {
            0 -> {

                VdsAgent.onClick(this, view)
                val model = this.model as AbsSentenceModel13
                // If findHintChar throws, hintChar stays empty, so a failure is handled like
                // having no hint and takes the shake branch.
                var hintChar = ""
                try {
                    hintChar = model.findHintChar()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (hintChar != "") {
                    for (ll in model.wordLayouts) {
                        val tag = ll.tag as Word
                        val spell = model.getSpell(tag)
                        // Matching ignores case, compares getSpell with the hint and skips layouts
                        // that are not VISIBLE. The break stops at the first match, so at most one
                        // layout pulses per click.
                        if (ll.visibility == View.VISIBLE && spell.equals(hintChar, ignoreCase = true)) {
                            // Scale is reset first so the pulse starts from full size, even if an
                            // earlier pulse left the layout scaled.
                            ll.scaleX = 1.0f
                            ll.scaleY = 1.0f
                            // Shrinks to 0.8 and back with REVERSE. Three repeats of 300 ms give
                            // four legs, about 1.2 s, ending at full scale.
                            PulseAnimation().with(ll).setScaleX(0.8f).setScaleY(0.8f).setRepeatMode(ValueAnimator.REVERSE).setRepeatCount(3).setDuration(300).setAnimationListener(NoOpAnimatorListener()).start()
                            break
                        }
                    }

                } else {
                    // The shake moves the view 15 px right, then 15 px left, then back to 0, all
                    // within 300 ms.
                    var animator: ObjectAnimator? = ObjectAnimator.ofFloat(model.findCachedViewById(com.ralnedex.lingoskill.R.id.iv_hint_eye) as ImageView, "translationX", 0f, 15f, -15f, 0f)
                    if (null != animator) {
                        animator!!.duration = 300
                        animator!!.interpolator = LinearInterpolator()
                        animator!!.start()
                        // 输入框抖动
                        val editAnimator = ObjectAnimator.ofFloat(model.findCachedViewById(com.ralnedex.lingoskill.R.id.edit_content) as EditText, "translationX", 0f, 15f, -15f, 0f)
                        // This assignment is overwritten by the one after the if block, so once
                        // the click finishes shakeAnimator refers to the icon's animator.
                        model.shakeAnimator = editAnimator
                        editAnimator.duration = 300
                        editAnimator.interpolator = LinearInterpolator()
                        editAnimator.start()
                    }
                    model.shakeAnimator = animator
                    (model.findCachedViewById(com.ralnedex.lingoskill.R.id.edit_content) as EditText).setCompoundDrawablesWithIntrinsicBounds(null, null, null, androidx.core.content.ContextCompat.getDrawable(model.context.applicationContext, R.drawable.line_wrong))
                    (model.findCachedViewById(com.ralnedex.lingoskill.R.id.edit_content) as EditText).setTextColor(model.context.resources.getColor(R.color.color_FF6666))

                    // The timer fires on the io scheduler and is moved to the main thread before
                    // HintStyleConsumer runs against the model's views. Any error goes to
                    // ErrorLogger.
                    val disposable = io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(HintStyleConsumer(model), ErrorLogger)
                    DimenUtils.addTo(disposable, model.disposables)
                }

            }
            1 -> {

                VdsAgent.onClick(this, view)
                val model = this.model as AbsSentenceModel13
                // The setting is flipped first, so the branch below acts on the new value.
                model.settings.examCharAudioSwitch = !model.settings.examCharAudioSwitch
                if (model.settings.examCharAudioSwitch) {
                    (model.findCachedViewById(com.ralnedex.lingoskill.R.id.iv_hint_audio) as ImageView).setImageResource(R.drawable.ic_hint_audio)
                    for (ll in model.wordLayouts) {
                        val tv = ll.findViewById<TextView>(R.id.tv_char)
                        val iv = ll.findViewById<ImageView>(R.id.iv_hint_audio)
                        // A layout whose tv_char text is exactly one space keeps its audio icon
                        // hidden even with audio on; any other text, including empty, shows the
                        // icon.
                        if (tv.text.toString() == " ") {
                            iv.visibility = View.GONE
                        } else {
                            iv.visibility = View.VISIBLE
                        }
                    }
                } else {
                    (model.findCachedViewById(com.ralnedex.lingoskill.R.id.iv_hint_audio) as ImageView).setImageResource(R.drawable.ic_hint_audio_close)
                    // When audio is off, every layout's icon is hidden whatever its text.
                    for (ll in model.wordLayouts) {
                        val iv = ll.findViewById<ImageView>(R.id.iv_hint_audio)
                        iv.visibility = View.GONE
                    }
                }

            }
            else -> throw NullPointerException()
        }
    }
}
