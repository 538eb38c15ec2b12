/*
 * Handles a tap on one answer option of a character quiz. It builds the tapped character's audio
 * path, hands it to the presenter and reads the clip's length. It then plays either the correct or
 * the wrong feedback. The length is stored in model.timestamp, so CorrectAnimationListener,
 * attached to the correct-answer animation, can later decide how long to wait. The model's
 * cardView field is overwritten with the tapped card before anything else, both branches read the
 * card back from there, and each option CardView is expected to carry its JPChar as its tag.
 */
package app.syllable.learn.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel4;
import com.ralnedex.lingoskill.object.JPChar;

import app.util.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 点击答案的事件处理
 * */
public final class AnswerClickListener implements View.OnClickListener {

    /**
     * Quiz model that owns the option views and the answer character, and holds the shared state
     * written here: cardView, timestamp and answered.
     */
    public final JPCharTestModel4 model;
    /**
     * The option card this listener is attached to; it becomes model.cardView on each click.
     */
    public final CardView card;
    /**
     * Character bound to that card; only its romanization is read, to name the audio file.
     */
    public final JPChar jpChar;

    @Override
    public final void onClick(View view) {
        JPCharTestModel4 model = this.model;
        CardView card = this.card;
        JPChar jpChar = this.jpChar;
        VdsAgent.lambdaOnClick(view);
        model.cardView = card;
        String luoma = jpChar.getLuoMa();

        // Picks the audio directory from env.keyLanguage: 1 or 12 give jsMainDir, each other
        // listed pair gives its own directory, and any unlisted value falls back to dataDir.
        // Language group 3 then selects the jpcnup-zy- prefix, and any other group selects
        // jpcn-zy-. For example keyLanguage 3, group 3 and romanization ka give enMainDir +
        // jpcnup-zy-ka.mp3.
        StringBuilder append = new StringBuilder().append((model.env.keyLanguage != 1 && model.env.keyLanguage != 12 ? model.env.keyLanguage == 2 || model.env.keyLanguage == 13 ? model.env.koMainDir : model.env.keyLanguage == 3 || model.env.keyLanguage == 18 ? model.env.enMainDir : model.env.keyLanguage == 4 || model.env.keyLanguage == 14 ? model.env.esMainDir : model.env.keyLanguage == 5 || model.env.keyLanguage == 15 ? model.env.frMainDir : model.env.keyLanguage == 6 || model.env.keyLanguage == 16 ? model.env.deMainDir : model.env.keyLanguage == 8 || model.env.keyLanguage == 17 ? model.env.ptMainDir : model.env.keyLanguage == 19 ? model.env.jpupupMainDir : model.env.keyLanguage == 20 ? model.env.krupupMainDir : model.env.keyLanguage == 21 || model.env.keyLanguage == 22 ? model.env.ruMainDir : model.env.keyLanguage == 23 || model.env.keyLanguage == 24 ? model.env.itMainDir : model.env.keyLanguage == 25 || model.env.keyLanguage == 26 ? model.env.arMainDir : model.env.dataDir : model.env.jsMainDir)).append(LanguageUtil.INSTANCE.getLanguageGroup() == 3 ? "jpcnup-zy-" : "jpcn-zy-");
        String path = append.append(luoma).append(".mp3").toString();
        // The presenter receives the same path that is probed for its length below, so both refer
        // to one file.
        model.presenter.showTitle(path);
        long startTime = System.currentTimeMillis();

        int duration;
        // Any failure while reading the clip, including a missing file or a non-numeric duration,
        // leaves duration at 0, which later makes CorrectAnimationListener call showEmpty at once
        // instead of waiting.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String extractMetadata;
            try {
                mediaMetadataRetriever.setDataSource(path);
                extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                // Released in finally so the retriever's native resources are freed even when
                // setDataSource throws.
                mediaMetadataRetriever.release();
            }
            // A file without a duration entry counts as 0 ms rather than failing in parseInt.
            if (extractMetadata == null) {
                extractMetadata = "0";
            }

            // The metadata duration is in milliseconds, so a reading of 2500 becomes a 2500 ms
            // timestamp.
            duration = (int) ((Integer.parseInt(extractMetadata) / 1.0f));
            startTime = System.currentTimeMillis() - startTime;
        } catch (Exception exception) {
            exception.printStackTrace();
            duration = 0;
        }

        model.timestamp = duration;
        FrameLayout selected = model.cardView;
        // Counts as correct only when the tapped card has a JPChar tag whose char id equals the
        // answer's; a card without a tag counts as wrong.
        boolean isCorrect = selected != null && selected.getTag() != null && model.answerChar.getCharId() == ((JPChar) model.cardView.getTag()).getCharId();
        if (isCorrect) {
            CardView cardView = model.cardView;
            int i = 0;

            // Every option except the answer is hidden, and all options, the answer included, stop
            // taking clicks, so a second tap cannot restart the feedback.
            for (int size = model.chars.size(); i < size; i++) {
                int id = model.getAnswerViewId(i);

                CardView option = (CardView) model.itemView.findViewById(id);
                if (((JPChar) option.getTag()).getCharId() != model.answerChar.getCharId()) {
                    option.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(option, View.INVISIBLE);
                }
                option.setClickable(false);
            }

            FrameLayout frameLayout = (FrameLayout) cardView.findViewById(R.id.frame_layout);
            ImageView imageView = (ImageView) cardView.findViewById(R.id.img_tick);
            frameLayout.setBackgroundResource(R.drawable.bg_word_model_correct);
            imageView.setImageResource(R.drawable.ic_word_select_correct);
            frameLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
            imageView.setVisibility(View.GONE);
            int[] location = new int[2];
            cardView.getLocationOnScreen(location);
            int[] targetLocation = new int[2];
            model.mLlOption.getLocationOnScreen(targetLocation);
            // Target is the top-left point that centres the card over mLlOption. With mLlOption at
            // x 100 and 600 wide, and a card 200 wide at x 50, the target x is 100 + 300 - 100 =
            // 300 and translationX becomes 250; y is worked out the same way.
            targetLocation[0] = (targetLocation[0] + (model.mLlOption.getWidth() / 2)) - cardView.getWidth() / 2;
            targetLocation[1] = (targetLocation[1] + (model.mLlOption.getHeight() / 2)) - cardView.getHeight() / 2;
            ObjectAnimator translationX = ObjectAnimator.ofFloat(cardView, "translationX", new float[]{(float) (targetLocation[0] - location[0])});
            ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, "translationY", new float[]{(float) (targetLocation[1] - location[1])});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationX).with(translationY);
            animatorSet.setDuration(500);
            // The listener runs the scale-up and the audio-length wait once this 500 ms move ends.
            animatorSet.addListener(new CorrectAnimationListener(model, imageView, cardView));
            animatorSet.start();
        } else {
            FrameLayout cardView = model.cardView;
            FrameLayout frameLayout = (FrameLayout) cardView.findViewById(R.id.frame_layout);
            ImageView imageView = (ImageView) cardView.findViewById(R.id.img_tick);
            imageView.setImageResource(R.drawable.ic_word_select_wrong);
            frameLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
            // The wrong card shakes, and the other options stay visible and clickable because this
            // branch does not touch them, so another pick is possible.
            Animation shake = AnimationUtils.loadAnimation(model.context, R.anim.anim_shake);
            cardView.startAnimation(shake);
            imageView.setVisibility(View.GONE);

            frameLayout.setBackgroundResource(R.drawable.bg_word_model_wrong);
            // After 300 ms the frame layout is passed to ModelFourHighlightResetConsumer on the
            // main thread; the timer itself runs on the io scheduler.
            Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModelFourHighlightResetConsumer(model, frameLayout), Throwable::printStackTrace);
            // Only the wrong branch sets answered, so it stays false when the first pick is
            // correct.
            if (!model.answered) {
                model.answered = true;
            }
        }

    }

    public AnswerClickListener(JPCharTestModel4 model, CardView card, JPChar jpChar) {
        this.model = model;
        this.card = card;
        this.jpChar = jpChar;
    }
}
