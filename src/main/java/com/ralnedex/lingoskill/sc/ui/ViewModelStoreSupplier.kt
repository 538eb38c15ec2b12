/*
 * Supplies the ViewModelStore for createViewModelLazy. Both indices return the hosting activity's
 * store, so the view models outlive the fragment's view.
 */
package com.ralnedex.lingoskill.sc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplier(private val index: Int, private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        when(index) {
            // requireActivity throws when the fragment is not attached, so this store must not be
            // requested before attachment.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().viewModelStore
            else -> throw KotlinNullPointerException()
        }
}
