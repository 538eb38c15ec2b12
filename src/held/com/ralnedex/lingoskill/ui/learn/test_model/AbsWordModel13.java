/*
 * Base for a matching exercise in which each of three or four words, loaded by id, sits on a card
 * above a row of option chips supplied by the subclass. Calls run in order: loadData fetches the
 * words, inflateView picks a layout from their count, and initViews binds the cards and then fills
 * them after layout. A wrong chip turns red, shakes its card and resets after 300 ms. A right chip
 * turns to the accent colour, hides its siblings and marks the card solved. Once every card is
 * solved, the host gets check state 5, a single time per initViews call.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import app.base.rx.UiUtils;
import androidx.core.content.ContextCompat;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.achievement.DatabaseManager;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.WordOptionClickListener3;
import app.core.common.ui.learn.model.OptionTransitionListener;
import app.learn.sentence.BaseWordModel;
import app.learn.sentence.TextSizeUpdater;
import app.util.DirUtilsKt;

import butterknife.BindView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbsWordModel13 extends BaseWordModel {



    @BindView(R.id.tv_title)
    public TextView mTvTitle;


    /**
     * Keeps check state 5 from being reported again on later correct taps; initViews resets it.
     */
    public boolean answered = false;
    /**
     * loadData fetches one word per id in this order, and card i shows the i-th word.
     */
    public List<Long> wordIds;
    public List<Word> wordList;
    public List<String> optionTexts;
    /**
     * inflateView points this at the same list object as wordList.
     */
    public List<Word> shuffledWords;
    /**
     * Filled in index order in initViews. A card's tag becomes true once its correct chip is
     * chosen.
     */
    public List<CardView> cardViews;
    public int optionCount;


    public AbsWordModel13(ExamView host, long id, List<Long> wordIds) {
        super(host, id);
        this.wordIds = wordIds;
    }
    /**
     * Always false here; completion is reported instead through check state 5 in onOptionClicked.
     */
    @Override
    public boolean isAnswerCorrect() {
        return false;
    }

    @Override
    public String getAudioPath() {
        return null;
    }


    public abstract void bindTitle(TextView mTvTitle);
    /**
     * The same option texts are laid out under every card, and isCorrectOption decides, for each
     * card's word, which text is right.
     */
    public abstract List<String> getOptions();
    public abstract boolean isCorrectOption(Word word, String selectedOption);


    @Override
    public int getInputType() {
        return 0;
    }

    @Override
    public void release() {

    }

    /**
     * Layouts exist for three and four words. The count is taken before super.inflateView inflates
     * layoutResId.
     */
    @Override
    public void inflateView(final ViewGroup parentView) {
        shuffledWords = wordList;
        optionCount = shuffledWords.size();

        if (optionCount == 3){
            layoutResId = R.layout.cn_word_model_view_13_3;
        } else  if (optionCount == 4){
            layoutResId = R.layout.cn_word_model_view_13;
        }
        super.inflateView(parentView);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // Rebuilt on each call, and any failed lookup aborts the whole load.
        wordList = new ArrayList<>();
        for (long wordId : wordIds) {
            Word word = null;
            try {
                // A missing word makes get(0) throw, and NoSuchElemException is thrown instead, so
                // no null entry is stored; later steps read every entry without a null check.
                word = DatabaseManager.Companion.getInstance().daoSession.getWordDao().queryBuilder()
                        .where(WordDao.Properties.WordId.eq(wordId))
                        .limit(1).list().get(0);
            } catch (Exception e) {
                word = null;
                throw new NoSuchElemException(AbsWordModel13.class, (int) wordId);
            }
            wordList.add(word);
        }
    }

    @Override
    public String getModelKey() {
        // For id 42 this yields "0;42;13".
        return 0 + ";" + id + ";" + 13;
    }

    @Override
    public HashMap<String, String> getDownloadResources() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Maps the audio file name to its URL for every loaded word; repeated word ids share one
        // entry.
        for (Word word : wordList){
            hashMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
        }

        return hashMap;
    }

    @Override
    public void refreshView(ViewGroup parentView) {

    }

    /**
     * Resets answered and sets check state 1 before binding, so host must be a
     * BaseLessonTestFragment for the cast. The option texts are fetched once and shared by all
     * cards.
     */
    @Override
    public void initViews() {
        answered = false;
        ((BaseLessonTestFragment) host).setCheckState(1);

        optionTexts =  getOptions();

        bindTitle(mTvTitle);

        cardViews = new ArrayList<>();
        for (int i = 0; i < optionCount; i++) {
            // Cards are looked up by their resource names card_item_1, card_item_2, ...
            Context appContext = BaseApplication.context;
            Resources resources = appContext.getResources();
            // Index i maps to card_item_(i + 1). A zero id means the layout lacks that card, so
            // IllegalArgumentException is thrown.
            int viewId = resources.getIdentifier("card_item_" + (i + 1), "id", appContext.getPackageName());
            if (viewId == 0) {
                throw new IllegalArgumentException();
            }
            final CardView cardView = (CardView) rootView.findViewById(viewId);
            cardViews.add(cardView);
        }

        // Deferred with post so that it runs after the pending layout pass, when
        // flexboxLayout.getWidth() gives the measured width used to size the chips.
        rootView.post(() -> {
            for (int i = 0; i < cardViews.size(); i++) {
                Word word = shuffledWords.get(i);
                CardView cardView = cardViews.get(i);
                TextView tv_word = (TextView) cardView.findViewById(R.id.tv_word);
                tv_word.setText(word.getWord());
                FlexboxLayout flexboxLayout = (FlexboxLayout) cardView.findViewById(R.id.flex_option);
                cardView.setOnClickListener(v -> {
                    speakWord(word);
                });
                // Cards start disabled, so tapping one speaks its word only after its correct chip
                // re-enables it.
                cardView.setEnabled(false);


                for (String optionText : optionTexts) {
                    View itemView = LayoutInflater.from(context).inflate(
                            R.layout.item_word_13_check_box, flexboxLayout, false);

                    // Usable width is the flexbox width minus 32 dp converted to pixels and
                    // rounded, and each chip gets an equal share. Example: a width of 700 px at
                    // density 2 gives 700 - 64 = 636, so three options give chips 212 px wide.
                    int realWidth = flexboxLayout.getWidth()
                            - (int) (16 * 2 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5F);
                    int rvWidth = realWidth / optionTexts.size();

                    ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(rvWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(layoutParams);

                    ImageView iv_check_box = (ImageView) itemView.findViewById(R.id.iv_check_box);
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_item_text);
                    // A chip starts with no image and the unchecked background; the wrong-answer
                    // reset restores this same look.
                    iv_check_box.setImageResource(0);
                    iv_check_box.setBackgroundResource(R.drawable.bg_word_13_check);

                    textView.setText(optionText);

                    flexboxLayout.addView(itemView);

                    itemView.setOnClickListener(
                            new WordOptionClickListener3(this, word, optionText, iv_check_box, textView, cardView, flexboxLayout, itemView));
                }
            }
        });


    }

    /**
     * Handles a chip tap for one card. A wrong text shows red and is disabled for a while; a right
     * text commits the card and may complete the exercise.
     */
    public void onOptionClicked(Word word, String optionText, ImageView iv_check_box, TextView textView, CardView cardView, FlexboxLayout flexboxLayout, View itemView, View view) {
        if (!isCorrectOption(word, optionText)) {
            iv_check_box.setImageResource(R.drawable.ic_word_13_wrong);
            iv_check_box.setBackgroundColor(ContextCompat.getColor(UiUtils.INSTANCE.getContext(), R.color.color_FF6666));
            textView.setTextColor(ContextCompat.getColor(UiUtils.INSTANCE.getContext(), R.color.color_FF6666));
            itemView.setEnabled(false);

            Animation animation = AnimationUtils.loadAnimation(BaseApplication.context, R.anim.anim_shake);
            cardView.startAnimation(animation);

            // host must be a BaseActivity or BaseFragment. Binding the timer to its lifecycle lets
            // RxLifecycle end the timer when the host goes away, so the reset does not touch views
            // that are gone.
            com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer;
            if (host instanceof BaseActivity) {
                transformer = ((BaseActivity) host).bindToLifecycle();
            } else {
                if (!(host instanceof BaseFragment)) {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                transformer = ((BaseFragment) host).bindToLifecycle();
            }

            // The 300 ms delay runs on the io scheduler, and the reset is observed on the main
            // thread because it changes views.
            Observable.timer(300L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .compose(transformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        iv_check_box.setImageResource(0);
                        iv_check_box.setBackgroundResource(R.drawable.bg_word_13_check);
                        textView.setTextColor(ContextCompat.getColor(UiUtils.INSTANCE.getContext(), R.color.second_black));
                        itemView.setEnabled(true);
                    }, Throwable::printStackTrace);

        } else {
            iv_check_box.setImageResource(R.drawable.ic_word_13_right);
            iv_check_box.setBackgroundColor(ContextCompat.getColor(UiUtils.INSTANCE.getContext(), R.color.colorAccent));
            textView.setTextColor(ContextCompat.getColor(UiUtils.INSTANCE.getContext(), R.color.colorAccent));
            cardView.setEnabled(true);
            // The middle chip of three is animated at once. For any other chip, an
            // OptionTransitionListener is added to the flexbox's layout transition before the
            // siblings are hidden below, so the listener is attached when those transitions start.
            if (flexboxLayout.indexOfChild(itemView) == 1 && optionTexts.size() == 3){
                animateCorrect(iv_check_box, cardView, textView, word);
            }else
            flexboxLayout.getLayoutTransition().addTransitionListener(new OptionTransitionListener(
                this, flexboxLayout, itemView, iv_check_box, cardView, textView, word));

            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                if (i != flexboxLayout.indexOfChild(itemView)) {
                    flexboxLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }

            // From now on, tapping the chosen chip replays the word instead of judging it again.
            itemView.setOnClickListener(v -> speakWord(word));

            // The exercise is solved only when every card's tag is Boolean true. Example: four
            // cards tagged true, true, true and null give flag false, so check state 5 waits for
            // the last card.
            cardView.setTag(true);
            boolean flag = true;
            for (int i = 0; i < cardViews.size(); i++) {
                CardView tempCardView = cardViews.get(i);
                if (tempCardView.getTag() == null || !(tempCardView.getTag() instanceof Boolean))
                    flag = false;
                else flag = flag && (boolean) tempCardView.getTag();
            }
            if (flag) {
                if (!answered) {
                    ((BaseLessonTestFragment) host).setCheckState(5);
                    answered =true;
                }
            }
        }
    }

    /**
     * Plays the word and hides the check box. Over 400 ms it scales the card from 0.9 to 1, grows
     * the text from 14 to 18 through TextSizeUpdater, and fades the card background to
     * color_FFFDF3.
     */
    public final void animateCorrect(ImageView iv_check_box, CardView cardView, TextView textView, Word word) {
        speakWord(word);

        iv_check_box.setVisibility(View.GONE);
        ObjectAnimator animCardX = ObjectAnimator.ofFloat(cardView, "scaleX", 0.9f, 1f);
        ObjectAnimator animCardY = ObjectAnimator.ofFloat(cardView, "scaleY", 0.9f, 1f);


        AnimatorSet animation = new AnimatorSet();
        animation.play(animCardX).with(animCardY);
        animation.setDuration(400);
        animation.start();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(14, 18);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new TextSizeUpdater(textView));
        valueAnimator.start();

        ArgbEvaluator evaluator = new ArgbEvaluator();
        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofObject(
                cardView, "cardBackgroundColor", evaluator,
                cardView.getCardBackgroundColor().getDefaultColor(),
                context.getResources().getColor(R.color.color_FFFDF3));
            backgroundColorAnimator.setDuration(400);
            backgroundColorAnimator.start();

    }

    /**
     * The path is the main directory for language plus the word's audio file name, which is the
     * same name used as the key in getDownloadResources.
     */
    public void speakWord(Word word) {
        String wordPath = DirUtilsKt.getMainDir(language)  + AudioPathKt.wordAudioFileName(word.getWordId());
        ((BaseLessonTestFragment) host).playAudio(wordPath);
    }

}
