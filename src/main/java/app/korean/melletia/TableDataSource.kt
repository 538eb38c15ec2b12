/*
 * Describes a table by its row and column counts, its row and column headers, a Context-built
 * corner header and per-cell items, each with its own type.
 */
package app.korean.melletia

import android.content.Context

interface TableDataSource<TFirstHeaderDataType, TRowHeaderDataType, TColumnHeaderDataType, TItemDataType> {

    fun getColumnCount(): Int

    fun getRowHeader(row: Int): TRowHeaderDataType

    fun getColumnHeader(column: Int): TColumnHeaderDataType

    fun getItem(row: Int, column: Int): TItemDataType

    fun getFirstHeader(context: Context): TFirstHeaderDataType

    fun getRowCount(): Int

}
