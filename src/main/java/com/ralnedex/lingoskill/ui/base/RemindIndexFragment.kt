/*
 * Shows the reminder settings screen: it sets up a toolbar with a back arrow, prints the saved
 * reminder time followed by the names of the enabled weekdays, and sets two switches from stored
 * on/off flags. The time text comes from requireEnv().alarmTime and alarmDayOfWeek, read through
 * an AlarmScheduler. It is rebuilt whenever an activity result with request code 100 comes back.
 * Taps on the time row and on the two switches go to RemindClickListener, each with its own code
 * and this fragment.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import com.ralnedex.lingoskill.base.ui.BaseFragment

import app.util.ActivityFinishClickListener
import app.util.AlarmScheduler
import unnamed.RemindClickListener

class RemindIndexFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_remind_index, container, false)
    }

    /**
     * Weekday flags from the last AlarmScheduler; index i matches weekdayNames[i], so index 0 is
     * Sunday, and a value of 1 puts that day's name in the label.
     */
    private var alarmDays: IntArray? = null
    private val weekdayNames = intArrayOf(R.string.SUN, R.string.MON, R.string.TUE, R.string.WED, R.string.THU, R.string.FRI, R.string.SAT)
    private var alarmSchedule: AlarmScheduler? = null

    override fun initViews(bundle: Bundle?) {
        val titleString: String = getString(R.string.reminders)
        val activity = baseActivity!!
        val toolbar: Toolbar = rootView!!.findViewById(R.id.toolbar)
        toolbar.setTitle(titleString)
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.getSupportActionBar()!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        refreshRemindTime()

        // The switch states are copied from the stored flags. The listeners below are click
        // listeners, not check-change listeners, so setting the state here fires none of them.
        requireView().findViewById<SwitchCompat>(R.id.switch_feed).setChecked(requireEnv().feedRemind)
        requireView().findViewById<SwitchCompat>(R.id.switch_srs_flash_card).setChecked(requireEnv().srsRemind)
        // Code 0 marks the time row, 1 the feed switch and 2 the flash-card switch.
        requireView().findViewById<LinearLayout>(R.id.ll_learn_push).setOnClickListener(RemindClickListener(0, this))
        requireView().findViewById<SwitchCompat>(R.id.switch_feed).setOnClickListener(RemindClickListener(1, this))
        requireView().findViewById<SwitchCompat>(R.id.switch_srs_flash_card).setOnClickListener(RemindClickListener(2, this))
    }

    private fun refreshRemindTime() {
        val remindTime: String = requireEnv().alarmTime
        val alarmDayOfWeek: String = requireEnv().alarmDayOfWeek
        alarmSchedule = AlarmScheduler(remindTime, alarmDayOfWeek)
        // The loop below reads indices 0 to 6, so enabledDays must hold at least seven entries or
        // it throws.
        this.alarmDays = alarmSchedule!!.enabledDays
        val size: Int = this.weekdayNames.size
        var dayNames: String = ""
        for (i in 0 until size) {
            // Example: flags 0,1,0,1,0,0,0 make dayNames " MON WED" in the localized strings, with
            // a space before each name.
            if (this.alarmDays!![i] == 1) {
                dayNames = StringBuilder().append(dayNames).append(" ").append(getString(this.weekdayNames[i])).toString()
            }

        }
        val tvRemindTime: TextView = requireView().findViewById(R.id.tv_remind_time)
        // The time and days are joined with one more space. An alarmTime of 08:00 with the example
        // above reads "08:00  MON WED", with two spaces. With no days enabled it is the time plus
        // a trailing space.
        tvRemindTime.setText(StringBuilder().append(requireEnv().alarmTime).append(' ').append(dayNames).toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 rebuilds the label; any other result is left to the base class.
        if (requestCode == 100) {
            refreshRemindTime()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NONE = 0
    }

}
