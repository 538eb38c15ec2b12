/*
 * Opens a time-picker dialog when its view is clicked, so the user can change the reminder time.
 * The picker starts from the stored alarmTime, which is split on ':' into hour and minute.
 * Pressing OK formats the choice as a zero-padded HH:mm string, shows it in tv_remind_time, saves
 * and persists it in the environment, and reschedules the next alarm. Cancel closes the dialog and
 * changes nothing.
 */
package app.ui.callback

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import app.util.AlarmScheduler
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.base.RemindFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class RemindTimeClickListener(private val fragment: RemindFragment) : View.OnClickListener {

      @Instrumented
      override fun onClick(v: View?) {
            VdsAgent.onClick(this, v)
            // 创建一个Dialog
            val timePickerView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_time_picker, null, false)
            // Example: "07:30" splits to ["07", "30"]. dropLastWhile removes trailing empty
            // pieces, so "07:30:" still gives two. A value without ':' yields one element, and the
            // tToken[1] read then throws.
            val tToken = fragment.requireEnv().alarmTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // $tToken[0] : 小时，$tToken[1] : 分钟
            val timePicker = timePickerView.findViewById<TimePicker>(R.id.time_picker)
            timePicker.setIs24HourView(true)
            // trim drops spaces and control characters, so " 7" parses as 7; toInt throws on
            // non-numeric text.
            timePicker.currentHour = tToken[0].trim { it <= ' ' }.toInt()
            timePicker.currentMinute = tToken[1].trim { it <= ' ' }.toInt()

            val builder = MaterialDialog.Builder(fragment.requireContext())
            builder.title(R.string.remind_time)
                        .customView(timePickerView, false)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                  // Runs only on OK. Example: hour 7 and minute 5 become "07:05", the same colon
                  // format that is parsed when the dialog opens.
                  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // 构建字符串
                        val remindTime = String.format("%02d:%02d", timePicker.currentHour, timePicker.currentMinute)
                        // 设置UI
                        fragment.requireView().findViewById<TextView>(com.ralnedex.lingoskill.R.id.tv_remind_time).setText(remindTime)
                        // 设置属性
                        fragment.requireEnv().alarmTime = remindTime
                        fragment.requireEnv().updateEntry("alarmTime")
                        // 设置闹钟服务
                        AlarmScheduler.scheduleNextAlarm()
                  }
            })
            builder.show()
      }
}
