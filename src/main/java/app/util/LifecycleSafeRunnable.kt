/*
 * Runs a posted action only while its view's lifecycle owner is not destroyed. It finds that owner
 * by checking the view and then each ancestor view for the lifecycle-owner tag.
 */
package app.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R

class LifecycleSafeRunnable(private val view: View, private val action: () -> Unit) : Runnable {
    override fun run() {
        var owner = view.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
        var parent = view.parent
        // Climbs the view tree until a tagged owner is found or the parent is no longer a View.
        while (owner == null && parent is View) {
            owner = parent.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
            parent = (parent as View).parent
        }

        val state = owner?.lifecycle?.currentState
        // Only DESTROYED skips the action; when no owner is found the state is null and the action
        // still runs.
        if (state == Lifecycle.State.DESTROYED) {
            // owner already destroyed: skip the action
        } else {
            // Exceptions from the action are printed rather than rethrown.
            try {
                action()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
