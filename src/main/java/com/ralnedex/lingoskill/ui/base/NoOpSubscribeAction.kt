/*
 * Empty completion callback for the membership-tag Completable in MainActivity.
 */
package com.ralnedex.lingoskill.ui.base

import io.reactivex.functions.Action

object NoOpSubscribeAction : Action {
    override fun run() {}
}
