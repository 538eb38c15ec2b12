/*
 * Accepts a tag operation result and does nothing with it.
 */
package app.ui.callback

import com.umeng.message.common.inter.ITagManager
import com.umeng.message.tag.TagManager

object TagCallback : TagManager.TCallBack {
    override fun onMessage(isSuccess: Boolean, result: ITagManager.Result?) {
    }

}
