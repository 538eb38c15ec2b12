/*
 * An abstract base for a swipe-card learning step that shows one card holding a stroke-order view
 * and a title for a character model. bindViews wires the card view, its slide listener and a
 * one-card adapter, and sets context, which the adapter's onBindData later uses, so binding must
 * come first. onBindData stores the HwView it finds in strokesView, which release destroys before
 * dropping itemView. Subclasses supply loadNext, which the slide handler calls when a card is
 * tapped.
 */
package app.syllable.learn.card2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.flingView.BaseCardAdapter;
import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwView;

import app.lingo.core.lang.korean.syllable.models.CharPartsAudioModel;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.model.entry.CharInfo;
import app.syllable.learn.card.BaseCardItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SyllableCardLearnModel<T extends CharInfo> extends BaseCardItem {
    public Context context;
    public T model;
    public List<String> syllableList = new ArrayList<>();
    public List<String> answerList = new ArrayList<>();
    public SwipeCardsView cardsView;
    public TextView flashText;

    public HwView strokesView;

    @Override
    public void release() {
        // The null check covers a model released before any card was bound, since strokesView is
        // only set in onBindData.
        if (strokesView != null) {
            strokesView.destroy();
        }
        itemView = null;
    }

    public abstract void loadNext();

    public SyllableCardLearnModel(SyllableIndexPresenter presenter, Env env, int layoutId) {
        super(presenter, env, layoutId, R.layout.syllable_card_learn_model);
    }

    @Override
    public void bindViews() {
        presenter.getView().setProgressValue(1);

        context = itemView.getContext();

        cardsView = itemView.findViewById(R.id.fling_view);
        cardsView.enableSwipe(true);
        cardsView.setCardsSlideListener(new CardSlideHandler(this));
        cardsView.setAdapter(new CardAdapter(null));

        flashText = itemView.findViewById(R.id.tv_flash);
        flashText.setText(R.string.swip_pic_into_next);
    }

    public class CardAdapter extends BaseCardAdapter {
        public final SyllableCardLearnModel<T> outer = SyllableCardLearnModel.this;

        public CardAdapter(CardSlideHandler handler) {
        }

        @Override
        public void onBindData(int position, View cardImageView) {
            // The card's root view must be a CardView or this cast throws; it is used through its
            // FrameLayout type to add the front view.
            FrameLayout frameLayout = (CardView)cardImageView;

            View frontView = LayoutInflater.from(context).inflate(R.layout.layout_test_card_syllable, null, false);
            frameLayout.addView(frontView);

            strokesView = cardImageView.findViewById(R.id.strokes_view);
            strokesView.setOnClickListener(new HwReplayClickListener(this));
            // The animation setup is posted 500 ms later on the strokes view, after the front view
            // has been attached to the card.
            strokesView.postDelayed(new HwAnimSetupTask(this), 500);

            TextView textView = frontView.findViewById(R.id.tv_title);
            // This cast needs the concrete subclass to be a CharPartsAudioModel; any other
            // subclass throws ClassCastException here.
            textView.setText(((CharPartsAudioModel) SyllableCardLearnModel.this).model.getMelletia());
        }

        @Override
        public int getCardLayoutId() {
            return R.layout.item_review_card_learn;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
