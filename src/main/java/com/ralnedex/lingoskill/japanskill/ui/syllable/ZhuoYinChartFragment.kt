/*
 * Supplies the chart's data: a presenter reads every ZhuoYin row from the local DAO in ascending
 * Id order. It then pads the list with blank entries, so each group of five real entries is
 * followed by one placeholder, before the inherited fragment shows it.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import app.learn.yintu.presenter.YintuBasePresenter
import com.ralnedex.lingoskill.`object`.ZhuoYin
import com.ralnedex.lingoskill.`object`.ZhuoYinDao

class ZhuoYinChartFragment : YinTuSimpleFragment<ZhuoYin>() {

    override fun loadData() {
        columnType = 1
        object : YintuBasePresenter<ZhuoYin>(this, 1) {
            override fun loadLocal(): MutableList<ZhuoYin> {
                val queryBuilder = zhuoYinDao.queryBuilder()
                queryBuilder.orderAsc(ZhuoYinDao.Properties.Id)
                return queryBuilder.list()
            }

            override fun prepareList(yinTus: MutableList<ZhuoYin>): MutableList<ZhuoYin> {

                // after every group of five entries, insert an empty placeholder (id -1)
                for (i in 0..yinTus.size / 5 - 1) {
                    val zhuoYin = ZhuoYin()
                    zhuoYin.id = -1L
                    yinTus.add((i + 1) * 5 + i, zhuoYin)
                }

                return yinTus
            }
        }
    }
}
