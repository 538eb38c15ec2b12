package app.ui.callback

import android.text.TextUtils
import app.common.db.MessageStore
import app.common.http.HttpCallback
import app.common.net.HttpResponse
import com.kf5.sdk.system.entity.Result
import com.kf5.sdk.ticket.entity.Requester
import com.kf5.sdk.ticket.entity.TicketListObj
import com.ralnedex.lingoskill.ui.base.MeFragment

class TicketListCallback(val fragment: MeFragment, val callback: MessageStore) : HttpCallback<HttpResponse> {

      override fun onSuccess(ticketListResp: HttpResponse) {

            try {
                  val result: Result<TicketListObj>? = Result.fromJson(ticketListResp.body, TicketListObj::class.java)
                  if (result != null && result!!.code == 0) {
                        val list = ArrayList<Requester>()
                        if (result!!.data != null && result!!.data!!.requests != null) {
                              list.addAll(result!!.data!!.requests)
                        }
                        var unread = false
                        for (requester in list) {
                              try {
                                    val ticket = callback.findMessage(requester.id.toString() + "")
                                    if (ticket != null) {
                                          if (!TextUtils.equals(ticket!!.lastCommentId, requester.last_comment_id.toString() + "")) {
                                                unread = true
                                          }
                                    }
                              } catch (e: Exception) {
                                    e.printStackTrace()
                              }

                        }
                        val bb = unread
                        fragment.baseActivity?.runOnUiThread(DotsVisibilityRunnable(this, bb))
                        callback.close()
                  }
            } catch (e: Exception) {
                  e.printStackTrace()
            }

      }

      override fun onError(error: String) {

      }
}
