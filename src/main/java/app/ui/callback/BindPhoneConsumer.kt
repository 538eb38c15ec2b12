/*
 * Handles the server reply to a phone-binding request from BindPhoneActivity. The response body is
 * parsed into a BindStatus with Gson, and its isbinded flag picks the branch. On success it shows
 * a toast through the shared UiUtils toast, posts event code 22 on the default EventBus and closes
 * the activity. On failure it shows a failure toast and then either opens a conflict dialog, whose
 * positive button runs a BindPhoneDialogListener, or posts the BindStatus on EventBus and closes
 * the activity. A null response or null body does nothing.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.ui.dialog.Dialog2
import app.util2.CommonUtils
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.BindStatus
import com.ralnedex.lingoskill.ui.base.BindPhoneActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import unnamed.BindPhoneDialogListener

/**
 * The value is cast to LingoResponse, so a value of any other type makes accept throw
 * ClassCastException.
 */
class BindPhoneConsumer<T>(private val activity: BindPhoneActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        val lingoResponse = t as LingoResponse?
        if (lingoResponse != null) {
            if (lingoResponse.body != null) {
                val tag = activity.className
                val type = BindPhoneActivity.DEFAULT_TYPE
                val bindStatus = Gson().fromJson(lingoResponse.body, BindStatus::class.java)
                // Only an explicit true counts as bound; an absent isbinded field, which Gson
                // leaves as null or false, takes the failure branch.
                if (bindStatus.isbinded == true) {
                    "绑定成功！".also { msg ->
                        try {
                            // The toast is built once and later messages only change its text, so
                            // repeated results reuse one Toast instead of creating new ones.
                            if (UiUtils.toast == null) {
                                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                            }
                            UiUtils.toast!!.setText(msg)
                            val toast = UiUtils.toast!!
                            toast.show()
                            VdsAgent.showToast(toast)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    CommonUtils.postEvent(22, EventBus.getDefault())
                    activity.finish()
                } else {
                    "绑定失败！".also { msg ->
                        try {
                            if (UiUtils.toast == null) {
                                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                            }
                            UiUtils.toast!!.setText(msg)
                            val toast = UiUtils.toast!!
                            toast.show()
                            VdsAgent.showToast(toast)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The conflict dialogs appear only when the activity title equals this exact
                    // string; any other title skips them and forwards the BindStatus on EventBus
                    // instead.
                    if (activity.title == "完善信息，解锁更多功能") {
                        // old_account_flag 1 picks the first dialog with listener mode 0 and 2
                        // picks the second with mode 1; any other value shows no dialog and leaves
                        // the activity open.
                        if (bindStatus.old_account_flag == 1) {
                            // The dialog text depends on the account type stored in the activity's
                            // env: quavoVia_wx gets the first text and any other value gets the
                            // second.
                            val content = if (activity.getEnv().accountType == "quavoVia_wx") {
                                "该手机号已注册，无法直接绑定。\n如需绑定至当前账号请前往处理。"
                            } else {
                                "该微信已注册，无法直接绑定。\n如需绑定至当前账号请前往处理。"
                            }
                            // show() runs inside apply after the title, text, button labels and
                            // positive callback are set, so the dialog opens fully configured; no
                            // negative callback is set.
                            val dialogBuilder = Dialog2.MaterialDialogBuilder(activity).apply {
                                title = "账号绑定存在问题"
                                content(content)
                                positiveText = "立即处理"
                                negativeText = "取消绑定"
                                onPositiveCallback = BindPhoneDialogListener(0, activity, bindStatus)
                                show()
                            }
                        } else if (bindStatus.old_account_flag == 2) {
                            val content = if (activity.getEnv().accountType == "quavoVia_wx") {
                                "该手机号已被绑定到其他账号。\n如需绑定至当前账号请前往处理。"
                            } else {
                                "该微信已被绑定到其他账号。\n如需绑定至当前账号请前往处理。"
                            }
                            val dialogBuilder = Dialog2.MaterialDialogBuilder(activity).apply {
                                title = "账号绑定有冲突"
                                content(content)
                                positiveText = "立即处理"
                                negativeText = "取消绑定"
                                // Same dialog layout as the flag-1 case, but the listener receives
                                // mode 1 with the same BindStatus.
                                onPositiveCallback = BindPhoneDialogListener(1, activity, bindStatus)
                                show()
                            }
                        }
                    } else {
                        // Here the parsed BindStatus object itself is posted rather than a numeric
                        // event code, so subscribers to that type receive the full reply.
                        EventBus.getDefault().post(bindStatus)
                        activity.finish()
                    }
                }
            }
        }
    }
}
