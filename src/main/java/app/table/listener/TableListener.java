package app.table.listener;

/**
 * Taps on an AdaptiveTableLayout, as its adapter's listener: the corner header, a cell, a column
 * header or a row header. Rows and columns count from 1; index 0 is the header row or column.
 */
public interface TableListener {
    void onCornerClick();

    void onCellClick(int row, int column);

    void onColumnHeaderClick(int column);

    void onRowHeaderClick(int row);
}
