/*
 * Consumer that ignores each Long value, used where results are discarded.
 */
package com.ralnedex.lingoskill.videocourse.ui

import io.reactivex.functions.Consumer

object NoOpLongConsumer : Consumer<Long> {
    override fun accept(t: Long) {
    }
}
