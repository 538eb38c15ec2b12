/*
 * Adds an optional presenter that is started after the base fragment's activity setup, then
 * destroyed and cleared in onDestroy.
 */
package com.ralnedex.lingoskill.base.ui

import android.os.Bundle
import app.base.mvp.BasePresenter2

abstract class BaseFragmentWithPresenter<P : BasePresenter2> : BaseFragment() {

    /**
     * Java callers set it through assignPresenter.
     */
    @set:JvmName("assignPresenter") var presenter: P? = null

    override fun onViewCleared() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs even when the Env was missing; a subclass must assign the presenter before this
        // point, for example in initViews, or start is never called.
        presenter?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        presenter = null
    }

}
