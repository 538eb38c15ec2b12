package app.learn.sentence

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Small helpers the question views' click listeners read colours, text and subscriptions through.
 */
internal fun Context.colorInteger(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

internal fun Context.colorRes(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

internal val TextView.textString: String
    get() = text.toString()

/** Keeps the subscription in the question's disposables, which are cleared with the question. */
internal fun Disposable.addTo(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}
