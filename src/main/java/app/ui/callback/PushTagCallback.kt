/*
 * After a successful tag operation, adds one more push tag for this device through the push agent,
 * with TagCallback ignoring the result of that second call.
 */
package app.ui.callback

import com.ralnedex.lingoskill.ui.base.MainActivity
import com.umeng.message.PushAgent
import com.umeng.message.common.inter.ITagManager
import com.umeng.message.tag.TagManager

class PushTagCallback(val activity: MainActivity) : TagManager.TCallBack {
    override fun onMessage(isSuccess: Boolean, result: ITagManager.Result?) {
        if (isSuccess) {
            PushAgent.getInstance(activity).tagManager.addTags(TagCallback, "多语终身会员")
        }
    }
}
