/*
 * Reacts to each emission of an Rx stream by reading the current recorder's subtitle. When the
 * subtitle's third ';'-separated field matches a value tied to the recorder's position, it asks
 * the fragment to handle the answer type. The emitted value itself is never read, so the stream
 * only acts as a trigger. Nothing happens unless the activity is alive, the answer flag Lottie
 * view exists, and both a presenter and a recorder are present. Whenever a recorder is found,
 * afterAnswerFlag runs last, whether or not the field matched.
 */
package app.learn.presenter

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.R
import io.reactivex.functions.Consumer

internal class AnswerFlagUpdater(private val owner: AnswerSlideConsumer<*>): Consumer<Any?> {
    /**
     * Rx calls this untyped overload, which casts the item to Long? and forwards it, so a non-Long
     * item fails with a ClassCastException.
     */
    override fun accept(t: Any?) {
        this.accept(t as Long?)
    }

    fun accept(t: Long?) {
        var result: kotlin.collections.Collection<String?> = emptyList()
        val activity = owner.fragment.baseActivity
        if (activity != null && !activity.isDestroyed
                && owner.fragment.findCachedViewById(R.id.answer_flag_img) as LottieAnimationView? != null) {
            val presenter = owner.fragment.presenter
            if (presenter != null) {
                val recorder = presenter.getRecorder()
                if (recorder != null) {
                    // Position 1 and position 0 each test a different set of third-field values,
                    // and both branches are skipped while type actions are disabled.
                    if (recorder.position == 1 && !owner.fragment.isTypeActionDisabled) {
                        val subtitle = recorder.subtitle
                        if (subtitle != null) {
                            // Example: "a;b;5;;" splits into [a, b, 5, "", ""]. The backward scan
                            // stops at "5", nextIndex() is then 2, and take(3) keeps [a, b, 5]. If
                            // every part is empty, result stays the empty list.
                            val parts = ";".toRegex().split(subtitle, 0)
                            // drop trailing empty parts
                            if (parts.size != 0) {
                                val iterator = parts.listIterator(parts.size)
                                while (iterator.hasPrevious()) {
                                    if (iterator.previous().length != 0) {
                                        result = parts.take(iterator.nextIndex() + 1)
                                        break
                                    }
                                }
                            }
                            var objectArray = result.toTypedArray()
                            objectArray.toString();
                            if (objectArray[2] == "5" || (objectArray[2] == "13" || objectArray[2] == "1")) {
                                owner.fragment.handleAnswerType()
                            }
                        }
                    } else if (recorder.position == 0 && !owner.fragment.isTypeActionDisabled) {
                        val subtitle = recorder.subtitle
                        if (subtitle != null) {
                            val parts = ";".toRegex().split(subtitle, 0)
                            // drop trailing empty parts
                            if (parts.size != 0) {
                                val iterator = parts.listIterator(parts.size)
                                while (iterator.hasPrevious()) {
                                    if (iterator.previous().length != 0) {
                                        result = parts.take(iterator.nextIndex() + 1)
                                        break
                                    }
                                }
                            }
                            var objectArray = result.toTypedArray()
                            objectArray.toString();
                            if (objectArray[2] == "8") {
                                owner.fragment.handleAnswerType()
                            }
                        }
                    }
                    owner.fragment.afterAnswerFlag()
                }
            }
        }
    }
}
