/*
 * Produces a view model factory chosen by an index, in the form the factoryProducer argument of
 * createViewModelLazy expects.
 */
package com.ralnedex.lingoskill.sc.ui

import androidx.lifecycle.ViewModelProvider

import app.review.anim.ReviewProgressViewModelFactory
import app.review.anim.StudyProgressViewModelFactory

internal class ViewModelFactorySupplier(private val index: Int) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Each call returns a new factory. An index other than 0 or 1 throws only when the
        // producer is invoked, not when it is constructed.
        return when(index) {
            0 -> ReviewProgressViewModelFactory()
            1 -> StudyProgressViewModelFactory()
            else -> throw KotlinNullPointerException()
        }
    }

    companion object {
        /**
         * Index 1 yields the study-progress factory and index 0 yields the review-progress one.
         */
        internal val viewModelFactory = ViewModelFactorySupplier(1)
        internal val sharedViewModelFactory = ViewModelFactorySupplier(0)
    }
}
