package com.ralnedex.lingoskill.espanskill.ui.learn.adapter

import com.ralnedex.lingoskill.obdetix.ui.learn.adapter.RUSyllableAdapter1

/**
 * The syllable-table adapter of the Spanish-style introduction screens (es_syllable_table_item_1
 * cells): the same cell binding as RUSyllableAdapter1, which already handles the Spanish,
 * German and Portuguese special cases.
 */
class ESSyllableAdapter1(layoutResId: Int, data: List<String>?, syllables: List<String>?) :
    RUSyllableAdapter1(layoutResId, data, syllables)
