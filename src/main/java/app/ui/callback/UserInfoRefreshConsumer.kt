/*
 * Calls the parent activity's logoutAndRestart for every result, whatever it contains; the parent
 * must not be null.
 */
package app.ui.callback

import com.ralnedex.lingoskill.ui.base.UserInfoActivity
import io.reactivex.functions.Consumer

class UserInfoRefreshConsumer(private val parent: UserInfoActivity?) : Consumer<Any> {

      @Throws(Exception::class)
      override fun accept(result: Any) {
            parent!!.logoutAndRestart()
      }
}
