// Stand-in for material-dialogs 0.9 com.afollestad.materialdialogs.MaterialDialog (+ Builder and callbacks):
// builds a real android.app.Dialog laid out in code with the title, content, progress spinner, item list
// (plain / single choice / multi choice), custom view and the positive / neutral / negative buttons, and
// runs the callbacks the way the library does (auto-dismiss, multi-choice callback on positive, ...).
// Only the members this app calls are present. A few members that are package-private or protected in the
// library are public here because the decompiled callers inlined library code that reads them.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.MDButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MaterialDialog extends Dialog implements View.OnClickListener {

    public enum ListType {
        REGULAR,
        SINGLE,
        MULTI
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public final Builder builder;
    public ListType listType;
    public List<Integer> selectedIndicesList;

    RecyclerView recyclerView;
    protected TextView title;
    protected TextView content;
    ProgressBar progressBar;
    FrameLayout customViewFrame;
    MDButton positiveButton;
    MDButton neutralButton;
    MDButton negativeButton;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private View buildView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(16), 0, dp(8));
        if (builder.backgroundColor != 0) root.setBackgroundColor(builder.backgroundColor);

        if (builder.title != null) {
            title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setPadding(dp(24), 0, dp(24), dp(12));
            if (builder.titleColorSet) title.setTextColor(builder.titleColor);
            root.addView(title);
        }

        if (builder.indeterminateProgress || builder.progress > -2) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(24), 0, dp(24), dp(8));
            progressBar = builder.indeterminateProgress && !builder.indeterminateIsHorizontalProgress
                    ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminateProgress);
            if (!builder.indeterminateProgress) progressBar.setMax(builder.progressMax);
            row.addView(progressBar);
            if (builder.content != null) {
                content = new TextView(context);
                content.setText(builder.content);
                content.setPadding(dp(16), 0, 0, 0);
                if (builder.contentColorSet) content.setTextColor(builder.contentColor);
                row.addView(content);
            }
            root.addView(row);
        } else if (builder.content != null) {
            content = new TextView(context);
            content.setText(builder.content);
            content.setPadding(dp(24), 0, dp(24), dp(12));
            if (builder.contentColorSet) content.setTextColor(builder.contentColor);
            root.addView(content);
        }

        if (builder.items != null && builder.items.size() > 0) {
            if (builder.listCallbackSingleChoice != null) {
                listType = ListType.SINGLE;
            } else if (builder.listCallbackMultiChoice != null) {
                listType = ListType.MULTI;
                selectedIndicesList = builder.selectedIndices != null
                        ? new ArrayList<>(Arrays.asList(builder.selectedIndices)) : new ArrayList<Integer>();
            } else {
                listType = ListType.REGULAR;
            }
            builder.adapter = new DefaultRvAdapter(this);
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(builder.adapter);
            root.addView(recyclerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        if (builder.customView != null) {
            customViewFrame = new FrameLayout(context);
            View custom = builder.customView;
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            customViewFrame.addView(custom);
            root.addView(customViewFrame, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp(8), dp(8), dp(8), 0);
        neutralButton = makeButton(DialogAction.NEUTRAL, builder.neutralText, builder.neutralColor);
        negativeButton = makeButton(DialogAction.NEGATIVE, builder.negativeText, builder.negativeColor);
        positiveButton = makeButton(DialogAction.POSITIVE, builder.positiveText, builder.positiveColor);
        buttons.addView(neutralButton);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        if (builder.positiveText != null || builder.negativeText != null || builder.neutralText != null) {
            root.addView(buttons);
        }
        return root;
    }

    private MDButton makeButton(DialogAction which, CharSequence text, ColorStateList color) {
        MDButton button = new MDButton(getContext());
        button.setTag(which);
        button.setAllCaps(true);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        if (text != null) button.setText(text);
        if (color != null) button.setTextColor(color);
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
        return button;
    }

    public final MDButton getActionButton(DialogAction which) {
        switch (which) {
            case NEUTRAL:
                return neutralButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return positiveButton;
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final View getCustomView() {
        return builder.customView;
    }

    public final ArrayList<CharSequence> getItems() {
        return builder.items;
    }

    public int getSelectedIndex() {
        if (builder.listCallbackSingleChoice != null) return builder.selectedIndex;
        return -1;
    }

    public Integer[] getSelectedIndices() {
        if (builder.listCallbackMultiChoice != null) {
            return selectedIndicesList.toArray(new Integer[0]);
        }
        return null;
    }

    void onItemSelected(View view, int position, CharSequence text) {
        if (!view.isEnabled()) return;
        if (listType == ListType.MULTI) {
            CheckBox cb = (CheckBox) ((ViewGroup) view).getChildAt(0);
            if (!cb.isEnabled()) return;
            boolean shouldBeChecked = !selectedIndicesList.contains(position);
            if (shouldBeChecked) {
                selectedIndicesList.add(position);
                if (builder.alwaysCallMultiChoiceCallback) {
                    if (sendMultichoiceCallback()) cb.setChecked(true);
                    else selectedIndicesList.remove(Integer.valueOf(position));
                } else {
                    cb.setChecked(true);
                }
            } else {
                selectedIndicesList.remove(Integer.valueOf(position));
                if (builder.alwaysCallMultiChoiceCallback) {
                    if (sendMultichoiceCallback()) cb.setChecked(false);
                    else selectedIndicesList.add(position);
                } else {
                    cb.setChecked(false);
                }
            }
        } else if (listType == ListType.SINGLE) {
            RadioButton radio = (RadioButton) ((ViewGroup) view).getChildAt(0);
            boolean allowSelection = true;
            int oldSelected = builder.selectedIndex;
            if (builder.autoDismiss && builder.positiveText == null) {
                dismiss();
                allowSelection = false;
                builder.selectedIndex = position;
                sendSingleChoiceCallback(view);
            }
            if (allowSelection) {
                builder.selectedIndex = position;
                radio.setChecked(true);
                builder.adapter.notifyItemChanged(oldSelected);
                builder.adapter.notifyItemChanged(position);
            }
        } else if (builder.autoDismiss) {
            dismiss();
        }
    }

    private boolean sendSingleChoiceCallback(View v) {
        if (builder.listCallbackSingleChoice == null) return false;
        CharSequence text = null;
        if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.size()) {
            text = builder.items.get(builder.selectedIndex);
        }
        return builder.listCallbackSingleChoice.onSelection(this, v, builder.selectedIndex, text);
    }

    /** Sends the current multi-choice selection (sorted) to the multi-choice callback. */
    public boolean sendMultichoiceCallback() {
        if (builder.listCallbackMultiChoice == null) return false;
        Collections.sort(selectedIndicesList);
        List<CharSequence> titles = new ArrayList<>();
        for (Integer i : selectedIndicesList) {
            if (i < 0 || i > builder.items.size() - 1) continue;
            titles.add(builder.items.get(i));
        }
        return builder.listCallbackMultiChoice.onSelection(this,
                selectedIndicesList.toArray(new Integer[0]), titles.toArray(new CharSequence[0]));
    }

    @Override
    public final void onClick(View v) {
        DialogAction tag = (DialogAction) v.getTag();
        switch (tag) {
            case POSITIVE:
                if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, tag);
                sendSingleChoiceCallback(v);
                if (!builder.alwaysCallMultiChoiceCallback) sendMultichoiceCallback();
                if (builder.autoDismiss) dismiss();
                break;
            case NEGATIVE:
                if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, tag);
                if (builder.autoDismiss) cancel();
                break;
            case NEUTRAL:
                if (builder.onNeutralCallback != null) builder.onNeutralCallback.onClick(this, tag);
                if (builder.autoDismiss) dismiss();
                break;
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected int titleColor = -1;
        protected boolean titleColorSet;
        protected CharSequence content;
        protected int contentColor = -1;
        protected boolean contentColorSet;
        protected int backgroundColor;
        protected ArrayList<CharSequence> items;
        protected CharSequence positiveText;
        protected CharSequence neutralText;
        protected CharSequence negativeText;
        protected ColorStateList positiveColor;
        protected ColorStateList negativeColor;
        protected ColorStateList neutralColor;
        protected View customView;
        protected boolean wrapCustomViewInScroll;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected SingleButtonCallback onNeutralCallback;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        public ListCallbackMultiChoice listCallbackMultiChoice;
        protected boolean alwaysCallMultiChoiceCallback;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected int selectedIndex = -1;
        protected Integer[] selectedIndices;
        protected boolean autoDismiss = true;
        public RecyclerView.Adapter<?> adapter;
        protected DialogInterface.OnDismissListener dismissListener;
        protected boolean indeterminateProgress;
        protected int progress = -2;
        protected int progressMax;
        protected boolean indeterminateIsHorizontalProgress;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            titleColorSet = true;
            return this;
        }

        public Builder content(CharSequence content) {
            if (customView != null) throw new IllegalStateException("You cannot set content() when you're using a custom view.");
            this.content = content;
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            contentColor = ContextCompat.getColor(context, colorRes);
            contentColorSet = true;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder items(CharSequence... items) {
            if (customView != null) throw new IllegalStateException("You cannot set items() when you're using a custom view.");
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            this.listCallbackMultiChoice = null;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            this.listCallbackSingleChoice = null;
            this.listCallbackMultiChoice = callback;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            this.alwaysCallMultiChoiceCallback = true;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            if (positiveRes == 0) return this;
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder neutralText(CharSequence message) {
            this.neutralText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            if (negativeRes == 0) return this;
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutralCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            if (content != null) throw new IllegalStateException("You cannot use customView() when you have content set.");
            if (items != null) throw new IllegalStateException("You cannot use customView() when you have items set.");
            if (progress > -2 || indeterminateProgress) throw new IllegalStateException("You cannot use customView() with a progress dialog");
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            if (customView != null) throw new IllegalStateException("You cannot set progress() when you're using a custom view.");
            if (indeterminate) {
                this.indeterminateProgress = true;
                this.progress = -2;
            } else {
                this.indeterminateIsHorizontalProgress = false;
                this.indeterminateProgress = false;
                this.progress = -1;
                this.progressMax = max;
            }
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.indeterminateIsHorizontalProgress = horizontal;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
