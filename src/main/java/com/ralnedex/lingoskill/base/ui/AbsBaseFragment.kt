/*
 * RxFragment base whose view teardown calls the onViewCleared hook, and whose subclasses must
 * handle a missing environment.
 */
package com.ralnedex.lingoskill.base.ui

import com.trello.rxlifecycle3.components.support.RxFragment

abstract class AbsBaseFragment : RxFragment() {

    open fun onViewCleared() {}
    abstract fun onEnvMissing()

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
