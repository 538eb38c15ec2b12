/*
 * On each emitted item, whose value is ignored, installs a click listener that removes the
 * holder's view.
 */
package app.util

import io.reactivex.functions.Consumer

class ClickListenerAttacher<T>(val holder: MedalAnimationContext) : Consumer<T> {

        override fun accept(it: T) {
            // Each emission replaces the previous listener, so repeated emissions still leave one
            // listener.
            holder.outer.view.setOnClickListener(RemoveViewOnClickListener(this))
        }
    }
