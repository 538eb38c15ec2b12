/*
 * Shows the reminder time and lets the user turn reminders on or off for each weekday.
 * AlarmScheduler parses the stored time and day string into one flag per day, and a row with a
 * switch is built for each of the seven day names. Every toggle rewrites the day string, saves
 * that entry and reschedules the next alarm. The alarm is rescheduled once more when the view is
 * destroyed.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import app.ui.callback.RemindTimeClickListener
import app.util.ActivityFinishClickListener
import app.util.AlarmScheduler
import app.base.rx.UiUtils
import kotlinx.android.synthetic.main.fragment_remind.*

class RemindFragment : BaseFragment() {

    // Holds one flag per weekday, 1 for enabled, indexed like dayNames (0 Sunday to 6 Saturday);
    // it stays null until initViews fills it.
    var dayFlags: IntArray? = null

    var alarmModel: AlarmScheduler? = null

    // This order fixes the meaning of each index in dayFlags and in the stored "f0:f1:...:f6"
    // string.
    val dayNames =
        arrayOf(UiUtils.getString(R.string.every_sun), UiUtils.getString(R.string.every_mon),
            UiUtils.getString(R.string.every_tue), UiUtils.getString(R.string.every_wed),
            UiUtils.getString(R.string.every_thu), UiUtils.getString(R.string.every_fri),
            UiUtils.getString(R.string.every_sat))

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_remind, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Sets the fragment's toolbar as the hosting activity's action bar, with a back arrow;
        // navigation clicks go to ActivityFinishClickListener with that activity.
        getString(R.string.remind_me_to_learn_at).let { titleString ->
            baseActivity!!.let { context ->
                rootView!!.findViewById<Toolbar>(R.id.toolbar).apply {
                    title = titleString
                    context.setSupportActionBar(this)
                    context.supportActionBar!!.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setHomeButtonEnabled(true)
                        setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                    }
                    setNavigationOnClickListener(ActivityFinishClickListener(context))
                }
            }
        }

        tv_remind_time.text = requireEnv().alarmTime
        // dayFlags comes from the parser's enabledDays and must have at least seven entries, one
        // for each dayNames index read in the loop below.
        AlarmScheduler(requireEnv().alarmTime, requireEnv().alarmDayOfWeek).let {
            alarmModel = it
            dayFlags = it.enabledDays
        }

        ll_remind.setOnClickListener(RemindTimeClickListener(this))

        for (i in dayNames.indices) {
            val dayName = dayNames[i]
            // The row is inflated with attachToRoot false so it gets layout params from
            // flex_day_picker, and it is then added explicitly.
            LayoutInflater.from(context)
                .inflate(R.layout.item_remind_day_picker, flex_day_picker, false)
                .also { contentView ->
                    val tvDayName = contentView.findViewById<TextView>(R.id.tv_day_name)
                    val switchBtn = contentView.findViewById<SwitchCompat>(R.id.switch_btn)
                    tvDayName.text = dayName
                    switchBtn.isChecked = (dayFlags!![i] == 1)
                    switchBtn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        // The listener captures i, so each switch writes only its own slot:
                        // turning Monday off in "1:1:1:1:1:1:1" stores "1:0:1:1:1:1:1".
                        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                            dayFlags!![i] = if (isChecked) 1 else 0
                            // store the flags as "f0:f1:...:f6"
                            val builder = StringBuilder()
                            dayFlags!!.forEachIndexed { j, value ->
                                builder.append(value.toString())
                                if (j != dayFlags!!.size - 1) {
                                    builder.append(":")
                                }
                            }
                            requireEnv().alarmDayOfWeek = builder.toString()
                            // The order is to set the field, then persist it with updateEntry,
                            // then call scheduleNextAlarm, so the new day string is saved before
                            // the next alarm is scheduled.
                            requireEnv().updateEntry("alarmDayOfWeek")
                            AlarmScheduler.scheduleNextAlarm()
                        }
                    })
                }
                .apply {
                    flex_day_picker.addView(this)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs even when no switch changed, so leaving the screen always reschedules the next
        // alarm.
        AlarmScheduler.scheduleNextAlarm()
    }
}
