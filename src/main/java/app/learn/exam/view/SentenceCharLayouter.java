/*
 * Builds the word-tile keyboard for a sentence question and sets its hint-audio icons. One card is
 * inflated for each entry of sentenceWords, tagged with its Word, given a WordTileClickListener
 * and measured. The cards are placed greedily into lines no wider than mFlexKeyBoard, and each
 * line becomes its own FlexboxLayout added to mFlexKeyBoard. The text field then gets an
 * EditContentWatcher, and the confirm button and hint are refreshed. The audio icons are shown or
 * hidden from the model's env switches and the app's language setting. mFlexKeyBoard must already
 * be laid out when run executes, because its width decides the wrapping.
 */
package app.learn.exam.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseApplication;

public final class SentenceCharLayouter implements Runnable {
    public final AbsSentenceExamModel01 examModel;

    @Override
    public final void run() {
        AbsSentenceExamModel01 absSentenceExamModel01 = this.examModel;
        int index = 0;
        // This is a list of lines of cards. index points at the line being filled, and there is
        // one empty line to start.
        List<List<FrameLayout>> lineWords = new ArrayList<>();
        lineWords.add(new ArrayList<>());
        int lineWidth = 0;
        for (Word w : absSentenceExamModel01.sentenceWords) {
            FrameLayout card = (FrameLayout) LayoutInflater.from(absSentenceExamModel01.context).inflate(R.layout.item_sentence_char, null, false);
            ((TextView) card.findViewById(R.id.tv_char)).setText(absSentenceExamModel01.getWordText(w));
            card.setTag(w);
            card.setOnClickListener(new WordTileClickListener(absSentenceExamModel01, w));
            try {
                Context context = LingoSkillApplication.appContext;
                Resources resources = context.getResources();
                // If this throws, the card keeps no layout params, and addView later gives it the
                // flexbox's default params.
                card.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, (int) resources.getDimension(R.dimen.sent_model_13_char_height)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both specs of 0 mean UNSPECIFIED, so the measured width is the card's natural
            // wrap-content width.
            card.measure(0, 0);
            // accumulated line width, each card followed by 8dp of spacing
            lineWidth += card.getMeasuredWidth() + ((int) (BaseApplication.context.getResources().getDisplayMetrics().density * 8.0f + 0.5f));
            // The newest card's trailing 8dp gap is subtracted, so only the gaps between cards
            // count. At density 2.0 with cards of 100px and 120px, lineWidth is 116 + 136 = 252 and 236 is
            // tested against the width.
            if (lineWidth - ((int) (BaseApplication.context.getResources().getDisplayMetrics().density * 8.0f + 0.5f)) <= absSentenceExamModel01.mFlexKeyBoard.getWidth()) {
                lineWords.get(index).add(card);
            } else {
                // The card overflows, so it opens a new line and lineWidth restarts at this card
                // plus its gap. With a 300px keyboard at density 2.0, a 90px third card after the
                // 252 above gives 358 - 16 = 342 > 300, so lineWidth becomes 16 + 90 = 106. If the
                // keyboard width is 0, every card fails the test, so each card gets its own line
                // and the first line stays empty.
                lineWidth = (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 8.0f + 0.5f);
                lineWidth += card.getMeasuredWidth();
                index++;
                lineWords.add(new ArrayList<>());
                lineWords.get(index).add(card);
            }
            // keyboardCards is appended to, not cleared, and it keeps the word order of
            // sentenceWords.
            absSentenceExamModel01.keyboardCards.add(card);
        }
        for (List<FrameLayout> lineCard : lineWords) {
            // Each line is a separate FlexboxLayout, so the line breaks chosen above are the ones
            // shown on screen.
            FlexboxLayout flexBox = (FlexboxLayout) LayoutInflater.from(absSentenceExamModel01.context).inflate(R.layout.include_flexbox_layout, null, false);
            for (FrameLayout lineChild : lineCard) {
                flexBox.addView(lineChild);
            }
            absSentenceExamModel01.mFlexKeyBoard.addView(flexBox);
            // no appearing / disappearing animations
            LayoutTransition transition = new LayoutTransition();
            // Only the appearing and disappearing animators are removed. The change
            // animations for sibling moves keep their defaults.
            transition.setAnimator(LayoutTransition.APPEARING, null);
            transition.setAnimator(LayoutTransition.DISAPPEARING, null);
            flexBox.setLayoutTransition(transition);
        }
        // The watcher is attached only after every card exists in the keyboard.
        absSentenceExamModel01.mEditContent.addTextChangedListener(new EditContentWatcher(absSentenceExamModel01));
        absSentenceExamModel01.updateConfirmButton();
        absSentenceExamModel01.refreshHint();
        Env sestEnv = absSentenceExamModel01.env;
        // Hint audio is offered only when both switches of the model's env are on and the global
        // settings' keyLanguage is one of 0, 1, 2, 12, 13, 19 or 20. The switches and the language
        // come from two different Env objects.
        if (sestEnv.examCharAudioSwitch && sestEnv.isAudioModel) {
            boolean hasPron;
            Env env = LingoSkillApplication.AppSettings.getSettings();
            int language = env.keyLanguage;
            switch (language) {
                case 0:
                case 1:
                case 2:
                case 12:
                case 13:
                case 19:
                case 20:
                    hasPron = true;
                    break;
                default:
                    hasPron = false;
                    break;
            }
            if (hasPron) {
                absSentenceExamModel01.mIvHintAudio.setImageResource(R.drawable.ic_hint_audio);
                for (View card : absSentenceExamModel01.keyboardCards) {
                    View tvChar = card.findViewById(R.id.tv_char);
                    String strTvChar = ((TextView) tvChar).getText().toString();
                    ImageView ivHintAudio = card.findViewById(R.id.iv_hint_audio);
                    // A card whose text is exactly a single space gets no hint icon; any other
                    // text shows it.
                    if (strTvChar.equals(" ")) {
                        ivHintAudio.setVisibility(View.GONE);
                    } else {
                        ivHintAudio.setVisibility(View.VISIBLE);
                    }
                }
                // Returning here skips the fallback below, which otherwise closes the hint icon
                // and hides the icon on every card.
                return;
            }
        }
        // This is reached when either switch is off or the language is not one of the listed
        // codes.
        absSentenceExamModel01.mIvHintAudio.setImageResource(R.drawable.ic_hint_audio_close);
        for (View card : absSentenceExamModel01.keyboardCards) {
            View ivHintAudioView = card.findViewById(R.id.iv_hint_audio);
            ivHintAudioView.setVisibility(View.GONE);
        }
    }

    public SentenceCharLayouter(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }
}
