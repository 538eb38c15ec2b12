/*
 * Fills an AdaptiveTableLayout from a TableDataSource of ARChar cells. Row headers, column
 * headers, the corner and body cells each get their own holder, showing a character and its luoma.
 * Two selections are tracked: selectedText for a header, matched by its text, and selectedChar for
 * a body cell. Bind methods style recycled views from these fields, while toggleSelection and
 * setSelectedChar restyle visible views found by the tag each bind sets, so both paths must use
 * the same tags and colours. Every row height, column width and header size is 60dp.
 */
package app.arabic.alphabet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;
import com.ralnedex.lingoskill.object.ARChar;

import app.base.BaseApplication;
import app.korean.melletia.TableDataSource;

import com.example.adptable_layout.LinkedAdaptiveTableAdapter;
import com.example.adptable_layout.ViewHolder;
import com.example.adptable_layout.BaseViewHolder;

public class SyllableTableAdapter extends LinkedAdaptiveTableAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Read on every count and bind call, with nothing cached here.
     */
    public TableDataSource<String, ARChar, ARChar, ARChar> charSource;
    /**
     * The highlighted body cell; null means none. Bind compares it with equals, and
     * setSelectedChar finds its view by the ARChar tag.
     */
    public ARChar selectedChar = null;
    /**
     * Text of the highlighted header, whether row, column or corner; null means none.
     */
    public String selectedText = null;

    /**
     * Column-header holder. Row headers, column headers and body cells all inflate
     * item_ar_syllable_table, while the corner uses a layout read only for tv_top.
     */
    public static class PinyinHolder extends BaseViewHolder {
        public TextView bottomText;
        public TextView topText;

        public PinyinHolder(View itemView) {
            super(itemView);
            this.topText = (TextView) itemView.findViewById(R.id.tv_top);
            this.bottomText = (TextView) getItemView().findViewById(R.id.tv_bottom);
        }
    }

    public static class SyllableHolder extends BaseViewHolder {
        public TextView topText;
        public TextView bottomText;

        public SyllableHolder(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            bottomText = (TextView) getItemView().findViewById(R.id.tv_bottom);
        }
    }

    public static class TopRowHolder extends BaseViewHolder {
        public TextView topText;

        public TopRowHolder(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
        }
    }

    /**
     * Row-header holder; onBindHeaderRowViewHolder casts to it, so it must match
     * onCreateRowHeaderViewHolder.
     */
    public static class MelletiaHolder extends BaseViewHolder {
        public TextView bottomText;
        public TextView topText;

        public MelletiaHolder(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.tv_top);
            bottomText = (TextView) getItemView().findViewById(R.id.tv_bottom);
        }
    }

    public SyllableTableAdapter(Context context, TableDataSource<String, ARChar, ARChar, ARChar> charSource) {
        this.context = context;
        this.charSource = charSource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRowCount() {
        return charSource.getRowCount();
    }

    @Override
    public int getRowHeight(int index) {
        // 60dp in pixels
        Resources resources = BaseApplication.context.getResources();
        // Converts 60dp to pixels, with the 0.5 rounding to nearest: density 2.0 gives 120.5,
        // which becomes 120; density 1.33 gives 80.3, which becomes 80.
        return (int) (60 * resources.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent) {
        return new MelletiaHolder(inflater.inflate(R.layout.item_ar_syllable_table, parent, false));
    }

    @Override
    public void onBindHeaderRowViewHolder(ViewHolder holder, int position) {
        ARChar rowHeader;
        MelletiaHolder melletiaHolder = (MelletiaHolder) holder;
        rowHeader = charSource.getRowHeader(position);
        // The tag is the character string, which lets toggleSelection find this header with
        // findViewWithTag(text).
        melletiaHolder.getItemView().setTag(rowHeader.getCharacter());
        melletiaHolder.topText.setText(rowHeader.getCharacter());
        melletiaHolder.bottomText.setText(rowHeader.getLuoma());
        // A header is highlighted, white on the accent colour, only when selectedText equals its
        // character; null or any other text gives black on white.
        if (selectedText == null || !selectedText.equals(rowHeader.getCharacter())) {
            melletiaHolder.topText.setTextColor(context.getResources().getColor(R.color.primary_black));
            melletiaHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            melletiaHolder.topText.setTextColor(context.getResources().getColor(R.color.white));
            melletiaHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

    }

    @Override
    public int getHeaderRowWidth() {
        Resources resources = BaseApplication.context.getResources();
        return (int) (60 * resources.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getColumnCount() {
        return charSource.getColumnCount();
    }

    @Override
    public ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent) {
        return new PinyinHolder(inflater.inflate(R.layout.item_ar_syllable_table, parent, false));
    }

    @Override
    public ViewHolder onCreateLeftTopHeaderViewHolder(ViewGroup parent) {
        return new TopRowHolder(inflater.inflate(R.layout.item_ar_syllable_table_ctr_top, parent, false));
    }

    @Override
    public int getColumnWidth(int index) {
        Resources resources = BaseApplication.context.getResources();
        return (int) (60 * resources.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getHeaderColumnHeight() {
        Resources resources = BaseApplication.context.getResources();
        return (int) (60 * resources.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SyllableHolder(inflater.inflate(R.layout.item_ar_syllable_table, parent, false));
    }

    @Override
    public void onBindHeaderColumnViewHolder(ViewHolder holder, int position) {
        ARChar columnHeader;
        PinyinHolder pinyinHolder = (PinyinHolder) holder;
        columnHeader = charSource.getColumnHeader(position);
        // Column headers use the same string tag and highlight rule as row headers, so
        // toggleSelection treats both alike.
        pinyinHolder.getItemView().setTag(columnHeader.getCharacter());
        pinyinHolder.topText.setText(columnHeader.getCharacter());
        pinyinHolder.bottomText.setText(columnHeader.getLuoma());
        if (selectedText == null || !selectedText.equals(columnHeader.getCharacter())) {
            pinyinHolder.topText.setTextColor(context.getResources().getColor(R.color.primary_black));
            pinyinHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            pinyinHolder.topText.setTextColor(context.getResources().getColor(R.color.white));
            pinyinHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int rowPosition, int columnPosition) {
        ARChar item;
        SyllableHolder syllableHolder = (SyllableHolder) holder;
        item = charSource.getItem(rowPosition, columnPosition);
        // The tag is the ARChar itself; findViewWithTag matches tags with equals, so
        // setSelectedChar can find this cell from an equal ARChar.
        syllableHolder.getItemView().setTag(item);
        syllableHolder.topText.setText(item.getCharacter());
        syllableHolder.bottomText.setText(item.getLuoma());
        // The selected cell gets color_FF6666, bold, 20sp and the bordered drawable. Every other
        // cell is reset to black, the default typeface, 18sp and white, so a recycled view loses
        // any earlier highlight.
        if (selectedChar == null || !item.equals(selectedChar)) {
            syllableHolder.topText.setTextColor(context.getResources().getColor(R.color.primary_black));
            syllableHolder.getItemView().setBackgroundResource(R.color.white);
            syllableHolder.topText.setTypeface(Typeface.DEFAULT);
            syllableHolder.topText.setTextSize(18);
        } else {
            syllableHolder.topText.setTextColor(context.getResources().getColor(R.color.color_FF6666));
            syllableHolder.getItemView().setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener);
            syllableHolder.topText.setTypeface(Typeface.DEFAULT_BOLD);
            syllableHolder.topText.setTextSize(20);
        }

    }

    @Override
    public void onBindLeftTopHeaderViewHolder(ViewHolder holder) {
        TopRowHolder topRowHolder = (TopRowHolder) holder;
        // The corner text is both its label and its tag, so the corner can be selected through
        // toggleSelection like any header.
        topRowHolder.topText.setText(charSource.getFirstHeader(context));
        topRowHolder.getItemView().setTag(charSource.getFirstHeader(context));
        if (selectedText == null || !selectedText.equals(charSource.getFirstHeader(context))) {
            topRowHolder.topText.setTextColor(context.getResources().getColor(R.color.primary_black));
            topRowHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            topRowHolder.topText.setTextColor(context.getResources().getColor(R.color.white));
            topRowHolder.getItemView().setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

    }

    // Returns false when the header was already selected and has been cleared.
    public Boolean toggleSelection(String text, AdaptiveTableLayout tableLayout) {
        // The previous header is reset first, if still on screen. Sequence: select "A" returns
        // true; then "B" resets A, highlights B and returns true; "B" again resets B, clears the
        // selection and returns false.
        View view;
        if (selectedText != null) {
            view = tableLayout.findViewWithTag(selectedText);
            if (view != null) {
                ((TextView) view.findViewById(R.id.tv_top)).setTextColor(context.getResources().getColor(R.color.primary_black));
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // This equality check comes after the reset, so a header being deselected is also
            // drawn plain.
            if (selectedText.equals(text)) {
                selectedText = null;
                return Boolean.FALSE;
            }
        }

        // The field is set before the lookup, so a header not on screen now is highlighted by its
        // next bind.
        selectedText = text;
        view = tableLayout.findViewWithTag(text);
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_top)).setTextColor(context.getResources().getColor(R.color.white));
            view.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }

        return Boolean.TRUE;
    }

    /**
     * Unlike toggleSelection, this never clears: passing the current char resets it and then
     * highlights it again.
     */
    public void setSelectedChar(ARChar character, AdaptiveTableLayout tableLayout) {
        View view;
        if (selectedChar != null) {
            view = tableLayout.findViewWithTag(selectedChar);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_top);
                // Matches the unselected branch of onBindViewHolder, so a visible cell looks the
                // same as a freshly bound one.
                textView.setTextColor(context.getResources().getColor(R.color.primary_black));
                view.setBackgroundResource(R.color.white);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(18);
            }
        }
        // Stored even when no view is found, so onBindViewHolder highlights the cell once it
        // scrolls into view.
        selectedChar = character;
        view = tableLayout.findViewWithTag(character);
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_top);
            textView.setTextColor(context.getResources().getColor(R.color.color_FF6666));
            view.setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(20);
        }
    }

}
