/*
 * Feeds a syllable grid to an AdaptiveTableLayout from a TableDataSource. Counts, header labels
 * and cell items all come from the source, while sizes are fixed dp values. Selection lives in two
 * fields: selectedCell for one cell, and selectedTag shared by the row headers, column headers and
 * corner header. Every bind method compares its item against these fields and applies either the
 * highlighted or the plain style. selectTop and selectCell update the fields and restyle views
 * already attached, and the bind methods carry the same state to views bound later, so the two
 * style sets written in both places must stay matched.
 */
package app.korean.melletia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;
import com.ralnedex.lingoskill.object.KOCharMelletia;

import app.base.BaseApplication;
import com.example.adptable_layout.LinkedAdaptiveTableAdapter;
import com.example.adptable_layout.ViewHolder;
import com.example.adptable_layout.BaseViewHolder;

/**
 * Exposes a TableDataSource as row headers, column headers, one corner header and KOCharMelletia
 * cells. Each bound view is tagged with its item, so the select methods can restyle it in place
 * without a rebind.
 */
public class MelletiaTableAdapter extends LinkedAdaptiveTableAdapter {

    /**
     * Every holder, including this corner one, looks up its label as tv_top, and selectTop and
     * selectCell rely on that shared id to find the label inside any tagged view.
     */
    public static class TopHeaderHolder extends BaseViewHolder {
        public TextView label;

        public TopHeaderHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tv_top);
        }
    }

    public static class LeftHeaderHolder extends BaseViewHolder {
        public TextView label;

        public LeftHeaderHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tv_top);
        }
    }

    public static class ColumnHeaderHolder extends BaseViewHolder {
        public TextView label;

        public ColumnHeaderHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tv_top);
        }
    }

    public static class CellHolder extends BaseViewHolder {
        public TextView label;
        public TextView subLabel;

        public CellHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tv_top);
            // The second line of a cell, filled from getMelletia; selection never restyles it,
            // only the label.
            subLabel = getItemView().findViewById(R.id.tv_bottom);
        }
    }

    public LayoutInflater inflater;

    public TableDataSource<String, String, String, KOCharMelletia> dataSource;
    public Context context;

    /**
     * Null means no cell is selected; it is compared with equals, so any item equal to it is
     * highlighted, not only this instance.
     */
    public KOCharMelletia selectedCell = null;
    /**
     * One selection shared by row headers, column headers and the corner header, matched by their
     * label text; null means none is selected.
     */
    public String selectedTag = null;

    public MelletiaTableAdapter(Context context, TableDataSource<String, String, String, KOCharMelletia> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getColumnCount() {
        return dataSource.getColumnCount();
    }

    @Override
    public int getRowCount() {
        return dataSource.getRowCount();
    }

    // Sizes are given in dp and converted to pixels.
    @Override
    public int getRowHeight(int row) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 60 dp
        // gives 157.5 + 0.5 = 158 px.
        return (int) (BaseApplication.AppContext.getResources().getDisplayMetrics().density * 60.0F + 0.5F);
    }

    @Override
    public int getColumnWidth(int column) {
        // At density 2.625 this is 315 + 0.5, truncated to 315 px.
        return (int) (BaseApplication.AppContext.getResources().getDisplayMetrics().density * 120.0F + 0.5F);
    }

    /*** CELLS **/
    @Override
    public void onBindViewHolder(ViewHolder abstractViewHolder, int row, int column) {
        // The cast holds because onCreateItemViewHolder only creates CellHolder instances.
        CellHolder holder = (CellHolder) abstractViewHolder;
        KOCharMelletia cell = dataSource.getItem(row, column);
        // The tag is the item itself. selectCell finds this view by an equal tag, so KOCharMelletia
        // equality decides which view gets restyled.
        holder.getItemView().setTag(cell);

        holder.label.setText(cell.getCharacter());
        holder.subLabel.setText(cell.getMelletia());

        // Both branches set every styled property because holders are recycled; without the else
        // branch a view last used for the selected cell would keep its highlight.
        if (selectedCell != null && cell.equals(selectedCell)) {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_FF6666));
            holder.getItemView().setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener);
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            holder.label.setTextSize(20);
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.primary_black));
            holder.getItemView().setBackgroundResource(R.color.colorPrimary);
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.label.setTextSize(18);
        }
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CellHolder(inflater.inflate(R.layout.item_syllable_ko, parent, false));
    }

    /*** LEFT **/
    @Override
    public int getHeaderRowWidth() {
        return (int) (BaseApplication.AppContext.getResources().getDisplayMetrics().density * 30.0F + 0.5F);
    }

    @Override
    public ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent) {
        return new LeftHeaderHolder(inflater.inflate(R.layout.item_syllable_ctr_left_ko, parent, false));
    }

    @Override
    public void onBindHeaderRowViewHolder(ViewHolder viewHolder, int row) {
        // The header text doubles as the tag, so selectTop finds this view by the same string it
        // stores in selectedTag.
        LeftHeaderHolder holder = (LeftHeaderHolder) viewHolder;
        holder.label.setText(dataSource.getRowHeader(row));
        holder.getItemView().setTag(dataSource.getRowHeader(row));

        if (selectedTag != null && selectedTag.equals(dataSource.getRowHeader(row))) {
            holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.primary_black));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    /*** TOP **/
    @Override
    public ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent) {
        return new ColumnHeaderHolder(inflater.inflate(R.layout.item_syllable_ctr_top_ko, parent, false));
    }

    @Override
    public void onBindHeaderColumnViewHolder(ViewHolder viewHolder, int column) {
        ColumnHeaderHolder holder = (ColumnHeaderHolder) viewHolder;
        // Column headers share selectedTag with row headers, so a row and a column header with the
        // same text are both highlighted when bound.
        holder.label.setText(dataSource.getColumnHeader(column));
        holder.getItemView().setTag(dataSource.getColumnHeader(column));

        if (selectedTag != null && selectedTag.equals(dataSource.getColumnHeader(column))) {
            holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.primary_black));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    /*** HEAD **/
    @Override
    public int getHeaderColumnHeight() {
        return (int) (BaseApplication.AppContext.getResources().getDisplayMetrics().density * 30.0F + 0.5F);
    }

    @Override
    public ViewHolder onCreateLeftTopHeaderViewHolder(ViewGroup parent) {
        // The corner reuses the column header layout but gets its own holder type.
        return new TopHeaderHolder(inflater.inflate(R.layout.item_syllable_ctr_top_ko, parent, false));
    }

    @Override
    public void onBindLeftTopHeaderViewHolder(ViewHolder viewHolder) {
        TopHeaderHolder holder = (TopHeaderHolder) viewHolder;
        holder.label.setText(dataSource.getFirstHeader(context));
        holder.getItemView().setTag(dataSource.getFirstHeader(context));

        if (selectedTag != null && selectedTag.equals(dataSource.getFirstHeader(context))) {
            holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.primary_black));
            holder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    public void selectTop(String tag, AdaptiveTableLayout parentLayout) {
        // findViewWithTag only sees attached views, so an old highlight scrolled out of view is
        // not found here and is instead reset by that view's next bind.
        if (selectedTag != null) {
            View old = parentLayout.findViewWithTag(selectedTag);
            if (old != null) {
                TextView textView = old.findViewById(R.id.tv_top);
                textView.setTextColor(context.getResources().getColor(R.color.primary_black));
                old.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
        // The tag is stored before the lookup so a header not yet on screen is highlighted when it
        // is bound. findViewWithTag returns only the first match, so when two headers share text
        // only one is restyled now. A null tag clears the selection, since findViewWithTag returns
        // null for a null tag.
        selectedTag = tag;
        View v = parentLayout.findViewWithTag(selectedTag);
        if (v != null) {
            TextView textView = v.findViewById(R.id.tv_top);
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            v.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }
    }

    public void selectCell(KOCharMelletia cell, AdaptiveTableLayout parentLayout) {
        if (selectedCell != null) {
            // Restores the same plain style as the else branch of onBindViewHolder.
            View old = parentLayout.findViewWithTag(selectedCell);
            if (old != null) {
                TextView textView = old.findViewById(R.id.tv_top);
                textView.setTextColor(context.getResources().getColor(R.color.primary_black));
                old.setBackgroundResource(R.color.colorPrimary);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(18);
            }
        }
        // As in selectTop, the field drives later binds for cells not currently on screen.
        selectedCell = cell;
        View v = parentLayout.findViewWithTag(selectedCell);
        if (v != null) {
            TextView textView = v.findViewById(R.id.tv_top);
            textView.setTextColor(context.getResources().getColor(R.color.color_FF6666));
            v.setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(20);
        }
    }
}
