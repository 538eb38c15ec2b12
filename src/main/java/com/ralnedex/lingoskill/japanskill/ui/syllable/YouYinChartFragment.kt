package com.ralnedex.lingoskill.japanskill.ui.syllable

import app.learn.yintu.presenter.YintuBasePresenter
import com.ralnedex.lingoskill.`object`.YouYin
import com.ralnedex.lingoskill.`object`.YouYinDao

class YouYinChartFragment : YinTuSimpleFragment<YouYin>() {

    override fun loadData() {
        columnType = 2
        object : YintuBasePresenter<YouYin>(this, 2) {
            // Inserts a placeholder entry (id = -1) after every three items
            override fun prepareList(yinTus: MutableList<YouYin>): MutableList<YouYin> {
                var k = 0
                // Loops size / 3 times, so seven items get two placeholders with the last item
                // after the second, and fewer than three items get none.
                for (i in 0 until yinTus.size / 3) {
                    val youYin = YouYin().apply { id = -1L }
                    // Index k * 3 + i skips placeholders already added: six items get placeholders
                    // at 3, then 7, giving a b c P d e f P.
                    k++
                    yinTus.add(k * 3 + i, youYin)
                }
                return yinTus
            }
            override fun loadLocal(): MutableList<YouYin> {
                // Rows are sorted by ascending Id, which sets the order prepareList groups into
                // threes.
                return youYinDao.queryBuilder().orderAsc(YouYinDao.Properties.Id)
                        .list()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
