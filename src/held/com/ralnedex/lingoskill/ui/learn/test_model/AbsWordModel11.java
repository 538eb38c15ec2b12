/*
 * Runs a word exercise in which the target word's translations are shown and the learner picks,
 * from two to four audio option cards, the one whose word matches. loadData must run first, since
 * inflateView reads the option list from the loaded model to choose a layout, and initViews then
 * fills one card per option. initViews puts the target word and other option words on the cards,
 * shuffles them, and tags each card with its word. Tapping a card plays that word's audio and
 * marks it selected, and isAnswerCorrect compares the selected card's word id with the target's.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.BaseWordModel;
import app.util.DirUtilsKt;

import butterknife.BindView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.learn.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import androidx.core.graphics.drawable.DrawableCompat;

public class AbsWordModel11 extends BaseWordModel {

    /**
     * Set by loadData. getWord, getAudioPath, getDownloadResources and inflateView all dereference
     * it, so they throw a NullPointerException if loadData has not run.
     */
    public Model_Word_010 model;

    @BindView(R.id.tv_top)
    public TextView mTvTop;
    @BindView(R.id.tv_middle)
    public TextView mTvMiddle;
    @BindView(R.id.tv_bottom)
    public TextView mTvBottom;

    public List<Word> shuffledWords;
    /**
     * Option list and its size are copied from the model in inflateView; initViews reads both, so
     * it must run after inflateView.
     */
    public List<Word> optionWords;
    public int optionCount;
    /**
     * Passed to setTextSize in initViews, so it is read as scaled pixels.
     */
    public int middleTextSize = 24;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;

    public AbsWordModel11(ExamView host, long id) {
        super(host, id);
    }



    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * False until a card has been tapped. For example, a selected card tagged with word id 7 is
     * correct only when the target word's id is also 7.
     */
    @Override
    public boolean isAnswerCorrect() {
        return selectedView != null && selectedView.getTag() != null &&
                ((Word)selectedView.getTag()).getWordId() == getWord().getWordId();
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(language) + AudioPathKt.wordAudioFileName(model.getWordId());
    }

    /**
     * Disabling the chosen card keeps a second tap on it from replaying the audio. deselectOption
     * re-enables the card and restores the base tint.
     */
    @Override
    public void selectOption(View view) {
        view.setEnabled(false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_audio);
        DrawableCompat.setTint(imageView.getBackground(),
                context.getResources().getColor(R.color.colorPrimary));

    }

    @Override
    public void deselectOption(View view) {
        view.setEnabled(true);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_audio);
        Drawable bg = imageView.getBackground();
        DrawableCompat.setTint(bg, context.getResources().getColor(R.color.color_E1E9F6));
    }

    @Override
    public void refreshView(ViewGroup parentView) {
        refreshTexts();
    }


    public Word getWord(){
        return model.getWord();
    }

    /**
     * Layouts exist here for two, three and four options. The choice must be made before
     * super.inflateView inflates layoutResId.
     */
    @Override
    public void inflateView(ViewGroup parentView) {
        List<Word> list = model.getOptionList();
        optionWords = list;
        optionCount = list.size();
        if (optionCount == 2){
            layoutResId = R.layout.cn_word_model_view_10_2;
        }else if (optionCount == 3){
            layoutResId = R.layout.cn_word_model_view_10_3;
        }else
        if (optionCount == 4) layoutResId = R.layout.cn_word_model_view_10;


        super.inflateView(parentView);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        model = Model_Word_010.loadFullObject(id);
        // Rejecting a missing model or an empty option list lets later steps assume there is at
        // least one option.
        if (null == model || model.getOptionList().size() == 0)
            throw new NoSuchElemException(AbsWordModel11.class, (int) id);
    }

    @Override
    public String getModelKey() {
        // For id 42 this yields "0;42;10".
        return 0 + ";" + id + ";" + 10;
    }

    @Override
    public HashMap<String, String> getDownloadResources() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Maps each option's audio file name to its download URL. Options that share a word id
        // collapse into one entry, because the file name is the key.
        for (Word word : model.getOptionList()){
            hashMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
        }

        return hashMap;
    }

    /**
     * host must be a BaseLessonTestFragment, or the cast below throws. Check state 0 is set before
     * any card is chosen.
     */
    @Override
    public void initViews() {
        ((BaseLessonTestFragment) host).setCheckState(0);
        mTvMiddle.setTextSize(middleTextSize);
        refreshTexts();

        shuffledWords = new ArrayList<>();
        // Slot 0 always holds the target word. The other slots draw option indices until one has a
        // word id not yet taken. When no option has an id left that is not taken, a repeated id
        // is accepted.
        for (int position=0; position<optionCount; position++){
            if (position == 0){
                shuffledWords.add(getWord());
            }else {
                Random random =null;
                if (optionCount>0){
                    random = new Random();
                }else {
                    throw new RuntimeException();
                }
                int randomValue = random.nextInt(optionCount);
                boolean flag=true;//检测数字是否存在，flag=true代表数字被重复，需要提交重新产生随机数

                // Redraws while the drawn word's id is already in shuffledWords and hasUnusedWord
                // still finds a free id. Example: with option ids 5, 7 and 9 and target 5, slot 1
                // keeps redrawing until it hits 7 or 9, and slot 2 until it hits the other one.
                while(flag && hasUnusedWord()){
                    flag=false;
                    for(Word item :shuffledWords){
                        if(item!=null&&item.getWordId()==optionWords.get(randomValue).getWordId()){
                            flag=true;
                            //如果当前数字出现过就跳出内层循环，flag=true提醒外层循环在此执行内层循环
                            break;
                        }
                    }
                    if(flag){
                        if(optionCount>0){
                            random = new Random();
                        }else {
                            throw new RuntimeException();
                        }
                        randomValue = random.nextInt(optionCount);
                    }
                }
                shuffledWords.add(optionWords.get(randomValue));
            }
        }
        // Shuffling moves the target out of slot 0, so its card position varies.
        Collections.shuffle(shuffledWords);

        for (int i=0; i<optionCount; i++){
            final Word word = shuffledWords.get(i);
            // Option views are looked up by their resource names rl_answer_0, rl_answer_1, ...
            Context appContext = BaseApplication.context;
            Resources resources = appContext.getResources();
            int viewId = resources.getIdentifier("rl_answer_" + i, "id", appContext.getPackageName());
            // A zero id means the inflated layout has no view with that name. Each layout must
            // therefore provide rl_answer_0 up to rl_answer_(optionCount - 1).
            if (viewId == 0) {
                throw new IllegalArgumentException();
            }
            final FrameLayout view = (FrameLayout) rootView.findViewById(viewId);
            view.setTag(word);
            final ImageView audioIcon = (ImageView) view.findViewById(R.id.iv_audio);
            // The previous card is deselected before selectedView is replaced; reversing these
            // steps would leave the old card disabled and tinted. The audio path comes from the
            // tapped card's tag, not from the target word.
            view.setOnClickListener(v -> {
                if (selectedView != null){
                    deselectOption(selectedView);
                }

                selectedView = v;

                Word model = (Word) selectedView.getTag();
                String wordPath = DirUtilsKt.getMainDir(language)  + AudioPathKt.wordAudioFileName(model.getWordId());

                ((BaseLessonTestFragment) host).playAudio(wordPath, audioIcon);

                selectOption(selectedView);
                ((BaseLessonTestFragment) host).setCheckState(4);
            });
        }

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);

    }

    /**
     * True when at least one option's word id is absent from shuffledWords. Without this check,
     * the redraw loop would never end once every id is used.
     */
    private boolean hasUnusedWord() {
        for (Word option : optionWords) {
            boolean used = false;
            for (Word item : shuffledWords) {
                if (item != null && item.getWordId() == option.getWordId()) {
                    used = true;
                    break;
                }
            }
            if (!used) return true;
        }
        return false;
    }

    /**
     * Only the middle text view is shown, and it holds the target word's translations. wordPrompt
     * is refreshed from the same word on each call.
     */
    public void refreshTexts(){
        mTvTop.setVisibility(View.GONE);
        mTvBottom.setVisibility(View.GONE);
        mTvMiddle.setVisibility(View.VISIBLE);
        mTvMiddle.setText(getWord().getTranslations());

        wordPrompt =  SentenceLayoutUtil.INSTANCE.getWordPrompt(getWord());
    }
}
