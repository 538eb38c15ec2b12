package app.util

import io.reactivex.disposables.Disposable

class DisposableHolder {
    var disposable: Disposable? = null
    /**
     * The reference is cleared after disposing, so a repeated call does nothing.
     */
    fun dispose(){
        disposable?.dispose()
        disposable = null
    }
}
