/*
 * Shared tag-manager callback that discards the success flag and the result.
 */
package app.ui.callback

import com.umeng.message.common.inter.ITagManager
import com.umeng.message.tag.TagManager

val EmptyTagCallback = TagManager.TCallBack { isSuccess, result ->
}
