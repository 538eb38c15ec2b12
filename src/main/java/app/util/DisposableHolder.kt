package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableHolder {
    var disposable: Disposable? = null
    private val added = CompositeDisposable()

    /** Keeps d until dispose(), which releases it with the rest. */
    fun add(d: Disposable): Boolean = added.add(d)

    /**
     * The reference is cleared after disposing, so a repeated call does nothing.
     */
    fun dispose(){
        disposable?.dispose()
        disposable = null
        added.clear()
    }
}

/** Adds this to holder, so it is released with the holder's other work. */
fun Disposable.addTo(holder: DisposableHolder): Disposable = apply { holder.add(this) }

fun Disposable.addTo(disposables: CompositeDisposable): Disposable = apply { disposables.add(this) }
