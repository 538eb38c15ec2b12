/*
 * Builds a row of tappable word tiles inside a FlexboxLayout from a list of Word objects, and
 * subclasses supply each tile's three text lines and its audio path. The caller runs the
 * configuration setters first and then init(), which either fills the flexbox at once or, in
 * single-line mode, posts a pass that shrinks the text 1px at a time until the tiles fit. With
 * punctuation checking on, checkPunch maps each qualifying type-1 word to the index before it, so
 * its text is appended to that tile instead of getting a tile of its own. Tapping a tile whose
 * word type isn't 1 shows a popup from IxneViaHelper, plays audio through the listener and
 * highlights that tile, and refresh() reapplies colours and measures again.
 */
package com.ralnedex.lingoskill.widget.sentence_util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexLine;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import app.base.BaseApplication;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must implement setText and genWordAudioPath; the other state lives in the public
 * fields below.
 */
public abstract class BaseSentenceLayout {
    /**
     * Holds the popup for the most recent tap; each tap dismisses and replaces it, and destroy()
     * dismisses it if showing.
     */
    public PopupWindow mPopupWindow;
    public boolean isSingleLine;
    /**
     * For the colour and size fields, zero means "not set": colours fall back to resource colours
     * and sizes keep the layout's own value. Sizes are in sp because setItem passes them to
     * setTextSize(float).
     */
    public int middleColor;
    public int middleSize;
    public int bottomColor;
    public int bottomSize;
    public int topColor;
    public int topSize;
    /**
     * Given in dp; setItem converts it to px with density rounding, e.g. 8 at density 2 gives
     * (int) 16.5 = 16px.
     */
    public int rightMargin = 8;
    /**
     * Built by checkPunch; the key is the index in words of the tile that receives the appended
     * word, and the value is the word that is folded into it.
     */
    public HashMap<Integer, Word> puchHashMap;
    /**
     * Stays -1 until a tap; the index is the flexbox child index, which differs from the index in
     * words once punctuation tiles are merged away.
     */
    public int clickPosition = -1;
    public boolean isCheckPunch = false;
    /**
     * Switches the tap highlight from a background drawable to a text colour change.
     */
    public boolean isSentenceLearn = false;
    public boolean autoDismiss = true;
    public boolean disableClick;
    public int shadowColor = 0;
    public boolean hasShadow = false;
    public OnPopDismissListener onPopDismissListener;

    public OnItemClickListener onItemClickListener;
    public String keyWord;
    /**
     * isEndPunch compares against these after trimming, using exact matches only, so "!!!" needs
     * its own entry.
     */
    public static String[] endPunchs = {".", "!", "?", "!!!"};
    /**
     * Counts straight double-quote words seen by setItem, including those whose tile is later
     * dropped; odd counts (1st, 3rd, ...) get no right margin.
     */
    public int specFRPunchCount = 0;


    /**
     * Only stores references; no views are built until init().
     */
    public BaseSentenceLayout(Context context, String keyWord, List<Word> words, FlexboxLayout flexboxLayout) {
        this.context = context;
        this.keyWord = keyWord;
        this.words = words;
        this.flexboxLayout = flexboxLayout;

    }

    /**
     * Posts the work so that the flex lines exist after layout. If the last line holds a single
     * item that is a non-blank type-1 word and there are more than two children, the child before
     * it is forced to wrap as well. For example, a lone "." that wrapped after "home" pulls "home"
     * down, giving "home ." on the new line.
     */
    public void checkSecondLine() {
        flexboxLayout.post(() -> {
            List<FlexLine> lines = flexboxLayout.getFlexLines();
            if (lines.size() > 1 && lines.get(lines.size() - 1).getItemCount() == 1) {
                // Every child gets a Word tag in init or checkTextLineWidth, so this cast relies
                // on that.
                Word word = (Word) flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1).getTag();
                if (flexboxLayout.getChildCount() > 2 && word.getWordType() == 1 && !word.getWord().equals("_____")) {
                    final View lastChild = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 2);
                    FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) lastChild.getLayoutParams();
                    layoutParams.setWrapBefore(true);
                    lastChild.setLayoutParams(layoutParams);
                    lastChild.requestLayout();
                }
            }
        });
    }

    public List<Word> words;
    public Context context;
    public FlexboxLayout flexboxLayout;

    /**
     * Runs from a post in init so that the flexbox width is known; it builds detached tiles, hands
     * them to measureWidth to attach, and then wires the clicks.
     */
    private void checkTextLineWidth() {
        List<FrameLayout> frameLayouts = new ArrayList<>();
        for (int j = 0; j < words.size(); j++) {

            Word word = words.get(j);
            // Inflates with no parent, so the tile has no layout params until setItem assigns
            // FlexboxLayout.LayoutParams, which measureWidth later casts to MarginLayoutParams.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_word_framlayout, null, false);
            setItem(frameLayout, word, j);

            // Keeps the tile unless punctuation checking is on and this is a type-1 word right
            // after a non-type-1 word, which is the same rule checkPunch uses, so the merged text
            // is not shown twice. Blank "_____" words are always kept.
            if (!isCheckPunch || (j <= 0 || word.getWordType() != 1
                    || words.get(j - 1).getWordType() == 1) || word.getWord().equals("_____")) {
                frameLayout.setTag(word);
                frameLayouts.add(frameLayout);
            }
        }
        // measureWidth must attach the children before setClickListener walks them.
        measureWidth(frameLayouts);
        setClickListener();
    }

    /**
     * Sums each item's unconstrained width plus its left and right margins. If the total exceeds
     * the flexbox's inner width, every TextView shrinks by 1px and the measuring repeats. A fitting
     * set, or one that can shrink no further, replaces the flexbox children. getWidth() is only meaningful after layout, which
     * is why init() posts this path.
     */
    private void measureWidth(List<FrameLayout> frameLayouts) {
        int width = 0;
        for (int i = 0; i < frameLayouts.size(); i++) {
            FrameLayout view = frameLayouts.get(i);
            // Passing 0 as both specs means UNSPECIFIED, so the width is the tile's natural,
            // unwrapped width.
            view.measure(0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int mw = view.getMeasuredWidth();
            int w = mw + layoutParams.leftMargin + layoutParams.rightMargin;
            width += w;

        }
        // Each recursion lowers every size by 1px, so the depth is bounded by the text size in px,
        // e.g. 16sp at density 3 is 48px and allows at most 47 shrink rounds.
        if (width > flexboxLayout.getWidth() - flexboxLayout.getPaddingLeft() - flexboxLayout.getPaddingRight() && canShrink(frameLayouts)) {
            //measure again
            for (int i = 0; i < frameLayouts.size(); i++) {
                FrameLayout view = frameLayouts.get(i);
                TextView topTv = view.findViewById(R.id.tv_top);
                TextView midTv = view.findViewById(R.id.tv_middle);
                TextView botTv = view.findViewById(R.id.tv_bottom);

                // getTextSize returns px, so the new size is set as COMPLEX_UNIT_PX to avoid
                // scaling by sp a second time.
                topTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTv.getTextSize() - 1);
                midTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, midTv.getTextSize() - 1);
                botTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, botTv.getTextSize() - 1);
            }
            measureWidth(frameLayouts);
        } else {
            // Clears the existing children first; in refresh the same tiles are removed and added
            // back in order.
            flexboxLayout.removeAllViews();
            for (int i = 0; i < frameLayouts.size(); i++) {
                View view = frameLayouts.get(i);
                flexboxLayout.addView(view);
            }
        }


    }

    /**
     * Returns false as soon as any line of any tile is at or below 1px, and also for an empty
     * list, which ends the shrink loop in measureWidth.
     */
    private boolean canShrink(List<FrameLayout> frameLayouts) {
        boolean any = false;
        for (FrameLayout view : frameLayouts) {
            TextView topTv = view.findViewById(R.id.tv_top);
            TextView midTv = view.findViewById(R.id.tv_middle);
            TextView botTv = view.findViewById(R.id.tv_bottom);
            if (topTv.getTextSize() <= 1 || midTv.getTextSize() <= 1 || botTv.getTextSize() <= 1) {
                return false;
            }
            any = true;
        }
        return any;
    }

    /**
     * Reapplies the default or configured colours, which clears keyword and tap colours, and
     * reruns setText after hiding the top and bottom lines. Unlike setItem, it does not
     * recapitalise or change sizes or margins.
     */
    private void refreshItem(FrameLayout frameLayout, Word word) {
        TextView topTv = frameLayout.findViewById(R.id.tv_top);
        TextView midTv = frameLayout.findViewById(R.id.tv_middle);
        TextView botTv = frameLayout.findViewById(R.id.tv_bottom);

        if (topColor != 0) {
            topTv.setTextColor(topColor);
        } else {
            topTv.setTextColor(context.getResources().getColor(R.color.second_black));
        }
        if (middleColor != 0) {
            midTv.setTextColor(middleColor);
        } else {
            midTv.setTextColor(context.getResources().getColor(R.color.primary_black));
        }
        if (bottomColor != 0) {
            botTv.setTextColor(bottomColor);
        } else {
            botTv.setTextColor(context.getResources().getColor(R.color.second_black));
        }


        botTv.setVisibility(View.GONE);
        topTv.setVisibility(View.GONE);
        setText(word, topTv, midTv, botTv);
        // The word merged by setItem is stored under tag_punch, so it is appended again to the
        // text that setText produced.
        if (null != frameLayout.getTag(R.id.tag_punch)) {
            Word word1 = (Word) frameLayout.getTag(R.id.tag_punch);
            midTv.setText(midTv.getText().toString() + word1.getWord());
        }
    }


    /**
     * The loop index is the child index that becomes clickPosition. Keyword colouring only happens
     * inside setOnClickListener, so it is skipped here when clicks are disabled.
     */
    private void setClickListener() {


        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {

            FrameLayout word = (FrameLayout) flexboxLayout.getChildAt(i);
            Word item = (Word) word.getTag();
            if (!disableClick) {
                setOnClickListener(word, item, i);
            } else {
                word.setClickable(false);
            }
        }
    }

    /**
     * Sets the tile's margin, sizes, colours and shadow, then its text, capitalisation and any
     * merged word, in that order.
     */
    private void setItem(FrameLayout frameLayout, Word word, int j) {
        StringBuilder sb = new StringBuilder();
        sb.append(word.getWord());
        sb.append(" / ");
        sb.append(word.getWordType());
        String tvStr = sb.toString();
        FlexboxLayout.LayoutParams layoutParams;
        // After simplifying, the margin branch applies when the word is a non-blank type-1 word,
        // or when the next word is not a non-blank type-1 word and is not id 544 or 1858 under the
        // listed language codes. Otherwise the margin is 0, so for "Hello" "," the "Hello" tile
        // touches the comma.
        if ((word.getWordType() == 1 && !word.getWord().equals("_____")) || (j + 1 >= words.size() || (words.get(j + 1).getWordType() != 1 || words.get(j + 1).getWord().equals("_____"))) && !(word.getWordType() == 1 && !word.getWord().equals("_____") || j + 1 < words.size() && (words.get(j + 1).getWordId() == 544 || words.get(j + 1).getWordId() == 1858) && (LingoSkillApplication.get().keyLanguage == 5 || Env.getEnv().keyLanguage == 15))) {

            int pl = (int) (rightMargin * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
            if (word.getWord().equals("\"")) {
                // an opening quote sticks to the word after it
                specFRPunchCount++;
                if (specFRPunchCount % 2 != 0) {
                    pl = 0;

                }
            }
            // Forces a zero margin in two more cases: under language code 5 or 15, a word ending
            // in an apostrophe or with id 544 or 1858; otherwise, under code 4 or 14, ids 507 and
            // 477.
            if (((LingoSkillApplication.get().keyLanguage == 5 || Env.getEnv().keyLanguage == 15) && (word.getWord().endsWith("'") || word.getWordId() == 544 || word.getWordId() == 1858)) ||
                    (!(LingoSkillApplication.get().keyLanguage == 5 || Env.getEnv().keyLanguage == 15) && (Env.getEnv().keyLanguage == 4 || Env.getEnv().keyLanguage == 14) && (word.getWordId() == 507 || word.getWordId() == 477))) {
                pl = 0;
            }
            layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = pl;
        } else {
            layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 0;
        }
        frameLayout.setLayoutParams(layoutParams);
        final TextView tvTop = (TextView) frameLayout.findViewById(R.id.tv_top);
        final TextView tvMid = (TextView) frameLayout.findViewById(R.id.tv_middle);
        final TextView tvBot = (TextView) frameLayout.findViewById(R.id.tv_bottom);
        tvBot.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);
        // These sizes are applied only here, so they must be set before init; refresh does not
        // apply them again.
        if (topSize != 0) {
            tvTop.setTextSize(topSize);
        }
        if (middleSize != 0) {
            tvMid.setTextSize(middleSize);
        }
        if (bottomSize != 0) {
            tvBot.setTextSize(bottomSize);
        }
        if (topColor != 0) {
            tvTop.setTextColor(topColor);
        } else {
            tvTop.setTextColor(context.getResources().getColor(R.color.second_black));
        }
        if (middleColor != 0) {
            tvMid.setTextColor(middleColor);
        } else {
            tvMid.setTextColor(context.getResources().getColor(R.color.primary_black));
        }
        if (bottomColor != 0) {
            tvBot.setTextColor(bottomColor);
        } else {
            tvBot.setTextColor(context.getResources().getColor(R.color.second_black));
        }
        if (hasShadow) {
            // Uses radius 3 and an offset of 1px right and 1px down, on all three lines.
            tvTop.setShadowLayer(3, 1, 1, shadowColor);
            tvMid.setShadowLayer(3, 1, 1, shadowColor);
            tvBot.setShadowLayer(3, 1, 1, shadowColor);
        }
        // setText may make the top and bottom lines visible again after they were hidden just
        // above.
        setText(word, tvTop, tvMid, tvBot);

        String textCp = tvMid.getText().toString();
        boolean isHasUpper = false;

        // For these language codes isHasUpper is true and no capitalisation is done.
        if (LingoSkillApplication.get().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20) {
            isHasUpper = true;
        }
        if (!isHasUpper) {
            if (j == 0 && (words.get(j).getWordType() != 1 && !words.get(j).getWord().equals("_____"))
                    && isEndPunch(words.get(words.size() - 1).getWord())) {
                if (Env.getEnv().keyLanguage == 7) {
                    // Language code 7 uppercases with a dedicated Locale; the others use the
                    // default locale.
                    tvMid.setText(textCp.substring(0, 1).toUpperCase(new Locale("vt")) + textCp.substring(1));
                } else {
                    tvMid.setText(textCp.substring(0, 1).toUpperCase() + textCp.substring(1));
                }
            } else if (j == 1 && words.get(j - 1).getWordType() == 1 && !words.get(j - 1).getWord().equals("_____")
                    && (words.get(j).getWordType() != 1 && !words.get(j).getWord().equals("_____"))
                    && words.get(words.size() - 1).getWordType() == 1 && !words.get(words.size() - 1).getWord().equals("_____")) {
                if (Env.getEnv().keyLanguage == 7) {
                    tvMid.setText(textCp.substring(0, 1).toUpperCase(new Locale("vt")) + textCp.substring(1));
                } else {
                    tvMid.setText(textCp.substring(0, 1).toUpperCase() + textCp.substring(1));
                }
            } else if (j > 0) {
                Word preWord1 = words.get(j - 1);
                if (isEndPunch(preWord1.getWord()) && !isHasUpper && (words.get(j).getWordType() != 1 && !words.get(j).getWord().equals("_____")) && isEndPunch(words.get(words.size() - 1).getWord())) {
                    if (Env.getEnv().keyLanguage == 7) {
                        tvMid.setText(textCp.substring(0, 1).toUpperCase(new Locale("vt")) + textCp.substring(1));
                    } else {
                        tvMid.setText(textCp.substring(0, 1).toUpperCase() + textCp.substring(1));
                    }
                } else if (j > 1) {
                    Word preWord2 = words.get(j - 2);
                    if (preWord1.getWordType() == 1 && !preWord1.getWord().equals("_____") && isEndPunch(preWord2.getWord())) {
                        if (!isHasUpper) {
                            if ((words.get(j).getWordType() != 1 && !words.get(j).getWord().equals("_____")) && isEndPunch(words.get(words.size() - 1).getWord())) {
                                if (Env.getEnv().keyLanguage == 7) {
                                    tvMid.setText(textCp.substring(0, 1).toUpperCase(new Locale("vt")) + textCp.substring(1));
                                } else {
                                    tvMid.setText(textCp.substring(0, 1).toUpperCase() + textCp.substring(1));
                                }
                            }
                        }
                    }
                }
            }
        }
        // The key is the index in words, matching j, so the merged word is appended to the tile
        // before it and saved under tag_punch for refreshItem.
        if (null != puchHashMap && puchHashMap.keySet().contains(j)) {
            Word pWord = puchHashMap.get(j);
            String textCp2 = tvMid.getText().toString();
            tvMid.setText(textCp2 + pWord.getWord());
            frameLayout.setTag(R.id.tag_punch, pWord);

        }
    }


    /**
     * keyWord is a semicolon-separated list of ids, and each part must parse as a long or
     * Long.valueOf throws. A tile whose word id is in the list gets the underline background and a
     * fixed orange text colour.
     */
    private void setKeyWordFrameColor(FrameLayout frameLayout, Word word) {
        if (null != this.keyWord && !TextUtils.isEmpty(this.keyWord)) {
            String[] keyWordsString = this.keyWord.split(";");
            List<Long> keyIds = new ArrayList();
            for (String str : keyWordsString) {
                keyIds.add(Long.valueOf(str));
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.keyWord);
            sb.append(" / ");
            sb.append(word.getWordId());
            String keyWordStr = sb.toString();
            if (keyIds.contains(word.getWordId())) {
                ((LinearLayout) frameLayout.findViewById(R.id.ll_item)).setBackgroundResource(R.drawable.lesson_test_title_underline);
                TextView tvTop = (TextView) frameLayout.findViewById(R.id.tv_top);
                TextView tvMid = (TextView) frameLayout.findViewById(R.id.tv_middle);
                TextView tvBot = (TextView) frameLayout.findViewById(R.id.tv_bottom);

                tvTop.setTextColor(Color.parseColor("#FF9A60"));
                tvMid.setTextColor(Color.parseColor("#FF9A60"));
                tvBot.setTextColor(Color.parseColor("#FF9A60"));
            }
        }
    }

    private void setOnClickListener(FrameLayout frameLayout, Word word, int clickPosition) {
        setKeyWordFrameColor(frameLayout, word);
        // Only words whose type isn't 1 get a listener; type-1 tiles are left without one.
        if (word.getWordType() != 1) {
            frameLayout.setOnClickListener(view -> {
                if (null != mPopupWindow) {
                    // Dismissing fires the old popup's dismiss listener, which resets the
                    // previously tapped tile and notifies onPopDismissListener.
                    mPopupWindow.dismiss();
                }

                this.clickPosition = clickPosition;
                // Computed once and used both for the popup and for playAudio.
                String path = genWordAudioPath(word);

                mPopupWindow = null;
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                try {
                    // If creating or showing the popup throws, the stack trace is printed and the
                    // audio and highlight steps below still run.
                    mPopupWindow = IxneViaHelper.INSTANCE.createPopupWindow(view, context, word, path, onItemClickListener, autoDismiss);
                    // On dismiss, the tile's highlight is undone in the same mode it was applied,
                    // and then the listener is told.
                    mPopupWindow.setOnDismissListener(() -> {
                        if (!isSentenceLearn) {
                            frameLayout.setBackgroundResource(0);
                        } else {
                            TextView tvTop = (TextView) frameLayout.findViewById(R.id.tv_top);
                            TextView tvMid = (TextView) frameLayout.findViewById(R.id.tv_middle);
                            TextView tvBot = (TextView) frameLayout.findViewById(R.id.tv_bottom);
                            tvTop.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                            tvMid.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                            tvBot.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                        }
                        if (onPopDismissListener != null) {
                            onPopDismissListener.onDismiss();
                        }
                    });
                    // Centres the popup under the tile when the popup has an explicit width, e.g.
                    // a 100px tile and a 300px popup give 50 - 150 = -100.
                    int xOff = view.getWidth() / 2 - mPopupWindow.getWidth() / 2;
                    // getExplanation() must not be null because it is trimmed. An empty
                    // explanation, or sentence-learn mode, uses the centred offset.
                    if (TextUtils.isEmpty(word.getExplanation().trim()) || isSentenceLearn) {
                        mPopupWindow.showAsDropDown(view, xOff, 0);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // shift the popup so that it starts 40dp from the screen's left edge
                        int offset = (int) (40f * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f) - location[0];
                        mPopupWindow.showAsDropDown(view, offset, 0);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != onItemClickListener) {
                    onItemClickListener.playAudio(path);
                }


                // Resets every tile before highlighting the tapped one, so at most one tile stays
                // highlighted. In sentence-learn mode this also overwrites keyword colours.
                for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                    View child = flexboxLayout.getChildAt(i);
                    if (!isSentenceLearn) {
                        child.setBackgroundResource(0);
                    } else {
                        TextView tvTop = (TextView) child.findViewById(R.id.tv_top);
                        TextView tvMid = (TextView) child.findViewById(R.id.tv_middle);
                        TextView tvBot = (TextView) child.findViewById(R.id.tv_bottom);
                        tvTop.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                        tvMid.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                        tvBot.setTextColor(context.getResources().getColor(R.color.color_answer_btm));
                    }
                }

                if (!isSentenceLearn) {
                    frameLayout.setBackgroundResource(R.drawable.bg_sentence_item_click);
                } else {
                    TextView tvTop = (TextView) frameLayout.findViewById(R.id.tv_top);
                    TextView tvMid = (TextView) frameLayout.findViewById(R.id.tv_middle);
                    TextView tvBot = (TextView) frameLayout.findViewById(R.id.tv_bottom);

                    tvTop.setTextColor(Color.parseColor("#FF9A60"));
                    tvMid.setTextColor(Color.parseColor("#FF9A60"));
                    tvBot.setTextColor(Color.parseColor("#FF9A60"));
                }
            });
        }
    }


    /**
     * Called from setItem and refreshItem after the top and bottom lines are hidden, so an
     * implementation must make visible any line it fills.
     */
    abstract public void setText(Word word, TextView topTv, TextView midTv, TextView botTv);

    /**
     * The returned path goes both to the popup and to OnItemClickListener.playAudio.
     */
    abstract public String genWordAudioPath(Word thisWord);

    public void setTextSize(int topTextSize, int middleTextSize, int botTextSize) {
        topSize = topTextSize;
        middleSize = middleTextSize;
        bottomSize = botTextSize;
    }

    /**
     * Passing 0 for a colour restores the resource default on the next setItem or refresh.
     */
    public void setTextColor(int topTextColor, int middleTextColor, int botTextColor) {
        topColor = topTextColor;
        middleColor = middleTextColor;
        bottomColor = botTextColor;
    }

    /**
     * checkPunch runs first so that puchHashMap is ready when setItem looks up each index.
     * Single-line mode is deferred by a post, while the other path fills the flexbox right away;
     * neither calls checkSecondLine.
     */
    public void init() {
        if (isCheckPunch) {
            checkPunch();
        }
        if (isSingleLine) {
            flexboxLayout.post(this::checkTextLineWidth);
        } else {
            flexboxLayout.removeAllViews();
            for (int j = 0; j < words.size(); j++) {

                Word word = words.get(j);
                // Inflating with the flexbox as root but not attaching it is only for inflation;
                // setItem then replaces the layout params.
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_word_framlayout, flexboxLayout, false);
                setItem(frameLayout, word, j);

                if (!isCheckPunch || (j <= 0 || word.getWordType() != 1
                        || words.get(j - 1).getWordType() == 1) || word.getWord().equals("_____")) {
                    frameLayout.setTag(word);
                    flexboxLayout.addView(frameLayout);
                }
            }
            setClickListener();
        }


    }

    /**
     * Works on the tiles already attached. In single-line mode it measures again starting from the
     * current, possibly already shrunk, text sizes, and then checks whether the last line holds a
     * lone punctuation tile.
     */
    public void refresh() {
        List<FrameLayout> frameLayouts = new ArrayList<>();
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i) instanceof FrameLayout) {
                FrameLayout word = (FrameLayout) flexboxLayout.getChildAt(i);
                refreshItem(word, (Word) word.getTag());
                frameLayouts.add(word);
                setKeyWordFrameColor(word, (Word) word.getTag());
            }
        }
        if (isSingleLine) {
            measureWidth(frameLayouts);
        }
        checkSecondLine();

    }

    /**
     * Read only by setClickListener, so it must be set before init to take effect.
     */
    public void disableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    /**
     * For example, with "Hi" "," "Tom" "." where "," and "." are type 1, the map becomes {0: ",",
     * 2: "."}. In a run of two type-1 words only the first is merged; the second keeps its own
     * tile.
     */
    private void checkPunch() {
        puchHashMap = new HashMap<>();
        for (int j = 0; j < words.size(); j++) {
            Word word = words.get(j);
            if ((j > 0 && word.getWordType() == 1
                    && words.get(j - 1).getWordType() != 1) && !word.getWord().equals("_____")) {
                puchHashMap.put(j - 1, word);
            }
        }
    }

    /**
     * Trims both sides before comparing, so " ! " matches but "?!" does not.
     */
    public static boolean isEndPunch(String word) {
        boolean is = false;
        for (String s : endPunchs) {
            if (s.trim().equals(word.trim())) {
                is = true;
                break;
            }
        }
        return is;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setTextShadow(int textShadowcolor) {
        this.shadowColor = textShadowcolor;
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    /**
     * Dismissing through here also fires the dismiss listener, which resets the tapped tile.
     */
    public void destroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * playAudio receives the genWordAudioPath result after each tap, whether or not the popup
     * opened.
     */
    public interface OnItemClickListener {
        void playAudio(String url);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;
    }

    /**
     * Returns the flexbox child index of the last tapped tile, or -1 if nothing has been tapped.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    public void setCheckPunch(boolean checkPunch) {
        this.isCheckPunch = checkPunch;
    }

    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Applied in setItem, so it only affects tiles built afterwards.
     */
    public void setRightMargin(int value) {
        this.rightMargin = value;
    }

    public void setSentenceLearn(boolean sentenceLearn) {
        isSentenceLearn = sentenceLearn;
    }

    /**
     * Called after the tapped tile is reset, each time its popup is dismissed, including when a
     * new tap replaces the popup.
     */
    public interface OnPopDismissListener {
        void onDismiss();
    }
}
