/*
 * A reading card for one sentence. loadData fetches the sentence by modelId and throws
 * NoSuchElemException when there is none, and initView lays its words out in a FlexboxLayout
 * through a WordSentenceLayout. Tapping a word or the ll_show_deer area calls showTranslation,
 * which sets host check state 5, shows the translation and reveals the next and previous buttons
 * that start hidden. Those buttons move selectedIndex through the word views with wraparound, skip
 * type-1 words and click the chosen view. refresh runs initView while sentenceLayout is null and
 * otherwise only refreshes the layout.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DirUtilsKt;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.WordSentenceLayout;
import app.learn.sentence.AbstractPracticeCard;
import app.base.BaseApplication;
import app.achievement.CourseLoader;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;

import java.util.HashMap;
import java.util.List;

public class AbsSentenceModel20 extends AbstractPracticeCard {
    public Sentence sentence;
    public List<Word> sentWords;
    /**
     * -1 means no word has been chosen yet; otherwise it is a child index in flexContainer.
     */
    public int selectedIndex = -1;
    public int textSize = 24;
    /**
     * Two density-independent pixels, rounded to the nearest pixel: density 3.0 gives 6.5, which
     * the cast turns into 6.
     */
    public int rightMargin = (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2.0F + 0.5F);

    public BaseSentenceLayout sentenceLayout;
    public FlexboxLayout flexContainer;


    public FrameLayout mFrameNext;
    public LinearLayout mLlShowDeer;
    public LinearLayout mLlParent;
    public ImageView mIvPlay;
    public TextView mTvTrans;
    public FrameLayout mFramePre;
    public TextView mTvPressPrompt;


    public LinearLayout mRootParent;


    public AbsSentenceModel20(ExamView lessonHost, long modelId) {
        super(lessonHost, modelId, R.layout.cn_sentence_model_view_20);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        sentence = CourseLoader.getSentence(modelId);
        if (sentence == null) {
            throw new NoSuchElemException(AbsSentenceModel20.class, (int) modelId);
        }
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(env) + AudioPathKt.sentenceFileName(sentence.getSentenceId());
    }

    @Override
    public int getCheckType() {
        return 1;
    }

    @Override
    public void release() {
        // Drops the view reference and destroys the word layout. sentenceLayout itself stays
        // non-null, so a later refresh calls sentenceLayout.refresh rather than initView.
        contentView = null;
        if (sentenceLayout != null) sentenceLayout.destroy();
    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> map = new HashMap<>();
        // The sentence audio is keyed from modelId, and each word that is not type 1 adds its own
        // audio entry.
        map.put(AudioPathKt.sentenceFileName(modelId),
                AudioPathKt.sentenceUrl(modelId));
        for (Word w : sentence.getSentWords()) {
            if (w.getWordType() == 1) continue;
            map.put(AudioPathKt.wordAudioFileName(w.getWordId()),
                    AudioPathKt.wordAudioUrl(w.getWordId()));
        }
        return map;
    }

    @Override
    public void initView() {
        sentWords = sentence.getSentWords();
        flexContainer = (FlexboxLayout) contentView.findViewById(R.id.flex_container);
        sentenceLayout = new WordSentenceLayout(this, context, null, sentWords, flexContainer);
        sentenceLayout.setTextSize(0, textSize, 0);
        sentenceLayout.setTextColor(0, Color.BLACK, 0);
        sentenceLayout.setRightMargin(rightMargin);
        // Popups are not dismissed automatically, so each handler below closes the open one
        // itself.
        sentenceLayout.setAutoDismiss(false);
        sentenceLayout.setOnItemClickListener(position -> {
            // The index comes from the layout's click position, which keeps the buttons in step
            // with taps on words.
            selectedIndex = sentenceLayout.getClickPosition();
            showTranslation();
        });
        sentenceLayout.init();
        mFrameNext.setOnClickListener(v -> {
            // The first press picks child 0 without the type-1 skip.
            if (selectedIndex == -1) {
                selectedIndex = 0;
                flexContainer.getChildAt(selectedIndex).performClick();
                return;
            }
            // Advances with wraparound: with 4 children, index 3 goes to 0, and then on to 1 if
            // child 0 is type 1. Every child tag must be a Word, and at least one must not be type
            // 1, or the loop does not end.
            do {
                selectedIndex++;
                if (selectedIndex == flexContainer.getChildCount()) {
                    selectedIndex = 0;
                }
            } while (((Word) flexContainer.getChildAt(selectedIndex).getTag()).getWordType() == 1);
            // Closes the open popup before the new word is clicked.
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            flexContainer.getChildAt(selectedIndex).performClick();
            showTranslation();
        });
        mFramePre.setOnClickListener(v -> {

            if (selectedIndex == -1) {
                selectedIndex = 0;
                flexContainer.getChildAt(selectedIndex).performClick();
                return;
            }
            // Mirrors the next button: from index 0 it wraps to the last child.
            do {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = flexContainer.getChildCount() - 1;
                }
            } while (((Word) flexContainer.getChildAt(selectedIndex).getTag()).getWordType() == 1);
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            flexContainer.getChildAt(selectedIndex).performClick();
            showTranslation();
        });

        mLlShowDeer.setOnClickListener(v -> {
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            showTranslation();
        });
        ((BaseLessonTestFragment) lessonHost).setCheckState(1);

        // The navigation buttons appear only after showTranslation.
        mFrameNext.setVisibility(View.GONE);
        mFramePre.setVisibility(View.GONE);

        // A tap on the background only closes the popup.
        mRootParent.setOnClickListener(v -> {
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
        });
    }

    public final void showTranslation() {
        ((BaseLessonTestFragment) lessonHost).setCheckState(5);
        mFrameNext.setVisibility(View.VISIBLE);
        mFramePre.setVisibility(View.VISIBLE);
        mIvPlay.setImageResource(R.drawable.ic_sentence_trans_show);
        mTvTrans.setText(sentence.getTranslations());
        mTvTrans.setVisibility(View.VISIBLE);
        mTvPressPrompt.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refresh(ViewGroup viewGroup) {
        // Before initView has run, refresh builds the view; after that it only refreshes the
        // layout.
        if (sentenceLayout == null) {
            initView();
        } else {
            sentenceLayout.refresh();
        }
    }

}
