/*
 * Push tag callback: when the earlier tag operation reports success, it adds one fixed tag, and
 * EmptyTagCallback ignores the result of that call.
 */
package app.ui.callback

import com.ralnedex.lingoskill.ui.base.MainActivity
import com.umeng.message.PushAgent
import com.umeng.message.common.inter.ITagManager
import com.umeng.message.tag.TagManager

class PushTagCallback2(private val activity: MainActivity) : TagManager.TCallBack {
    override fun onMessage(isSuccess: Boolean, result: ITagManager.Result?) {
        if (isSuccess) {
            PushAgent.getInstance(activity).apply {
                tagManager.addTags(EmptyTagCallback, "单语终身会员")
            }
        }
    }
}
