package app.kefu.support

import android.text.TextUtils
import com.kf5.sdk.system.entity.Result
import com.kf5.sdk.ticket.entity.Requester
import com.kf5.sdk.ticket.entity.TicketListObj
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import d.j.b.c.h.b.a.b
import d.j.b.d.f.c.h

class TicketCheckCallback(val activity: KfIndexActivity, private val repository: d.j.b.d.d.a) : b<Any> {

    override fun onSuccess(result: Any) {
        val response = result as h.b
        try {
            val result = Result.fromJson(response.a, TicketListObj::class.java)
            if (result != null && result.code == 0) {
                val ticketList = ArrayList<Requester>()
                val ticket = result.data
                if (ticket != null && ticket.requests != null) {
                    ticketList.addAll(ticket.requests)
                }

                var needBadge = false
                for (ticketItem in ticketList) {
                    try {
                        val managerBean = repository.c(ticketItem.id.toString())
                        if (managerBean != null) {
                            val storedCommentId = managerBean.lastCommentId
                            val latestCommentId = ticketItem.last_comment_id
                            if (!TextUtils.equals(storedCommentId, latestCommentId.toString())) {
                                needBadge = true
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                //更新UI
                activity.runOnUiThread(DotsVisibilityRunnable(this, needBadge))
                repository.a()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(msg: String) {

    }


}
