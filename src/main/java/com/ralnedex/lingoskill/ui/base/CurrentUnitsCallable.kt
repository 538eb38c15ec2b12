/*
 * Adapts CourseLoader.currentUnits() to a Callable, so an Rx source can load the current units
 * lazily when it is subscribed.
 */
package com.ralnedex.lingoskill.ui.base

import app.achievement.CourseLoader
import com.ralnedex.lingoskill.`object`.Unit
import java.util.concurrent.Callable

object CurrentUnitsCallable : Callable<List<Unit>> {
    override fun call(): List<Unit> {
        return CourseLoader.currentUnits()
    }

}
