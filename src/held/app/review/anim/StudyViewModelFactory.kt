package app.review.anim

import app.billing.remoteconfig.RemoteConfigViewModel
import y1.o.g0
import y1.o.i0

/**
 * Always builds a new RemoteConfigViewModel, whatever class is asked for. The cast to T is
 * unchecked.
 */
class StudyViewModelFactory : i0.b {
    override fun <T : g0?> a(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }

}
