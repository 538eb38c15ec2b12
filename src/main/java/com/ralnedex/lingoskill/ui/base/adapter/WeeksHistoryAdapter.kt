/*
 * Binds each HistoryDay into one cell of a seven-column week strip. Each cell is sized to a
 * seventh of the usable screen width and styled by comparing its date and study time with today.
 * On every bind, convert resizes the cell, picks the time badge's look, fills it with either a
 * weekday name or minutes studied, writes a short label, and toggles the side connector views by
 * position.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.base.BaseApplication
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.HistoryDay
import java.text.SimpleDateFormat
import java.util.Calendar

class WeeksHistoryAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * Indexed by weekDay minus one, so weekDay 1 picks the first entry and 7 the last; any other
     * value throws.
     */
    val weekDayNames = arrayOf("一", "二", "三", "四", "五", "六", "日")


    @SuppressLint("SimpleDateFormat")
    fun getTodayDate(): Long {
        val sf = SimpleDateFormat("yyyyMMdd")
        val ca = Calendar.getInstance()
        return sf.format(ca.time).toLong()
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val dayItem = item as HistoryDay
        // 56dp converted to pixels with rounding; at density 3 this is 168, so a 1080px screen
        // gives cells of (1080 - 168) / 7 = 130px.
        val margin = (BaseApplication.getContext().resources.displayMetrics.density * 56f + 0.5f).toInt()
        val screenWidth = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels
        // Seven days share the screen width minus the side margin
        val itemWidth = (screenWidth - margin) / 7
        val itemView = helper.itemView
        val lp = itemView.layoutParams
        // Only writes the params back when the width changed, so recycled cells that already have
        // the right width do not request another layout.
        if (lp.width != itemWidth) {
            lp.width = itemWidth
            helper.itemView.layoutParams = lp
        }


        val pointTime = helper.getView<TextView>(R.id.tv_week_day_time)
        val pointWeek = helper.getView<TextView>(R.id.tv_date)
        val pointBg = helper.getView<CardView>(R.id.card_week_day_time)
        pointBg.setCardBackgroundColor(Color.WHITE)

        // The checks run in order: a finished day wins even if it is today, then the current day,
        // then future versus past. The badge shows studyTime / 60, so 1200 is shown as 20'.
        if (dayItem.studyTime >= 1200) {
            pointTime.setBackgroundResource(R.drawable.point_time_finish)
            pointTime.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        } else if (dayItem.isCurDay) {
            pointTime.setBackgroundResource(R.drawable.point_current_day)
            pointBg.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            pointTime.setTextColor(Color.parseColor("#979797"))
        } else {
            if (dayItem.date > getTodayDate()) {
                pointTime.setBackgroundResource(R.drawable.point_time_normal)
                pointTime.setTextColor(Color.parseColor("#FFCCAD"))

            } else {
                pointTime.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                pointTime.setBackgroundResource(R.drawable.point_time_not_finish)
            }
        }

        // Future days show the weekday name in a light grey; today and past days show whole
        // minutes studied in a dark grey. The grey is only used for the label below when the day
        // is not the current one.
        val textColor = if (getTodayDate() < dayItem.date) {
            if (pointTime != null) {
                pointTime.text = weekDayNames[dayItem.weekDay!!.toInt() - 1]
            }
            Color.parseColor("#C6C6C6")
        } else {
            if (pointTime != null) {
                pointTime.text = "${dayItem.studyTime / 60}'"
            }
            Color.parseColor("#474747")
        }

        if (dayItem.isCurDay) {
            pointWeek.text = "今天"
            pointWeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        } else {
            // Characters 4 to 8 of the date are the MMdd part, so the date needs at least eight
            // digits. A leading zero of each half is dropped, for example 0305 becomes 3.5 and
            // 1120 becomes 11.20.
            val day = dayItem.date.toString().substring(4, 8)
            val stringBuilder = StringBuilder()
            if (day[0].toString() != "0") {
                stringBuilder.append(day[0])
            }
            stringBuilder.append(day[1])
                .append(".")
            if (day[2].toString() != "0") {
                stringBuilder.append(day[2])
            }
            stringBuilder.append(day[3])
            pointWeek.text = stringBuilder
            pointWeek.setTextColor(textColor)
        }

        val viewLeft = helper.getView<View>(R.id.view_left)
        val viewRight = helper.getView<View>(R.id.view_right)
        // The first cell shows only the left connector and the last only the right; the others
        // show both. With a single item, position 0 matches first, so that cell gets the
        // first-cell layout.
        when (helper.adapterPosition) {
            0 -> {
                viewLeft.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(viewLeft, View.VISIBLE)
                viewRight.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(viewRight, View.INVISIBLE)
            }

            mData.size - 1 -> {
                viewLeft.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(viewLeft, View.INVISIBLE)
                viewRight.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(viewRight, View.VISIBLE)
            }

            else -> {
                viewLeft.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(viewLeft, View.VISIBLE)
                viewRight.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(viewRight, View.VISIBLE)
            }
        }
    }

}
