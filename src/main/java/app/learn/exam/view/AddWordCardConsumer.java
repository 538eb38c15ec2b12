/*
 * When an Rx timer emits, builds a card for the word at a fixed list position and adds it to the
 * model's top flex container. The card starts at half size and fully transparent, and a posted
 * FadeInRunnable then grows and fades it in. The card is inflated with the bottom container as its
 * parent for layout params but is attached to the top one. The Word is stored as the view's tag so
 * RefreshTopWordsRunnable can rebind it later.
 */
package app.learn.exam.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

import java.util.List;

public final class AddWordCardConsumer implements io.reactivex.functions.Consumer<Long> {

    public final List words;
    public final int index;
    public final AbsSentenceExamModel02 model;

    public AddWordCardConsumer(final AbsSentenceExamModel02 model, final List words, final int index) {
        this.model = model;
        this.words = words;
        this.index = index;
    }

    @Override
    public final void accept(final Long aLong) {
        // The emitted tick value is ignored. index must be within words, or get throws.
        final Word word = (Word) words.get(index);
        final FrameLayout frameLayout = (FrameLayout) LayoutInflater
                .from(model.context)
                .inflate(R.layout.item_word_card_framlayout, model.mFlexBottom, false);
        frameLayout.setBackgroundResource(R.drawable.item_leave);
        frameLayout.setTag(word);
        model.bindCard(frameLayout, word);
        final TextView topText = frameLayout.findViewById(R.id.tv_top);
        final TextView middleText = frameLayout.findViewById(R.id.tv_middle);
        final TextView bottomText = frameLayout.findViewById(R.id.tv_bottom);
        CommonUtils.setTextColorRes(model.context, "context", R.color.color_43CC93, topText);
        CommonUtils.setTextColorRes(model.context, "context", R.color.color_43CC93, middleText);
        bottomText.setTextColor(model.context.getResources().getColor(R.color.color_43CC93));
        // Scale 0.5 and alpha 0 are the start point for FadeInRunnable. It is posted after
        // addView, so it animates the card once it is attached.
        frameLayout.setScaleX(.5f);
        frameLayout.setScaleY(.5f);
        frameLayout.setAlpha(0);
        model.mFlexTop.addView(frameLayout);
        frameLayout.post(new FadeInRunnable(frameLayout));
    }
}
