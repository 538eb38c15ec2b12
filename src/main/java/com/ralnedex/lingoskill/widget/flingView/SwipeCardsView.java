/*
 * Shows one card at a time from a BaseCardAdapter, inflating a fresh view for position current,
 * and lets the user drag it sideways to dismiss it. onInterceptTouchEvent takes the gesture from
 * the card once the finger drifts 24 dp horizontally. onTouchEvent then moves and tilts the card,
 * and on release it either animates the card back or calls vanish. vanish slides the card off,
 * then advances current and rebuilds the top card. downX is shared by the two touch methods;
 * current and topCard are shared by showCard and vanish.
 */
package com.ralnedex.lingoskill.widget.flingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of swipeable cards filled from a BaseCardAdapter. A tap on the top card reports
 * onItemClick; dragging it sideways past a quarter of the width slides it out and reports
 * onCardVanish, after which the next card (if any) is shown and reported through onShow.
 */
public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardView, int index);
    }

    private BaseCardAdapter adapter;
    private CardsSlideListener listener;
    private boolean swipeEnabled = true;
    /**
     * Adapter position of the top card. It equals getCount once every card is gone, which leaves
     * the view empty.
     */
    private int current;
    private float downX;
    private View topCard;

    public SwipeCardsView(Context context) {
        super(context);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableSwipe(boolean enable) {
        swipeEnabled = enable;
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts at position 0 whenever an adapter is set, even the same one again.
     */
    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        showCard();
    }

    private void showCard() {
        removeAllViews();
        topCard = null;
        if (adapter == null || current >= adapter.getCount()) {
            return;
        }
        topCard = LayoutInflater.from(getContext()).inflate(adapter.getCardLayoutId(), this, false);
        addView(topCard);
        adapter.onBindData(current, topCard);
        // Copied so the click listener reports the position this card was bound to, even after
        // current moves on.
        final int index = current;
        topCard.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, index);
            }
        });
        if (listener != null) {
            listener.onShow(index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is never intercepted, so the card still receives it and a tap stays a click.
        // Its x is kept as the start of a possible drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // Only horizontal drift beyond 24 dp is claimed, for example 72 px at density 3. Smaller
        // moves reach the card.
        return swipeEnabled && topCard != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || topCard == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                // The tilt is 15 degrees per full width of drag, so a 250 px drag in a 1000 px
                // view gives 3.75 degrees. max keeps the divisor at least 1 before layout.
                topCard.setRotation(dx / Math.max(1, getWidth()) * 15);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In a 1000 px view, a release beyond 250 px either way dismisses the card;
                // anything shorter snaps back in 200 ms.
                if (Math.abs(dx) > getWidth() / 4f) {
                    vanish(dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                } else {
                    topCard.animate().translationX(0).rotation(0).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void vanish(final SlideType type) {
        final View card = topCard;
        final int index = current;
        card.animate().translationX((type == SlideType.LEFT ? -1 : 1) * getWidth() * 1.5f).setDuration(200)
                .withEndAction(() -> {
                    current = index + 1;
                    // showCard runs before the vanish callback, so listeners get onShow for the
                    // next position before onCardVanish for this one.
                    showCard();
                    if (listener != null) {
                        listener.onCardVanish(index, type);
                    }
                }).start();
    }
}
