/*
 * Handles the result of a login flow for the main activity: on a reset it clears the saved account
 * in env, persists it, notifies EventBus subscribers and sends the user to LoginActivity.
 */
package app.ui.callback

import android.content.Intent
import app.ui.learn.value.EndIndex
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import org.greenrobot.eventbus.EventBus

class LoginProcessListener(private val activity: MainActivity) : OnLoginProcessListener {

  override fun finishLoginProcess(code: Int, info: MiAccountInfo?) {
    info?.uid
    info?.sessionId
    info?.nickName
    info?.headImg
    info?.unionId
    // every result except -3007 resets the account to a logged-out user
    if (code != -3007) {
      // prevLoginAccount is copied from loginAccount before loginAccount is nulled; swapping those
      // lines would store null as the previous account.
      activity.env.run {
        accountType = "unlogin_user"
        uid = null
        prevLoginAccount = loginAccount
        prevAccountType = "unlogin_user"
        loginAccount = null
        nickName = null
        userPicName = null
        progressSuccessSync = false
        srsSuccessSync = false
        lastReviewSyncSpVersion = 0
        localReviewMaxVersion = 0
        kf5Token = null
        kf5UserId = 0
        phone = null
        email = null
        wechatNickName = null
        wechatImage = null
        unionid = null
        miUid = null
        accountBindingStatus = null
        // Only names listed here are persisted; a field added to the reset above needs its name
        // here too, spelled exactly as the entry key.
        updateEntries(*arrayOf("accountType", "uid", "prevLoginAccount", "prevAccountType", "loginAccount", "nickName", "userPicName", "progressSuccessSync", "srsSuccessSync", "lastReviewSyncSpVersion", "localReviewMaxVersion", "kf5Token", "kf5UserId", "phone", "email", "wechatNickName", "wechatImage", "unionid", "miUid", "accountBindingStatus"))
      }

      EventBus.getDefault().post(EndIndex(6))
      EventBus.getDefault().post(EndIndex(7))
      EventBus.getDefault().post(EndIndex(3))
      activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
  }
}
