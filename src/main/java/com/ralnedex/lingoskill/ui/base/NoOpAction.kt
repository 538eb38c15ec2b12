/*
 * Does nothing; used where a Completable's completion needs no handling.
 */
package com.ralnedex.lingoskill.ui.base

import io.reactivex.functions.Action

object NoOpAction : Action {
    override fun run() {}
}
