/*
 * Loads every YinTu record in id order and pads the list with marker entries (ids -1 and -2) so
 * the chart lays out in rows of six. Column type 0 is set before the presenter is built.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import app.learn.yintu.presenter.YintuBasePresenter
import com.ralnedex.lingoskill.`object`.YinTu
import com.ralnedex.lingoskill.`object`.YinTuDao

class YinTuChartFragment : YinTuSimpleFragment<YinTu>() {

    override fun loadData() {
        columnType = 0
        object : YintuBasePresenter<YinTu>(this, 0) {
            override fun loadLocal(): MutableList<YinTu> {
                val queryBuilder = yinTuDao.queryBuilder()
                queryBuilder.orderAsc(YinTuDao.Properties.Id)
                return queryBuilder.list()
            }

            // Inserts a -1 placeholder after every row of five, then four -2 fillers and a final -1.
            override fun prepareList(yinTus: MutableList<YinTu>): List<YinTu> {
                // Only complete groups of five get a -1 marker. With 12 records rowCount is 2, so
                // the last two records stay unmarked and are followed straight by the fillers.
                val rowCount = yinTus.size / 5
                var k = 0
                while (k < rowCount) {
                    // Once k markers are in, row k spans indices k*6 to k*6+4, so its marker goes
                    // at (k+1)*6-1. With 10 records it goes in at 5, then at 11.
                    yinTus.add((k + 1) * 6 - 1, YinTu().apply { id = -1 })
                    k++
                }
                for (i in 0..3) {
                    yinTus.add(YinTu().apply { id = -2 })
                }
                yinTus.add(YinTu().apply { id = -1 })
                return yinTus
            }
        }
    }
}
